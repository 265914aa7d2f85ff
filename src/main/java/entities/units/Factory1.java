/*
 * Defines a stationary production unit: canBuild and factoryBuilder are both true and canMove is
 * false. It lists five unit types it may produce, including BUILDER, and has a resourceMake of 1.
 * getBuildSprayOrigin picks at random between points 10 units left or right of pos, so build
 * effects come from either side.
 */
package entities.units;

import art.Art;

import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class Factory1 extends Unit {

  public static final int BUILD_TIME = 1000;
  public static final int BUILD_COST = 500;
  public static final int SIZE = 100;

  // Static Info
  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.factory1[0][0], Art.factory1[1][0],
      "Factory T1", "Produces Units");

  public Factory1(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[2][][];
    sprite[0] = Sprite3D.spriteToArray(Art.factory1[0][0]);
    sprite[1] = Sprite3D.spriteToArray(Art.factory1[1][0]);

    canBuild = true;
    factoryBuilder = true;
    buildSpeed = 1;
    // These are the lighter types; Factory2 lists BUILDER plus heavier and hover missile types.
    builds = new UnitType[] { UnitType.BUILDER, UnitType.KBOT_FAST,
        UnitType.MISSILE_VEH_LIGHT, UnitType.TANK_LIGHT, UnitType.HOVER_LIGHT };

    initHealth(300);

    canMove = false;

    resourceMake = 1;

    artStanding = false;

    size = SIZE;
  }

  @Override
  public Vec2 getBuildSprayOrigin() {
    // Math.random returns a value in [0, 1). A draw such as 0.73 picks (-10, 0) and any draw of
    // 0.5 or less picks (+10, 0), so each side comes up about half the time.
    if (Math.random() > 0.5) {
      return pos.translateClone(-10, 0);
    } else {
      return pos.translateClone(10, 0);
    }
  }

}
