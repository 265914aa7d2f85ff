/*
 * Defines a resource structure with 150 health and a resourceMake of 4, between ResMakerS's 2 and
 * ResMakerL's 8. It uses one sprite layer and has no attack or movement setup.
 */
package entities.units;

import art.Art;

import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class ResMakerM extends Unit {

  public static final int BUILD_TIME = 1000;
  public static final int BUILD_COST = 350;
  public static final int SIZE = 60;

  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.resMakerM, "Medium Resource Maker", "Generates +4 Resources");

  public ResMakerM(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[1][][];
    sprite[0] = Sprite3D.spriteToArray(Art.resMakerM);

    initHealth(150);

    resourceMake = 4;

    size = SIZE;
  }

}
