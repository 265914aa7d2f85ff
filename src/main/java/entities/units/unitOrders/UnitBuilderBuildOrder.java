/*
 * Order for a builder to construct the unit at buildListPos at a map position, drawn in cyan
 * there.
 */
package entities.units.unitOrders;

import entities.units.Unit;

import java.awt.Color;

import utils.Vec2;

public class UnitBuilderBuildOrder extends UnitOrder {

	public Vec2 pos;
	/**
	 * The constructor does not set this; it stays null until assigned elsewhere.
	 */
	public Unit buildTarget;
	public int buildListPos;

	public UnitBuilderBuildOrder(Vec2 pos, int buildListPos) {
		this.pos = pos;
		this.buildListPos = buildListPos;
	}

	
	
	@Override
	public boolean isDrawable() {
		return true;
	}

	
	@Override
	public Vec2 getPos() {
		return pos;
	}

	@Override
	public Color getColor() {
		return Color.CYAN;
	}

	@Override
	public UnitOrder clone() {
		return null;
	}

}
