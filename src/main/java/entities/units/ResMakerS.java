/*
 * Defines the smallest resource structure, with 100 health and a resourceMake of 2, and one sprite
 * layer. Its time, cost and size equal Builder's, and it sets no attack or movement fields.
 */
package entities.units;

import art.Art;

import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class ResMakerS extends Unit {

  public static final int BUILD_TIME = 500;
  public static final int BUILD_COST = 200;
  public static final int SIZE = 50;

  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.resMakerS, "Small Resource Maker", "Generates +2 Resources");

  public ResMakerS(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[1][][];
    sprite[0] = Sprite3D.spriteToArray(Art.resMakerS);

    initHealth(100);

    resourceMake = 2;

    size = SIZE;
  }

}
