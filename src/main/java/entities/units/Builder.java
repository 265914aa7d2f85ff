/*
 * Defines a mobile construction unit. Its constructor runs after super(...), so each assignment
 * replaces whatever Unit's constructor left in these inherited fields. It sets the unit's stats,
 * one sprite layer, a buildRange of 120 and the nine structure types it may build. UNIT_INFO holds
 * the same time, cost and size without needing an instance. getBuildSprayOrigin moves the build
 * effect point above the unit.
 */
package entities.units;

import art.Art;

import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class Builder extends Unit {

  private static final int BUILD_TIME = 500;
  private static final int BUILD_COST = 200;
  private static final int SIZE = 50;

  /**
   * UNIT_INFO gets only the single Art.builder image, which matches the one-layer sprite array
   * built in the constructor.
   */
  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.builder, "Builder", "Builds Structures");

  public Builder(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[1][][];
    sprite[0] = Sprite3D.spriteToArray(Art.builder);

    canBuild = true;
    // Unlike both factories, factoryBuilder is false here, and this is the only shown builder that
    // sets a buildRange.
    factoryBuilder = false;
    buildSpeed = 1;
    buildRange = 120;
    builds = new UnitType[] {
        UnitType.FACTORY_1,
        UnitType.FACTORY_2,
        UnitType.RES_MAKER_S,
        UnitType.RES_MAKER_M,
        UnitType.RES_MAKER_L,
        UnitType.RES_EXTRACTOR,
        UnitType.MISSILE_TOWER,
        UnitType.LASER_TOWER,
        UnitType.CANNON_TOWER };

    initHealth(50);

    speed = 1.5;
    canMove = true;
    canMoveLand = true;

    resourceMake = 1;

    rotationOffset = Math.toRadians(90);

    // Reuses SIZE so the instance size matches the size reported in UNIT_INFO.
    size = SIZE;
  }

  @Override
  public Vec2 getBuildSprayOrigin() {
    // Offsets pos by 30 in negative y; for example, a unit at (200, 400) sprays from (200, 370).
    return pos.translateClone(0, -30);
  }

}
