/*
 * Defines a land-only long-range unit with range 800, reload 500, 75 health and speed 1.0.
 * newProjectile launches an ICBM Missile that receives the target unit itself along with this
 * unit's player ID, unit ID, position and game. Its two sprite layers and the UNIT_INFO images
 * come from the first frame of each Art.missileVehHeavy row.
 */
package entities.units;

import art.Art;

import entities.projectiles.Missile;
import entities.projectiles.Projectile;
import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class MissileVehHeavy extends Unit {

  public static final int BUILD_TIME = 1000;
  /**
   * At 1100, the cost exceeds the build time of 1000; in every other unit in this package the cost
   * is lower than the build time.
   */
  public static final int BUILD_COST = 1100;
  public static final int SIZE = 70;

  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.missileVehHeavy[0][0], Art.missileVehHeavy[1][0], "Diplomat", "Fires Large Missiles");

  public MissileVehHeavy(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[2][][];
    sprite[0] = Sprite3D.spriteToArray(Art.missileVehHeavy[0][0]);
    sprite[1] = Sprite3D.spriteToArray(Art.missileVehHeavy[1][0]);

    canAttack = true;
    attackRange = 800;
    // At 500, the reload is the longest here, paired with the longest range of 800.
    reloadTime = 500;

    initHealth(75);

    speed = 1.0;
    canMove = true;
    canMoveLand = true;
    canMoveWater = false;

    artStanding = false;

    rotationOffset = Math.toRadians(90);

    size = SIZE;
  }

  @Override
  protected Projectile newProjectile(Unit target) {
    // ICBM is the only Missile type besides DEFENDER used by these units.
    return new Missile(myPlayerID, unitID, pos.clone(), game, target, Missile.MissileType.ICBM);
  }

}
