/*
 * Order to help build another unit, drawn in pink at that unit's position.
 */
package entities.units.unitOrders;

import entities.units.Unit;

import java.awt.Color;

import utils.Vec2;

public class UnitHelpBuildOrder extends UnitOrder {

	public Unit target;

	public UnitHelpBuildOrder(Unit target) {
		this.target = target;
	}

	
	
	@Override
	public boolean isDrawable() {
		return true;
	}

	
	@Override
	public Vec2 getPos() {
		// Returns a clone of the target's position rather than the field itself.
		return target.pos.clone();
	}

	@Override
	public Color getColor() {
		return Color.pink;
	}

	@Override
	public UnitOrder clone() {
		return null;
	}

}
