/*
 * Production order given to factories: a FIFO queue of {amount, buildListPos} entries from which
 * popUnit takes one unit at a time, plus a list of sub-orders kept alongside it. It is neither
 * drawn nor cancelable.
 */
package entities.units.unitOrders;

import entities.units.Unit;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedList;

import utils.Vec2;

public class UnitFactoryBuildOrder extends UnitOrder {

	// int[i][0]==amount, int[i][1] == buildListPos
	public LinkedList<int[]> factoryBuildQueue = new LinkedList<int[]>();	
	/**
	 * Never null, since both constructors create it; getSubOrders hands out this live list.
	 */
	private ArrayList<UnitOrder> subOrders;

	/**
	 * Slot indices inside a queue entry.
	 */
	public static final int amountIndex = 0;
	public static final int unitIndex = 1;

	/**
	 * Not touched in this class; it stays null until set elsewhere.
	 */
	public Unit current;

	public UnitFactoryBuildOrder(int buildListPos, int amount) {
		this.factoryBuildQueue.add(new int[] {amount, buildListPos});
		this.subOrders = new ArrayList<UnitOrder>();
	}


	public UnitFactoryBuildOrder() {
		this.subOrders = new ArrayList<UnitOrder>();
	}

	/**
	 * Takes up to amount units of one type off the queue, newest entries first. Emptied entries
	 * stay at amount 0 until popUnit or peekUnit drops them. An excess amount is ignored. Example:
	 * [{3,A},{2,A}] with remove(A,4) gives [{1,A},{0,A}].
	 */
	public void remove(int buildListPos, int amount){
		for(int i = factoryBuildQueue.size()-1; i >= 0 && amount > 0; i--){
			if(factoryBuildQueue.get(i)[unitIndex] == buildListPos){
				if(factoryBuildQueue.get(i)[amountIndex] >= amount){
					factoryBuildQueue.get(i)[amountIndex] -= amount;
					amount = 0;
				}else{
					amount -= factoryBuildQueue.get(i)[amountIndex];
					factoryBuildQueue.get(i)[amountIndex] = 0;
				}
			}
		}
	}



	@Override
	public Vec2 getPos() {
		return null;
	}

	@Override
	public Color getColor() {
		return null;
	}

	@Override
	public boolean isDrawable() {
		return false;
	}

	@Override
	public boolean isCancelable() {
		return false;
	}



	@Override
	public boolean hasSubOrders() {
		return true;
	}
	@Override
	public void addSubOrderAndErase(UnitOrder uo) {
		// Replaces all existing sub-orders with uo alone.
		subOrders.clear();
		subOrders.add(uo);
	}
	@Override
	public void addSubOrder(UnitOrder uo) {
		this.subOrders.add(uo);
	}



	/**
	 * Returns the next unit's buildListPos and uses it up, or -1 when nothing is left. Emptied
	 * entries at the front are dropped first; for example, [{0,A},{2,B}] returns B and leaves
	 * [{1,B}], and the next call returns B and leaves [].
	 */
	public int popUnit(){
		if(factoryBuildQueue.isEmpty()) return -1;
		int[] first = factoryBuildQueue.peek();
		if(first[amountIndex] == 0){
			factoryBuildQueue.removeFirst();
			return popUnit();
		}else if(first[amountIndex] == 1){
			factoryBuildQueue.removeFirst();
			return first[unitIndex];
		}else{
			first[amountIndex]--;
			return first[unitIndex];
		}
	}

	/**
	 * Like popUnit but leaves the amount unchanged; it still removes emptied entries from the
	 * front, so it changes the queue.
	 */
	public int peekUnit(){
		if(factoryBuildQueue.isEmpty()) return -1;
		int[] first = factoryBuildQueue.peek();
		if(first[amountIndex] == 0){
			factoryBuildQueue.removeFirst();
			return peekUnit();
		}else{
			return first[unitIndex];
		}
	}


	@Override
	public UnitOrder[] cloneSubOrders() {
		// Each element is copied through its own clone, one for each sub-order, in list order.
		UnitOrder[] clone = new UnitOrder[this.subOrders.size()];
		for(int i=0;i<clone.length;i++){
			clone[i] = this.subOrders.get(i).clone();
		}
		return clone;
	}

	@Override
	public ArrayList<UnitOrder> getSubOrders() {
		return subOrders;
	}

	@Override
	public UnitOrder clone() {
		System.err.println("försökte clone på UnitFactoryBuildOrder vilket inte borde ske?, returnerar null");
		return null;
	}

}
