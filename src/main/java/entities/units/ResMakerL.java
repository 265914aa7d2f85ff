/*
 * Defines a resource structure with 250 health and a resourceMake of 8, twice ResMakerM's 4. It
 * uses one sprite layer and sets no attack or movement fields.
 */
package entities.units;

import art.Art;

import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class ResMakerL extends Unit {

  public static final int BUILD_TIME = 1500;
  public static final int BUILD_COST = 600;
  public static final int SIZE = 75;

  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.resMakerL, "Large Resource Maker", "Generates +8 Resources");

  public ResMakerL(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[1][][];
    sprite[0] = Sprite3D.spriteToArray(Art.resMakerL);

    initHealth(250);

    resourceMake = 8;

    size = SIZE;
  }

}
