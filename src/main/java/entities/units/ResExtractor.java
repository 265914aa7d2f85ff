/*
 * Defines a resource structure with 100 health. It sets resourceMake to 12 and marks itself with
 * the extractor flag, which no other unit in this package sets. It has no attack or movement
 * fields of its own.
 */
package entities.units;

import art.Art;

import entities.units.unitOrders.UnitOrder;

import game.Game;
import game.Sprite3D;

import utils.Vec2;

public class ResExtractor extends Unit {

  public static final int BUILD_TIME = 500;
  public static final int BUILD_COST = 200;
  public static final int SIZE = 50;

  public static UnitInfo UNIT_INFO = new UnitInfo(BUILD_TIME, BUILD_COST, SIZE,
      Art.resExtractor, "Resource Extractor", "Extracts +12 Resources");

  public ResExtractor(Game game, Vec2 pos, int myPlayerID, int unitID, UnitOrder[] startOrders) {
    super(game, pos, myPlayerID, unitID, startOrders);

    sprite = new boolean[1][][];
    sprite[0] = Sprite3D.spriteToArray(Art.resExtractor);

    initHealth(100);

    resourceMake = 12;
    extractor = true;

    size = SIZE;
  }

}
