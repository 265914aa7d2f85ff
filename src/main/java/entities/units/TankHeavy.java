/*
 * Defines a land-only tank with range 400, reload 200, 300 health and speed 1.25. newProjectile
 * fires a BULLDOG Grenade at the target's position and tags it with this unit's player ID, unit ID
 * and game. Its two sprite layers match the Art.tankHeavy frames passed to UNIT_INFO.
 */
package entities.units;

import art.Art;

import entities.projectiles.Grenade;
import entities.projectiles.Projectile;
import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class TankHeavy extends Unit {

  public static final int BUILD_TIME = 1200;
  public static final int BUILD_COST = 800;
  public static final int SIZE = 80;

  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.tankHeavy[0][0], Art.tankHeavy[1][0], "Bulldog", "Heavy Battle Tank");

  public TankHeavy(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[2][][];
    sprite[0] = Sprite3D.spriteToArray(Art.tankHeavy[0][0]);
    sprite[1] = Sprite3D.spriteToArray(Art.tankHeavy[1][0]);

    canAttack = true;
    attackRange = 400;
    // Range and reload match HoverHeavy; the two differ in health, speed, water movement and
    // grenade type.
    reloadTime = 200;

    initHealth(300);

    speed = 1.25;
    canMove = true;
    canMoveLand = true;
    canMoveWater = false;

    artStanding = false;

    // The offset is stored in radians: 90 degrees becomes about 1.5708.
    rotationOffset = Math.toRadians(90);

    size = SIZE;
  }

  @Override
  protected Projectile newProjectile(Unit target) {
    // The Grenade receives only the target's position, so it is given no reference to the target
    // unit.
    return new Grenade(myPlayerID, unitID, pos.clone(), game, Grenade.GrenadeType.BULLDOG, target.pos.clone());
  }

}
