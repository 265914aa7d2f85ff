/*
 * Lists every buildable unit kind and maps each one to its class: the lookups read that class's
 * static UnitInfo, and newUnit constructs the matching subclass. Both switches must list the same
 * constants, because a constant missing from either falls to the default branch and throws
 * IllegalArgumentException. Passing null to any method here throws NullPointerException from the
 * switch.
 */
package entities.units;

import entities.units.unitOrders.UnitFactoryBuildOrder;
import entities.units.unitOrders.UnitOrder;

import game.Game;

import java.awt.image.BufferedImage;

import utils.Vec2;

public enum UnitType {
	BUILDER,
	FACTORY_1,
	FACTORY_2,
	RES_EXTRACTOR,
	RES_MAKER_S,
	RES_MAKER_M,
	RES_MAKER_L,
	MISSILE_TOWER,
	LASER_TOWER,
	CANNON_TOWER,
	KBOT_FAST,
	MISSILE_VEH_LIGHT,
	TANK_LIGHT,	
	HOVER_LIGHT,	
	TANK_HEAVY,
	KBOT_HEAVY,
	HOVER_MISSILE,
	HOVER_HEAVY,
	MISSILE_VEH_HEAVY;

	/**
	 * Each getter goes through getUnitInfo, so its values come from the shared static UNIT_INFO
	 * fields of the unit classes.
	 */
	public static BufferedImage getBuildPic(UnitType t) {
		return getUnitInfo(t).buildPic;
	}

	public static int getBuildTime(UnitType t){
		return getUnitInfo(t).buildTime;
	}

	public static int getBuildCost(UnitType t) {
		return getUnitInfo(t).buildCost;
	}

	public static int getSize(UnitType type) {
		return getUnitInfo(type).size;
	}
	
	public static String getName(UnitType type) {
		return getUnitInfo(type).name;
	}
	
	public static String getInfo(UnitType type) {
		return getUnitInfo(type).info;
	}

	/**
	 * Returns the class's static UnitInfo object itself, so every caller sees the same instance.
	 */
	private static UnitInfo getUnitInfo(UnitType type) {
		switch(type){
		
		case BUILDER: return Builder.UNIT_INFO;

		case FACTORY_1: return Factory1.UNIT_INFO;
		case FACTORY_2: return Factory2.UNIT_INFO;

		case RES_EXTRACTOR: return ResExtractor.UNIT_INFO;
		case RES_MAKER_S: return ResMakerS.UNIT_INFO;
		case RES_MAKER_M: return ResMakerM.UNIT_INFO;
		case RES_MAKER_L: return ResMakerL.UNIT_INFO;

		case MISSILE_TOWER: return MissileTower.UNIT_INFO;
		case LASER_TOWER: return LaserTower.UNIT_INFO;
		case CANNON_TOWER: return CannonTower.UNIT_INFO;

		case KBOT_FAST: return KbotFast.UNIT_INFO;
		case MISSILE_VEH_LIGHT: return MissileVehLight.UNIT_INFO;
		case TANK_LIGHT: return TankLight.UNIT_INFO;
		case HOVER_LIGHT: return HoverLight.UNIT_INFO;
		
		case TANK_HEAVY: return TankHeavy.UNIT_INFO;
		case KBOT_HEAVY: return KbotHeavy.UNIT_INFO;
		case HOVER_MISSILE: return HoverMissile.UNIT_INFO;
		case HOVER_HEAVY: return HoverHeavy.UNIT_INFO;
		case MISSILE_VEH_HEAVY: return MissileVehHeavy.UNIT_INFO;

		// Reached only if a constant is added to the enum without a case here.
		default: throw new IllegalArgumentException("Okänd UnitType: " + type);

		}

	}

	/**
	 * Creates a unit of the given type with the given orders. Only factories change the orders:
	 * they get a new array with a UnitFactoryBuildOrder appended as the last element, and the
	 * caller's array is left as it was. For factories startOrders must be non-null, since its
	 * length is read.
	 */
	public static Unit newUnit(UnitType unitType, Game game, Vec2 pos, int playerID, int unitID, UnitOrder[] startOrders){

		switch(unitType){

		case BUILDER: 				return new Builder(game, pos, playerID, unitID, startOrders);

		case FACTORY_1: {
			// Example: two start orders give a three-slot array with the originals at 0 and 1 and
			// the build order at 2; an empty array gives only the build order.
			UnitOrder[] newOrders = new UnitOrder[startOrders.length+1];
			for(int i=0;i<startOrders.length;i++) newOrders[i] = startOrders[i];
			newOrders[newOrders.length-1] = new UnitFactoryBuildOrder();
			return new Factory1(game, pos, playerID, unitID, newOrders);
		}
		case FACTORY_2: {
			// Same order layout as FACTORY_1.
			UnitOrder[] newOrders = new UnitOrder[startOrders.length+1];
			for(int i=0;i<startOrders.length;i++) newOrders[i] = startOrders[i];
			newOrders[newOrders.length-1] = new UnitFactoryBuildOrder();
			return new Factory2(game, pos, playerID, unitID, newOrders);
			
		}
		
		
		case RES_EXTRACTOR: 		return new ResExtractor(game, pos, playerID, unitID, startOrders);
		case RES_MAKER_S: 			return new ResMakerS(game, pos, playerID, unitID, startOrders);
		case RES_MAKER_M: 			return new ResMakerM(game, pos, playerID, unitID, startOrders);
		case RES_MAKER_L: 			return new ResMakerL(game, pos, playerID, unitID, startOrders);

		case MISSILE_TOWER: 		return new MissileTower(game, pos, playerID, unitID, startOrders);
		case LASER_TOWER: 			return new LaserTower(game, pos, playerID, unitID, startOrders);
		case CANNON_TOWER: 			return new CannonTower(game, pos, playerID, unitID, startOrders);

		case KBOT_FAST:				return new KbotFast(game, pos, playerID, unitID, startOrders);
		case MISSILE_VEH_LIGHT:		return new MissileVehLight(game, pos, playerID, unitID, startOrders);
		case TANK_LIGHT: 			return new TankLight(game, pos, playerID, unitID, startOrders);
		case HOVER_LIGHT:			return new HoverLight(game, pos, playerID, unitID, startOrders);
		
		case TANK_HEAVY:			return new TankHeavy(game, pos, playerID, unitID, startOrders);
		case KBOT_HEAVY:			return new KbotHeavy(game, pos, playerID, unitID, startOrders);
		case HOVER_MISSILE:		return new HoverMissile(game, pos, playerID, unitID, startOrders);
		case HOVER_HEAVY:		return new HoverHeavy(game, pos, playerID, unitID, startOrders);
		case MISSILE_VEH_HEAVY:	return new MissileVehHeavy(game, pos, playerID, unitID, startOrders);
		
		
		default: throw new IllegalArgumentException("Okänd UnitType: " + unitType);

		}

	}

}
