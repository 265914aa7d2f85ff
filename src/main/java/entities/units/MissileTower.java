/*
 * Defines a defensive unit with range 500, reload 200 and 100 health, using one sprite layer.
 * newProjectile launches a DEFENDER Missile and hands it the target unit itself, together with
 * this tower's player ID, unit ID, position and game.
 */
package entities.units;

import art.Art;

import entities.projectiles.Missile;
import entities.projectiles.Projectile;
import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class MissileTower extends Unit {

  public static final int BUILD_TIME = 500;
  public static final int BUILD_COST = 200;
  public static final int SIZE = 50;

  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.missileTower, "Missile Tower", "Defensive structure");

  public MissileTower(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[1][][];
    sprite[0] = Sprite3D.spriteToArray(Art.missileTower);

    canAttack = true;
    // Range 500 sits between LaserTower's 450 and CannonTower's 600.
    attackRange = 500;
    reloadTime = 200;

    initHealth(100);

    size = SIZE;
  }

  @Override
  protected Projectile newProjectile(Unit target) {
    // Uses the same DEFENDER type as HoverMissile and MissileVehLight, so those three differ only
    // in unit stats.
    return new Missile(myPlayerID, unitID, pos.clone(), game, target, Missile.MissileType.DEFENDER);
  }

}
