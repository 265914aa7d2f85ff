/*
 * Four-player map from Art.fourFingers, giving each of players 0 to 3 a fixed spawn and any other
 * index the default row formula.
 */
package maps;

import art.Art;

import game.Game;

import utils.Vec2;

public class FourFingers extends B23Map {

	public static final int PLAYERS = 4;
	
	public FourFingers(Game game){
		super(Art.fourFingers, game, "Four Fingers");
	}

	@Override
	public Vec2 getSpawnPoint(int i) {
		if(i==0)return new Vec2(240, 1050);
		if(i==1)return new Vec2(2190, 1200);
		if(i==2)return new Vec2(1320, 210);
		if(i==3)return new Vec2(1170, 2100);
		return new Vec2(200 + i * 75, 200);
	}
}
