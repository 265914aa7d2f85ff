/*
 * Defines a small land-only unit at speed 3.5 with range 200, reload 100 and 40 health. It uses a
 * single sprite layer. newProjectile creates an ORANGE Laser from this unit's position to the
 * target's position, tagged with this unit's player and unit IDs.
 */
package entities.units;

import art.Art;

import entities.projectiles.Laser;
import entities.projectiles.Projectile;
import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class KbotFast extends Unit {

  public static final int BUILD_TIME = 500;
  public static final int BUILD_COST = 50;
  public static final int SIZE = 30;

  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.kbotFast, "PeeWee", "Scout/Fast Attack Robot");

  public KbotFast(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[1][][];
    sprite[0] = Sprite3D.spriteToArray(Art.kbotFast);

    canAttack = true;
    attackRange = 200;
    reloadTime = 100;

    initHealth(40);

    speed = 3.5;
    canMove = true;
    canMoveLand = true;
    // canMoveWater is set false explicitly, so the value does not depend on what Unit's
    // constructor assigned.
    canMoveWater = false;

    // 90 degrees is stored as π/2 radians, about 1.5708.
    rotationOffset = Math.toRadians(90);

    size = SIZE;
  }

  @Override
  protected Projectile newProjectile(Unit target) {
    return new Laser(myPlayerID, unitID, pos.clone(), target.pos.clone(), game, Laser.LaserType.ORANGE);
  }

}
