/*
 * Order to move to a point, drawn in white there.
 */
package entities.units.unitOrders;

import java.awt.Color;

import utils.Vec2;

public class UnitMoveOrder extends UnitOrder {

	public Vec2 moveTo;

	public UnitMoveOrder(Vec2 moveTo) {
		this.moveTo = moveTo;
	}

	@Override
	public Vec2 getPos() {
		return moveTo.clone();
	}

	@Override
	public Color getColor() {
		return Color.WHITE;
	}

	@Override
	public boolean isDrawable() {
		return true;
	}


	@Override
	public UnitOrder clone() {
		// The copy gets a clone of moveTo rather than sharing the field.
		return new UnitMoveOrder(moveTo.clone());
	}

}
