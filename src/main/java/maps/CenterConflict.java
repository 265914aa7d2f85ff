/*
 * Two-player map from Art.centerConflict with fixed spawns for players 0 and 1; other indexes use
 * the default row formula.
 */
package maps;

import art.Art;

import game.Game;

import utils.Vec2;

public class CenterConflict extends B23Map{
	
	public static final int PLAYERS = 2;
	
	public CenterConflict(Game game) {
		super(Art.centerConflict, game, "Center conflict");
	}
	@Override
	public Vec2 getSpawnPoint(int i) {
		if(i==0)return new Vec2(150, 150);
		if(i==1)return new Vec2(2250 , 2250 );
		return new Vec2(200 + i * 75, 200);
	}
}
