/*
 * Order to attack a unit, drawn in red at the target's position.
 */
package entities.units.unitOrders;

import entities.units.Unit;

import java.awt.Color;

import utils.Vec2;

public class UnitAttackOrder extends UnitOrder {

	public Unit target;

	public UnitAttackOrder(Unit target) {
		this.target = target;
	}

	
	@Override
	public Vec2 getPos() {
		// Returns the target's own position object, not a clone as the move orders do.
		return target.pos;
	}

	@Override
	public Color getColor() {
		return Color.red;
	}
	

	@Override
	public boolean isDrawable() {
		return true;
	}


	@Override
	public UnitOrder clone() {
		return new UnitAttackOrder(target);
	}

}
