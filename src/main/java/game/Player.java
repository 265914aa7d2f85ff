/*
 * Copies a lobby player's ID, team, color and name, and starts with Game.startingResources
 * resources.
 */
package game;

import game.Package.LobbyPlayerServerPackage;

public class Player {
	public int resources = Game.startingResources;
	
	int playerID;
	int team;
	int color;
	
	String name;
	
	public Player(LobbyPlayerServerPackage lpsp) {
		playerID = lpsp.playerID;
		team = lpsp.team;
		color = lpsp.color;
		name = lpsp.name;
	}
}
