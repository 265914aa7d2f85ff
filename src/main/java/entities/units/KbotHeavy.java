/*
 * Defines a slow land-only unit at speed 1.0 with range 300, reload 150 and 400 health. It uses
 * one sprite layer from Art.kbotHeavy. newProjectile creates a BLUE Laser between this unit's
 * position and the target's position, tagged with this unit's player and unit IDs.
 */
package entities.units;

import art.Art;

import entities.projectiles.Laser;
import entities.projectiles.Projectile;
import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class KbotHeavy extends Unit {

  public static final int BUILD_TIME = 1200;
  public static final int BUILD_COST = 600;
  public static final int SIZE = 60;

  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.kbotHeavy, "Sumo", "Heavy Battle Robot");

  public KbotHeavy(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[1][][];
    sprite[0] = Sprite3D.spriteToArray(Art.kbotHeavy);

    canAttack = true;
    attackRange = 300;
    reloadTime = 150;

    // At 400, this unit's health is ten times KbotFast's 40, while its speed is 1.0 against 3.5.
    initHealth(400);

    speed = 1.0;
    canMove = true;
    canMoveLand = true;
    canMoveWater = false;

    rotationOffset = Math.toRadians(90);

    size = SIZE;
  }

  @Override
  protected Projectile newProjectile(Unit target) {
    // The Laser colour is the only difference in firing from KbotFast and HoverLight.
    return new Laser(myPlayerID, unitID, pos.clone(), target.pos.clone(), game, Laser.LaserType.BLUE);
  }

}
