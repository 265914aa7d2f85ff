/*
 * Defines a stationary production unit with the same setup as Factory1: canBuild and
 * factoryBuilder are true, canMove is false and resourceMake is 1. It differs in having 400
 * health, a build time of 2500, a cost of 1000 and six producible types. getBuildSprayOrigin
 * chooses randomly between points 10 units left or right of pos.
 */
package entities.units;

import art.Art;

import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class Factory2 extends Unit {

  public static final int BUILD_TIME = 2500;
  public static final int BUILD_COST = 1000;
  public static final int SIZE = 100;

  // Static Info
  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.factory2[0][0], Art.factory2[1][0],
      "Factory T2", "Produces Advanced Units");

  public Factory2(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[2][][];
    sprite[0] = Sprite3D.spriteToArray(Art.factory2[0][0]);
    sprite[1] = Sprite3D.spriteToArray(Art.factory2[1][0]);

    canBuild = true;
    factoryBuilder = true;
    buildSpeed = 1;
    // BUILDER is the only type shared with Factory1; the other five types appear only here.
    builds = new UnitType[] { UnitType.BUILDER, UnitType.KBOT_HEAVY, UnitType.TANK_HEAVY,
        UnitType.MISSILE_VEH_HEAVY, UnitType.HOVER_HEAVY, UnitType.HOVER_MISSILE };

    initHealth(400);

    canMove = false;

    resourceMake = 1;

    artStanding = false;

    size = SIZE;
  }

  @Override
  public Vec2 getBuildSprayOrigin() {
    // For example, a draw of 0.2 is not above 0.5 and returns pos shifted by (+10, 0); a draw of
    // 0.9 returns pos shifted by (-10, 0).
    if (Math.random() > 0.5) {
      return pos.translateClone(-10, 0);
    } else {
      return pos.translateClone(10, 0);
    }
  }

}
