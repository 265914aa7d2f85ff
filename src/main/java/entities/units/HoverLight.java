/*
 * Defines a fast mobile unit for land and water, moving at speed 2.5 with range 300, reload 150
 * and 100 health. newProjectile creates a RED Laser from this unit's position to the target's
 * position, tagged with this unit's player and unit IDs. Its stats and two sprite layers match the
 * images and numbers passed to UNIT_INFO.
 */
package entities.units;

import art.Art;

import entities.projectiles.Laser;
import entities.projectiles.Projectile;
import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class HoverLight extends Unit {

  public static final int BUILD_TIME = 500;
  public static final int BUILD_COST = 150;
  public static final int SIZE = 50;

  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.hoverLight[0][0], Art.hoverLight[1][0], "Skimmer", "Fast Hovercraft Tank");

  public HoverLight(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[2][][];
    sprite[0] = Sprite3D.spriteToArray(Art.hoverLight[0][0]);
    sprite[1] = Sprite3D.spriteToArray(Art.hoverLight[1][0]);

    canAttack = true;
    attackRange = 300;
    // Reload 150 is shorter than HoverHeavy's 200, but the range is also 100 shorter.
    reloadTime = 150;

    initHealth(100);

    speed = 2.5;
    canMove = true;
    canMoveLand = true;
    canMoveWater = true;

    artStanding = false;

    rotationOffset = Math.toRadians(90);

    size = SIZE;
  }

  @Override
  protected Projectile newProjectile(Unit target) {
    // Laser takes the start and end positions directly, so it receives no reference to the target
    // unit.
    return new Laser(myPlayerID, unitID, pos.clone(), target.pos.clone(), game, Laser.LaserType.RED);
  }

}
