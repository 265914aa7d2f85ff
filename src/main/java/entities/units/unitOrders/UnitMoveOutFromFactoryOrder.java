/*
 * Order tied to a factory unit and a destination point; it is drawn in orange at the destination
 * and cannot be canceled.
 */
package entities.units.unitOrders;

import entities.units.Unit;

import java.awt.Color;

import utils.Vec2;

public class UnitMoveOutFromFactoryOrder extends UnitOrder {

	public Unit factory;
	public Vec2 moveTo;

	public UnitMoveOutFromFactoryOrder(Unit factory, Vec2 moveTo) {
		this.factory = factory;
		this.moveTo = moveTo;
	}

	
	
	@Override
	public boolean isDrawable() {
		return true;
	}

	
	@Override
	public Vec2 getPos() {
		return moveTo.clone();
	}

	@Override
	public Color getColor() {
		return Color.orange;
	}

	@Override
	public boolean isCancelable() {
		return false;
	}

	@Override
	public UnitOrder clone() {
		// The copy shares the same factory reference but gets a clone of moveTo.
		return new UnitMoveOutFromFactoryOrder(factory, moveTo.clone());
	}

}
