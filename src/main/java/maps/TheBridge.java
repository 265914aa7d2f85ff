/*
 * Two-player map from Art.theBridge; players 0 and 1 have fixed spawns and others use the default
 * row.
 */
package maps;

import art.Art;

import game.Game;

import utils.Vec2;

public class TheBridge extends B23Map {
	
	public static final int PLAYERS = 2;
	
	public TheBridge(Game game) {
		super(Art.theBridge, game, "The Bridge");
	}
	@Override
	public Vec2 getSpawnPoint(int i) {
		if(i==0)return new Vec2(1020, 120);
		if(i==1)return new Vec2(1050, 1980);
		return new Vec2(200 + i * 75, 200);
	}
}
