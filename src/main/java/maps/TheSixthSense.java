/*
 * Six-player map from Art.theSixthSense with a fixed spawn for each index 0 to 5; any index
 * outside that range falls back to the base class's row formula.
 */
package maps;

import art.Art;

import game.Game;

import utils.Vec2;

public class TheSixthSense extends B23Map {
	
	public static final int PLAYERS = 6;

	public TheSixthSense(Game game) {
		super(Art.theSixthSense, game, "The Sixth Sense");
	}
	@Override
	public Vec2 getSpawnPoint(int i) {
		if(i==0)return new Vec2(1320, 141);
		if(i==1)return new Vec2(2451, 3027);
		if(i==2)return new Vec2(3270, 1239);
		if(i==3)return new Vec2(375, 3015);
		if(i==4)return new Vec2(3240, 2547);
		if(i==5)return new Vec2(300, 1311);
		return new Vec2(200 + i * 75, 200);
	}
}
