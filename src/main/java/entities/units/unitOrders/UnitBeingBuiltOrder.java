/*
 * Order held while a unit is under construction; it is neither drawn nor cancelable, and it tracks
 * the remaining build time and whether a factory is doing the building.
 */
package entities.units.unitOrders;

public class UnitBeingBuiltOrder extends UnitOrder {

	public int buildTimeLeft;
	public int buildTime;
	public boolean factory;
	
	public int lastBuildCounter = 2;

	public UnitBeingBuiltOrder(int buildTime, boolean factory) {
		// The countdown starts at the full build time.
		this.buildTimeLeft = buildTime;
		this.buildTime = buildTime;
		this.factory = factory;
	}

	
	@Override
	public boolean isDrawable() {
		return false;
	}

	@Override
	public UnitOrder clone() {
		System.err.println("försökte clone på UnitBeingBuiltOrder vilket inte borde ske?, returnerar null");
		return null;
	}

	@Override
	public boolean isCancelable() {
		return false;
	}

}
