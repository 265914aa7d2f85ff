/*
 * Global mutable flags, all off by default, read and set at runtime by any class. The lobby's chat
 * commands turn on the two stats flags and the one-player start flag.
 */
package game;

// class for debugging and other settings
public class Settings {
	public static boolean DRAW_GAME_DEBUG_INFO = false; 
	
	public static boolean DEBUG_DRAW_COLLISION_BOX = false;
	public static boolean DEBUG_DRAW_HEALTH = false;
	
	public static boolean DEBUG_NO_CAMERA_BOUNDARIES = false;
	
	public static boolean DEBUG_DRAW_RELOADTIME = false;
	public static boolean DEBUG_DRAW_BUILDTIME = false;
	public static boolean DEBUG_DRAW_CURRENT_ORDER =  false;
	public static boolean DEBUG_DRAW_MAP_COLLISION_BOXES =  false;
	public static boolean DEBUG_DRAW_LAG_DETECTOR =  false;
	public static boolean DEBUG_DRAW_SCREEN_SIZE_1024_768 =  false;
	public static boolean DEBUG_DRAW_SCREEN_SIZE_1280_720 =  false;
	public static boolean DEBUG_DRAW_UNIT_ROTATION_DEG = false;
	public static boolean DEBUG_DRAW_CLIENTINFROMATION = false;
	public static boolean CHEAT_HIGH_START_RESOURCES = false;
	/**
	 * Lobby.update checks this when the host starts the game alone. The -debug_start chat command
	 * sets it only when the lobby has exactly one player.
	 */
	public static boolean DEBUG_START_GAME_ONE_PLAYER = false;
	public static boolean DEBUG_SIMULATION_FPS_STATS = false;
	public static boolean DEBUG_GRAPHICS_STATS = false;
}
