/*
 * Base of all unit orders: subclasses must say whether they are drawn and how to clone. The
 * defaults here mean no position, no color, cancelable and no sub-orders.
 */
package entities.units.unitOrders;

import java.awt.Color;
import java.util.ArrayList;

import utils.Vec2;

public abstract class UnitOrder {

	public Vec2 getPos(){
		return null;
	}
	
	
	public Color getColor(){
		return null;
	}

	public abstract boolean isDrawable();
	
	
	
	public boolean isCancelable(){
		return true;
	}
	
	public boolean hasSubOrders(){
		return false;
	}
	
	public UnitOrder[] cloneSubOrders(){
		return null;
	}
	
	public ArrayList<UnitOrder> getSubOrders(){
		return null;
	}
	
	/**
	 * Prints a warning only when a subclass reports sub-orders without overriding this method;
	 * otherwise it does nothing.
	 */
	public void addSubOrderAndErase(UnitOrder uo){
		if(this.hasSubOrders()) System.err.println("hasSubOrders but no implemetation of addSubOrderAndErase");
	}
	public void addSubOrder(UnitOrder uo){
		if(this.hasSubOrders()) System.err.println("hasSubOrders but no implemetation of addSubOrder");
	}
	
	
	
	
	@Override
	public abstract UnitOrder clone();

}
