/*
 * Defines a land-only missile unit with range 600, reload 300, 100 health and speed 1.5.
 * newProjectile launches a DEFENDER Missile given the target unit itself, plus this unit's player
 * ID, unit ID, position and game. Its two sprite layers come from the same Art.missileVehLight
 * frames passed to UNIT_INFO.
 */
package entities.units;

import art.Art;

import entities.projectiles.Missile;
import entities.projectiles.Projectile;
import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class MissileVehLight extends Unit {

  public static final int BUILD_TIME = 500;
  public static final int BUILD_COST = 200;
  public static final int SIZE = 50;

  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.missileVehLight[0][0], Art.missileVehLight[1][0], "Samson", "Fires Small Missiles");

  public MissileVehLight(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[2][][];
    sprite[0] = Sprite3D.spriteToArray(Art.missileVehLight[0][0]);
    sprite[1] = Sprite3D.spriteToArray(Art.missileVehLight[1][0]);

    canAttack = true;
    attackRange = 600;
    // These attack numbers match HoverMissile; that unit can also move on water and is faster.
    reloadTime = 300;

    initHealth(100);

    speed = 1.5;
    canMove = true;
    canMoveLand = true;
    canMoveWater = false;

    artStanding = false;

    // 90 degrees is converted to about 1.5708 radians before storage.
    rotationOffset = Math.toRadians(90);

    size = SIZE;
  }

  @Override
  protected Projectile newProjectile(Unit target) {
    return new Missile(myPlayerID, unitID, pos.clone(), game, target, Missile.MissileType.DEFENDER);
  }

}
