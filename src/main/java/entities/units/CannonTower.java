/*
 * Defines a defensive unit that attacks at range 600 with a reload time of 200 and 500 health. It
 * sets no speed or movement fields of its own. newProjectile builds a GUARDIAN Grenade aimed at
 * the target's position and tags it with this unit's player ID, unit ID and game.
 */
package entities.units;

import art.Art;

import entities.projectiles.Grenade;
import entities.projectiles.Projectile;
import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class CannonTower extends Unit {

  public static final int BUILD_TIME = 1500;
  public static final int BUILD_COST = 700;
  public static final int SIZE = 75;

  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.cannonTower[0][0], Art.cannonTower[1][0],
      "Cannon Tower", "Defensive Structure");

  public CannonTower(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    // Two sprite layers come from the first frame of each Art.cannonTower row, the same two images
    // passed to UNIT_INFO.
    sprite = new boolean[2][][];
    sprite[0] = Sprite3D.spriteToArray(Art.cannonTower[0][0]);
    sprite[1] = Sprite3D.spriteToArray(Art.cannonTower[1][0]);

    artStanding = false;

    canAttack = true;
    attackRange = 600.0;
    reloadTime = 200;

    initHealth(500);

    size = SIZE;
  }

  @Override
  protected Projectile newProjectile(Unit target) {
    // The Grenade receives only the target's position, not the target unit, unlike the
    // Missile-firing units.
    return new Grenade(myPlayerID, unitID, pos.clone(), game, Grenade.GrenadeType.GUARDIAN, target.pos.clone());
  }

}
