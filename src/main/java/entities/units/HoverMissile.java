/*
 * Defines a land-and-water missile unit with range 600, reload 300, 100 health and speed 2.0.
 * newProjectile creates a DEFENDER Missile that receives the target unit itself, not only its
 * position. It also receives this unit's player ID, unit ID, position and game. Its two sprite
 * layers come from the first frame of each Art.hoverMissile row.
 */
package entities.units;

import art.Art;

import entities.projectiles.Missile;
import entities.projectiles.Projectile;
import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class HoverMissile extends Unit {

  public static final int BUILD_TIME = 800;
  public static final int BUILD_COST = 250;
  public static final int SIZE = 50;

  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.hoverMissile[0][0], Art.hoverMissile[1][0], "Wombat", "Hover Missile Launcher");

  public HoverMissile(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[2][][];
    sprite[0] = Sprite3D.spriteToArray(Art.hoverMissile[0][0]);
    sprite[1] = Sprite3D.spriteToArray(Art.hoverMissile[1][0]);

    canAttack = true;
    attackRange = 600;
    // A reload of 300 with range 600 matches MissileVehLight, which fires the same DEFENDER
    // Missile.
    reloadTime = 300;

    initHealth(100);

    speed = 2.0;
    canMove = true;
    canMoveLand = true;
    canMoveWater = true;

    artStanding = false;

    rotationOffset = Math.toRadians(90);

    size = SIZE;
  }

  @Override
  protected Projectile newProjectile(Unit target) {
    // Missile takes the target Unit where Laser and Grenade take a target position, so the
    // argument order differs between projectile types.
    return new Missile(myPlayerID, unitID, pos.clone(), game, target, Missile.MissileType.DEFENDER);
  }

}
