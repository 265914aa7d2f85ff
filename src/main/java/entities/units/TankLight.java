/*
 * Defines a light land tank: its static build data, its per-instance combat and movement stats,
 * and the grenade it fires when attacking.
 */
package entities.units;

import art.Art;

import entities.projectiles.Grenade;
import entities.projectiles.Projectile;
import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class TankLight extends Unit {

	public static final int BUILD_TIME = 800;
	public static final int BUILD_COST = 300;
	public static final int SIZE = 50;
	/**
	 * Build-menu entry; the two-image UnitInfo constructor merges both tank images into one build
	 * picture, with "Flash" as name.
	 */
	public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE, Art.tankLight[0][0], Art.tankLight[1][0], "Flash", "Light Battle Tank");

	public TankLight(Game game, Vec2 pos, int playerID, int unitID, UnitOrder[] startOrders) {
		super(game, pos, playerID, unitID, startOrders);

		sprite = new boolean[2][][];
		sprite[0] = Sprite3D.spriteToArray(Art.tankLight[0][0]);
		sprite[1] = Sprite3D.spriteToArray(Art.tankLight[1][0]);

		canAttack = true;
		attackRange = 450;
		reloadTime = 150;
		initHealth(150);
		speed = 1.75;
		canMove = true;
		canMoveLand = true;
		canMoveWater = false;
		artStanding = false;
		rotationOffset = Math.toRadians(90);
		size = SIZE;
	}
	
	@Override
	protected Projectile newProjectile(Unit target){
		// Fires a STUMPY grenade from a clone of this tank's position, aimed at a clone of the
		// target's position.
		return new Grenade(myPlayerID, unitID, pos.clone(), game, Grenade.GrenadeType.STUMPY, target.pos.clone());
	}
	
}
