/*
 * Defines a mobile unit that can move on both land and water at speed 2.0. It attacks at range 400
 * with a reload of 200 and has 200 health. newProjectile fires a HOVER Grenade toward the target's
 * position, carrying this unit's player ID, unit ID and game. Its two-layer art is the same pair
 * of images passed to UNIT_INFO.
 */
package entities.units;

import art.Art;

import entities.projectiles.Grenade;
import entities.projectiles.Projectile;
import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class HoverHeavy extends Unit {

  public static final int BUILD_TIME = 1000;
  public static final int BUILD_COST = 400;
  public static final int SIZE = 50;

  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.hoverHeavy[0][0], Art.hoverHeavy[1][0], "Anaconda", "Hovercraft Tank");

  public HoverHeavy(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[2][][];
    sprite[0] = Sprite3D.spriteToArray(Art.hoverHeavy[0][0]);
    sprite[1] = Sprite3D.spriteToArray(Art.hoverHeavy[1][0]);

    canAttack = true;
    attackRange = 400;
    reloadTime = 200;

    initHealth(200);

    speed = 2.0;
    canMove = true;
    canMoveLand = true;
    // Setting both canMoveLand and canMoveWater true is the only difference in movement from the
    // land-only units.
    canMoveWater = true;

    artStanding = false;

    // Math.toRadians(90) stores π/2, about 1.5708, rather than the degree value.
    rotationOffset = Math.toRadians(90);

    size = SIZE;
  }

  @Override
  protected Projectile newProjectile(Unit target) {
    return new Grenade(myPlayerID, unitID, pos.clone(), game, Grenade.GrenadeType.HOVER, target.pos.clone());
  }

}
