/*
 * Drives the multiplayer lobby screen for one client. Each call to update reads this frame's key
 * presses and writes the results into the client's ClientLobbyPackage: chat messages, a new map,
 * the start request, the team, color and ready toggles, and a new name. It then returns the name
 * that is now current. draw paints the player list, the key help, the current map and the chat
 * panel. draw reads the isHost value saved by the last update, so update has to run first for the
 * host-only hints to appear.
 */
package game;

import fonts.Fonts;

import game.Package.ChatMessage;
import game.Package.ClientLobbyPackage;
import game.Package.LobbyPlayerServerPackage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.swing.JFrame;

import maps.MapInfo;

public class Lobby {
	/**
	 * Set on each update call and read by draw; it stays false until update has run once.
	 */
	boolean isHost;

	/**
	 * Edits myLatestLobbyPackage in place and opens modal dialogs for chat, map and name input. It
	 * returns the name after any change, and the caller has to keep that value, because the myName
	 * parameter is only a local copy.
	 */
	public String update(			
			ClientLobbyPackage myLatestLobbyPackage, Input input, String myName, 
			int myPlayerID, boolean isHost, B23Client b23client, LobbyPlayerServerPackage[] lobbyPlayers) {
		this.isHost = isHost;
		
		// update chat messages
		if(input.isKeyPressed(KeyEvent.VK_ENTER)){
			String message = new InputDialog("Message:", "", b23client, b23client.getFrame(), input, 100, 450).get();
			
			// Commands are matched ignoring case, and any other text is sent as typed. A matched
			// command's text is replaced, so the chat shows the result line and not the command.
			if(message.equalsIgnoreCase("-rand")){
				message = rand();
			} else if(message.equalsIgnoreCase("-debug_stats")){
				Settings.DEBUG_GRAPHICS_STATS = true;
				Settings.DEBUG_SIMULATION_FPS_STATS = true;
				
				message = "[INFO] Graphics and Simulation time stats is on"; 
			} else if(message.equalsIgnoreCase("-debug_start")){
				// The one-player start flag is only set while the lobby holds exactly one player.
				if(lobbyPlayers.length == 1){
					Settings.DEBUG_START_GAME_ONE_PLAYER = true;
					
					message = "[INFO] Game can be started with only one player now"; 
				} else {
					message = "[INFO] This option only works with one player"; 
				}
			} else if(message.equalsIgnoreCase("-help")){
				message = "[INFO] Available commands: -rand -debug_stats -debug_start -help";
			}
			
			// add chat message to lobby package
			int length = myLatestLobbyPackage.chatMessages == null ? 1 : myLatestLobbyPackage.chatMessages.length + 1;
			ChatMessage[] newArr = new ChatMessage[length];
			
			for(int i = 0; myLatestLobbyPackage.chatMessages != null && i  < myLatestLobbyPackage.chatMessages.length; i++){
				newArr[i] = myLatestLobbyPackage.chatMessages[i];
			}
			
			newArr[newArr.length - 1] = new ChatMessage();
			newArr[newArr.length - 1].message = message;
			newArr[newArr.length - 1].playerID = myPlayerID;
			
			myLatestLobbyPackage.chatMessages = newArr;
		}
		
		// update map
		if(input.isKeyPressed(KeyEvent.VK_M) && isHost){
			// Only the host can change the map. The dialog's result replaces the package's map
			// value.
			int newMap = new ChangeMapDialog(50, 50, b23client, input).get();
			
			myLatestLobbyPackage.map = newMap;
		}
		
		// start the simulation
		if(isHost && input.isKeyPressed(KeyEvent.VK_S)){
			if(allReady(lobbyPlayers)){
				// With one player, the start goes through only if the debug flag was set earlier
				// by -debug_start.
				if(Settings.DEBUG_START_GAME_ONE_PLAYER || lobbyPlayers.length != 1){
					myLatestLobbyPackage.start = true;
				} else {
					myLatestLobbyPackage.start = false;
					
					ChatMessage cm = new ChatMessage();
					cm.message = "[INFO] Cannot start the game with only one player!";
					cm.playerID = myPlayerID;
					
					// Refusal notices go only into the local client's chat list, not into the
					// package, so other players do not see them.
					b23client.chatMessages.add(cm);
				}				
			}else{
				myLatestLobbyPackage.start = false;
				
				ChatMessage cm = new ChatMessage();
				cm.message = "[INFO] Cannot start the game until all players are ready!";
				cm.playerID = myPlayerID;
				
				b23client.chatMessages.add(cm);
			}
		}
		
		// These toggles are overwritten on every call, so each holds only this call's key state
		// and is not latched between frames.
		myLatestLobbyPackage.changeColor = input.isKeyPressed(KeyEvent.VK_C);
		myLatestLobbyPackage.changeReady = input.isKeyPressed(KeyEvent.VK_R);
		myLatestLobbyPackage.changeTeam = input.isKeyPressed(KeyEvent.VK_T);
		
		// change name
		myName = myLatestLobbyPackage.newName = input.isKeyPressed(KeyEvent.VK_N) ? 
				new InputDialog("New name:", "", b23client, b23client.getFrame(), input, 100, 450).get() 
				: myName;
		
		return myName;
	}
	
