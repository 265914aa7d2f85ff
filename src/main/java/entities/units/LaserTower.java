/*
 * Defines a defensive unit with range 450, reload 150 and 400 health. It sets no movement fields
 * and uses a single sprite layer. newProjectile creates a GREEN Laser from the tower's position to
 * the target's position, tagged with its player and unit IDs.
 */
package entities.units;

import art.Art;

import entities.projectiles.Laser;
import entities.projectiles.Projectile;
import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class LaserTower extends Unit {

  public static final int BUILD_TIME = 800;
  public static final int BUILD_COST = 300;
  public static final int SIZE = 60;

  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.laserTower, "Laser Tower", "Defensive structure");

  public LaserTower(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[1][][];
    sprite[0] = Sprite3D.spriteToArray(Art.laserTower);

    canAttack = true;
    attackRange = 450;
    reloadTime = 150;

    // initHealth takes the starting health; at 400 this tower has four times MissileTower's 100.
    initHealth(400);

    size = SIZE;
  }

  @Override
  protected Projectile newProjectile(Unit target) {
    // Only the colour argument separates this Laser from those fired by the mobile laser units.
    return new Laser(myPlayerID, unitID, pos.clone(), target.pos.clone(), game, Laser.LaserType.GREEN);
  }

}
