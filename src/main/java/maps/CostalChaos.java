/*
 * Two-player map from Art.costalChaos; players 0 and 1 get fixed spawns and higher indexes fall
 * back to the default row.
 */
package maps;

import art.Art;

import game.Game;

import utils.Vec2;

public class CostalChaos extends B23Map {
	
	public static final int PLAYERS = 2;
	
	public CostalChaos(Game game) {
		super(Art.costalChaos, game, "Costal Chaos");
	}
	@Override
	public Vec2 getSpawnPoint(int i) {
		if(i==0)return new Vec2(210, 390);
		if(i==1)return new Vec2(3120, 510);
		return new Vec2(200 + i * 75, 200);
	}
}