	private String rand() {
		String m = "";
		try {
			// Reads a random Wikipedia article page and uses its fourth line as the chat text.
			URL url = new URL("http://en.wikipedia.org/wiki/Special:Random");
			URLConnection conn = url.openConnection();
			DataInputStream in = new DataInputStream(conn.getInputStream());
			BufferedReader d = new BufferedReader(new InputStreamReader(in));
			d.readLine(); d.readLine(); d.readLine();
			m = d.readLine();
			d.close();
			// Cuts a fixed number of characters from each end of that line. If the line is null or
			// too short, the exception is printed and m is returned as it stands.
			m = m.substring(7, m.length() - 43);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Returns true for an empty array, because no player fails the check.
	 */
	private boolean allReady(LobbyPlayerServerPackage[] lobbyPlayers) {
		for(int i = 0; i < lobbyPlayers.length; i++){
			if(!lobbyPlayers[i].ready){
				return false;
			}
		}
		
		return true;
	}

	public void draw(Graphics g, LobbyPlayerServerPackage[] lobbyPlayers,
			ArrayList<ChatMessage> chatMessages, B23Client b23client, JFrame frame, int port, String ip){
		g.setColor(B23Client.GUI_PURPLE);
		g.fillRect(0, 0, frame.getWidth(), frame.getHeight());
		
		g.setFont(Fonts.c64size20);
		
		if(lobbyPlayers != null){
			for(int i = 0; i < lobbyPlayers.length; i++){
				LobbyPlayerServerPackage lp = lobbyPlayers[i];
				
				g.setColor(Color.black);
				// Each label is drawn first in black, offset by 2 pixels, as a shadow. It is then
				// drawn in the player's color, and rows are spaced 30 pixels apart.
				g.drawString(lp.name + " " + (lp.ready ? "[READY]" : "[NOT READY]"), 102, 100 + 30*i + 2);
				g.setColor(new Color(lp.color));
				g.drawString(lp.name + " " + (lp.ready ? "[READY]" : "[NOT READY]"), 100, 100 + 30*i);
			}
		}
		
		g.setColor(Color.black);
		int ix = 700;
		int iy = 130;
		int dy = 30;
		// First pass of the same text in black, offset by 3 pixels, as the shadow for the green
		// pass below. Both passes must list the same lines at the same rows.
		g.drawString("IP: " + ip, ix + 3, iy - dy*3 + 3);
		g.drawString("Port: " + port, ix + 3, iy - dy*2 + 3);
		g.drawString("Keys:", ix + 3, iy + 3);
		g.drawString("ENTER - type message", ix + 3, iy + dy*1 + 3);
		g.drawString("N - change name", ix + 3, iy + dy*2 + 3);
		g.drawString("C - change color", ix + 3, iy + dy*3 + 3);
		g.drawString("R - ready", ix + 3, iy + dy*4 + 3);
		
		if(isHost){
			g.drawString("M - change map", ix + 3, iy + dy*5 + 3);
			g.drawString("S - start", ix + 3, iy + dy*6 + 3);
		}
		
		g.setColor(B23Client.GUI_GREEN);
		g.drawString("IP: " + ip, ix, iy - dy*3);
		g.drawString("Port: " + port, ix, iy - dy*2);
		g.drawString("Keys:", ix, iy);
		g.drawString("ENTER - type message", ix, iy + dy*1);
		g.drawString("N - change name", ix, iy + dy*2);
		g.drawString("C - change color", ix, iy + dy*3);
		g.drawString("R - ready", ix, iy + dy*4);
		
		if(isHost){
			g.drawString("M - change map", ix, iy + dy*5);
			g.drawString("S - start", ix, iy + dy*6);
		}
		
		// draw map name
		g.setColor(Color.black);
		// Uses b23client.map as an index into MapInfo.MAPS, so it must be a valid index by the
		// time draw runs.
		g.drawString("CurrentMap: " + MapInfo.getMapName(MapInfo.MAPS[b23client.map]) + " " + MapInfo.getMapPlayers(MapInfo.MAPS[b23client.map]) + " Players", 103, 453);
		g.setColor(B23Client.GUI_GREEN);
		g.drawString("CurrentMap: " + MapInfo.getMapName(MapInfo.MAPS[b23client.map]) + " " + MapInfo.getMapPlayers(MapInfo.MAPS[b23client.map]) + " Players", 100, 450);
		
		// Chat background panel, drawn in the green that is still the current color.
		g.fill3DRect(100, 500, frame.getWidth(), frame.getHeight(), true);
		
		// Row i shows the message at index size-1-i, so the newest message sits at the top. For
		// example, with 3 messages, index 2 goes at y=530 and index 0 goes at y=590.
		for(int i = chatMessages.size() - 1; i >= 0; i--){
			g.setColor(Color.black);
			g.drawString(b23client.getPlayerName(chatMessages.get(chatMessages.size()-1-i).playerID) + ": " + 
					chatMessages.get(chatMessages.size()-1-i).message, 132, 530 + i*30 + 2);
			
			g.setColor(B23Client.GUI_PURPLE);
			g.drawString(b23client.getPlayerName(chatMessages.get(chatMessages.size()-1-i).playerID) + ": " + 
					chatMessages.get(chatMessages.size()-1-i).message, 130, 530 + i*30);
		}
	}
}
