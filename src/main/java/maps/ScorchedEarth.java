/*
 * Four-player map from Art.scorchedEarth with fixed spawns for players 0 to 3 and the default row
 * formula for higher indexes.
 */
package maps;

import art.Art;

import game.Game;

import utils.Vec2;

public class ScorchedEarth extends B23Map {
	
	public static final int PLAYERS = 4;

	public ScorchedEarth(Game game) {
		super(Art.scorchedEarth, game, "Scorced Earth");
	}
	@Override
	public Vec2 getSpawnPoint(int i) {
		if(i==0)return new Vec2(120, 120);
		if(i==1)return new Vec2(2250 , 2250 );
		if(i==2)return new Vec2(2250, 150);
		if(i==3)return new Vec2(150, 2250);
		return new Vec2(200 + i * 75, 200);
	}
}
