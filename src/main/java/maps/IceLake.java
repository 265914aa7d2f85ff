/*
 * Four-player map from Art.iceLake with fixed spawns for indexes 0 to 3 and the default row
 * formula beyond them.
 */
package maps;

import art.Art;

import game.Game;

import utils.Vec2;

public class IceLake extends B23Map {
	
	public static final int PLAYERS = 4;

	public IceLake(Game game) {
		super(Art.iceLake, game, "Ice Lake");
	}
	@Override
	public Vec2 getSpawnPoint(int i) {
		if(i==0)return new Vec2(270, 270);
		if(i==1)return new Vec2(2370, 2580);
		if(i==2)return new Vec2(510, 2250);
		if(i==3)return new Vec2(2250, 960);
		return new Vec2(200 + i * 75, 200);
	}
}
