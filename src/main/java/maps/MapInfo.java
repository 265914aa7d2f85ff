/*
 * Static lookup tables that tie each map choice to its display name, source image, player count
 * and concrete map class. Menus can list the entries of MAPS and show names and images, and
 * createMap turns a chosen index in that array into a new map for a game. Each switch covers every
 * enum constant, so the trailing null or -1 is returned only for a null-free value the switches do
 * not list.
 */
package maps;

import art.Art;

import game.Game;

import java.awt.Image;

public class MapInfo {

	public static enum MapType{
		CENTER_CONFLICT,
		COSTAL_CHAOS,
		SCORCHED_EARTH,
		THE_BRIDGE,
		ICE_LAKE,
		THE_SIXTH_SENSE,
		FOUR_FINGERS
	}

	/**
	 * The order here, not the enum order, defines the index createMap expects; e.g. index 2 is
	 * FOUR_FINGERS although it is last in the enum.
	 */
	public static final MapType[] MAPS = {
		MapType.CENTER_CONFLICT,
		MapType.COSTAL_CHAOS,
		MapType.FOUR_FINGERS,
		MapType.ICE_LAKE,
		MapType.SCORCHED_EARTH,
		MapType.THE_BRIDGE,
		MapType.THE_SIXTH_SENSE
	};

	public static String getMapName(MapType m){
		switch(m){
		case CENTER_CONFLICT:
			return "Center Conflict";
		case COSTAL_CHAOS: 
			return "Costal Chaos";
		case SCORCHED_EARTH:
			return "Scorched Earth";
		case THE_BRIDGE:
			return "The Bridge";
		case ICE_LAKE:
			return "Ice Lake";
		case THE_SIXTH_SENSE:
			return "The Sixth Sense";
		case FOUR_FINGERS:
			return "Four Fingers";
		}
		return null;
	}
	public static Image getMapImage(MapType m){
		switch(m){
		case CENTER_CONFLICT:
			return Art.centerConflict;
		case COSTAL_CHAOS: 
			return Art.costalChaos;
		case SCORCHED_EARTH:
			return Art.scorchedEarth;
		case THE_BRIDGE:
			return Art.theBridge;
		case ICE_LAKE:
			return Art.iceLake;
		case THE_SIXTH_SENSE:
			return Art.theSixthSense;
		case FOUR_FINGERS:
			return Art.fourFingers;
		}
		return null;
	}
	/**
	 * mapNumber must lie in 0..MAPS.length-1, otherwise the array access throws; each call builds
	 * a fresh map with its own random shading.
	 */
	public static B23Map createMap(int mapNumber, Game game){
		switch(MAPS[mapNumber]){
		case CENTER_CONFLICT:
			return new CenterConflict(game);
		case COSTAL_CHAOS: 
			return new CostalChaos(game);
		case SCORCHED_EARTH:
			return new ScorchedEarth(game);
		case THE_BRIDGE:
			return new TheBridge(game);
		case ICE_LAKE:
			return new IceLake(game);
		case THE_SIXTH_SENSE:
			return new TheSixthSense(game);
		case FOUR_FINGERS:
			return new FourFingers(game);
		}
		return null;
	}
	
	/**
	 * Reads the PLAYERS constant of the matching map class, so counts live in one place per map.
	 */
	public static int getMapPlayers(MapType mapType) {
		switch(mapType){
			case CENTER_CONFLICT:
				return CenterConflict.PLAYERS;
			case COSTAL_CHAOS: 
				return CostalChaos.PLAYERS;
			case SCORCHED_EARTH:
				return ScorchedEarth.PLAYERS;
			case THE_BRIDGE:
				return TheBridge.PLAYERS;
			case ICE_LAKE:
				return IceLake.PLAYERS;
			case THE_SIXTH_SENSE:
				return TheSixthSense.PLAYERS;
			case FOUR_FINGERS:
				return FourFingers.PLAYERS;
		}
		return -1;
	}

}
