/*
 * Runs a lockstep game server over Kryonet, with an optional Swing window showing its state. The
 * constructor starts the server and then loops forever: in the lobby it broadcasts players, map
 * and queued chat every 100 ms, and once the game starts it sends one opening package and then a
 * package of all players' orders each time every counted player has reported. Kryonet's
 * ThreadedListener runs the connection callbacks and incoming packages on a separate thread. That
 * thread assigns IDs, colours and order slots, and records orders. The orders list and finished
 * count are shared between that thread and the loop, and they are guarded by lock.
 */
package game;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import game.Package.ChatMessage;
import game.Package.ClientLobbyPackage;
import game.Package.ClientPackage;
import game.Package.ConnectionPackage;
import game.Package.LobbyPlayerServerPackage;
import game.Package.LobbyServerPackage;
import game.Package.RequestServerInfo;
import game.Package.ServerInfo;
import game.Package.ServerPackage;
import orders.Order;

public class B23Server extends JPanel{
	
	private Server server;
	private int nextID = 0;
	private int simulationNum = 0;
	private boolean simulationRunning = false;
	private boolean gameStarted = false;
	private int players = 0;
	private int finishedPlayers = 0;
	private ArrayList<Order[]> playerOrders = new ArrayList<Order[]>();
	private Input input;
	private long simulationSeed;
	private boolean startPackageSent = false;
	private ArrayList<LobbyPlayerServerPackage> lobbyPlayers = new ArrayList<LobbyPlayerServerPackage>();
	private ArrayList<Connection> lobbyPlayersConnection = new ArrayList<Connection>();
	private LinkedList<Color> freeColors = new LinkedList<Color>();
	private int MAX_TEAMS = 4;
	private LinkedList<ChatMessage> unsentMessages = new LinkedList<ChatMessage>();
	private int map;
	private Object lock = new Object(); //makes sure it doesn't process messages on two threads at once

	/**
	 * Does not return: the calling thread becomes the server loop, and with a frame it also polls
	 * input and repaints on every pass.
	 */
	public B23Server(boolean frame, int TCP_PORT){
		
		simulationSeed = new Random().nextLong();
		addColors();
		initServer(TCP_PORT);
		if(frame) initFrame();
		
	    long time = 0;

		while(true){
		
			if(frame) {
				input.update();
				this.repaint();
			}
			
	    	// While in the lobby, the full lobby state is rebroadcast every 100 ms; because
	    	// building it drains the chat queue, each chat message goes out in only one broadcast.
	    	if(!gameStarted) {
	    		try {
					server.sendToAllTCP(makeLobbyServerPackage(lobbyPlayers));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
	    		
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					e.printStackTrace();
				}
	    		continue;
	    	}
	    	
			// Turn barrier: with 3 players, the third accepted ClientPackage makes finishedPlayers
			// 3, so all orders go out together. The slots are then set to null rather than
			// removed, so the list size and indices stay tied to player IDs. The turn counter
			// advances and the count restarts at 0.
			if(finishedPlayers == players && simulationRunning){
				
				synchronized(lock) {
					ServerPackage sp = new ServerPackage();
					sp.playerOrders = playerOrders;
					try {
						server.sendToAllTCP(sp);
					} catch (Exception e) {
						e.printStackTrace();
					}

					for(int i = 0; i < playerOrders.size(); i++)
						playerOrders.set(i, null);

					simulationNum++;
					finishedPlayers = 0;
				}
				continue;
				
			}else if(!startPackageSent && simulationRunning){
				startPackageSent = true;
				ServerPackage sp = new ServerPackage();
				sp.playerOrders = playerOrders;
				try {
					server.sendToAllTCP(sp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				continue;
			}
			
			try {
				Thread.sleep(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	}
	
	/**
	 * Both flags are set together: this ends the lobby broadcasts and lets the turn logic in the
	 * loop run.
	 */
	private void startGame() {
		gameStarted = true;
		simulationRunning = true;
	}


	/**
	 * The chat array is sized before the queue is drained, so it holds exactly the messages queued
	 * up to this moment; later messages wait for the next broadcast.
	 */
	private LobbyServerPackage makeLobbyServerPackage(ArrayList<LobbyPlayerServerPackage> lpspArr) {
		LobbyServerPackage lsp = new LobbyServerPackage();
		lsp.map = map;
		lsp.newMessages = new ChatMessage[unsentMessages.size()];
		int i = 0;
		while(!unsentMessages.isEmpty()) {
			lsp.newMessages[i] = unsentMessages.removeFirst();
			i++;
		}
		lsp.players = new LobbyPlayerServerPackage[lpspArr.size()];
		for(int i_ = 0; i_<lpspArr.size(); i_++)
			lsp.players[i_] = lpspArr.get(i_);
		return lsp;
	}


	/**
	 * The pool holds seven colours, and a player is only admitted while one is free, so the lobby
	 * holds at most seven players at once; colours that are released go back on the tail.
	 */
	private void addColors() {
		freeColors.add(Color.red);
		freeColors.add(Color.yellow);
		freeColors.add(Color.magenta);
		freeColors.add(Color.white);
		freeColors.add(Color.cyan);
		freeColors.add(Color.gray);
		freeColors.add(Color.pink);
	}


	/**
	 * Registers the package classes, installs the listener, and binds the given TCP port plus UDP
	 * port 54777. If binding fails, a dialog is shown, but the constructor still goes on to its
	 * loop.
	 */
	private void initServer(int TCP_PORT) {
		
        server = new Server();
        Package.register(server);
        server.addListener(new Listener.ThreadedListener(new Listener() {
        	
			// A RequestServerInfo gets a direct ServerInfo reply to the sender; every other object
			// is handed to processClientPackage.
			public void received (Connection c, Object object) {
				
				if(object instanceof RequestServerInfo){
					ServerInfo si = new ServerInfo();
					si.ip = "hejsan ip ska nog inte skickas här";
					si.players = -1337;
					c.sendTCP(si);
				}
				else
				processClientPackage(object);
			}
			
			@Override
			public void disconnected(Connection c) {
				
				// lobbyPlayersConnection and lobbyPlayers are parallel lists with matching
				// indices, so the same index removes the player's entry and returns that player's
				// colour to the pool.
				for(int i = 0; i<lobbyPlayersConnection.size();i++) {
					if(lobbyPlayersConnection.get(i)==c) {
						lobbyPlayersConnection.remove(i);
						freeColors.addLast(new Color(lobbyPlayers.get(i).color));
						lobbyPlayers.remove(i);
						// only a player who was let in is counted
						players--;
						break;
					}
				}
			}
			
			@Override
			public void connected(Connection c) {
				// The lobby entry reads nextID before it is incremented, so the entry and the
				// ConnectionPackage carry the same ID. Every player also receives the same
				// simulation seed, and a connection after the start is only logged and is left
				// open.
				if(freeColors.isEmpty()) {
					// all colours are taken, so there is no room for another player
					c.close();
				}else if(!gameStarted) {
					lobbyPlayersConnection.add(c);
					lobbyPlayers.add(nextLobbyServerPackage(Package.DEAFAULT_PLAYER_NAME));
					players++;
					playerOrders.add(null);
					ConnectionPackage cp = new ConnectionPackage();
					cp.playerID = nextID;
					cp.simulationSeed = simulationSeed;
					nextID++;
					c.sendTCP(cp);
				}else if(gameStarted){
					System.err.println("someone tried to connect after the game was started");
				}
			}
        	
        }));
        server.start();
        
        try {
			server.bind(TCP_PORT, 54777);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null,"Server error: " + e.getMessage());
		}
        
		
        
	}


	/**
	 * Builds a new lobby entry from the current nextID and the head of the colour pool; each entry
	 * starts not ready and on team 0.
	 */
	protected LobbyPlayerServerPackage nextLobbyServerPackage(String name) {
		LobbyPlayerServerPackage lpsp = new LobbyPlayerServerPackage();
		lpsp.playerID = nextID;
		lpsp.name = name;
		lpsp.color = takeColor();
		
		lpsp.ready = false;
		lpsp.team = 0;
		
		return lpsp;
	}


	/**
	 * Removes the head of the pool, which throws on an empty pool; connected checks that the pool
	 * is not empty before it calls this.
	 */
	private int takeColor() {
		return freeColors.removeFirst().getRGB();
	}
	
	/**
	 * Example: with the pool [yellow, magenta] and current red, the pool becomes [yellow, magenta,
	 * red] and yellow is returned. If no colour is free, the player gets its own colour back.
	 */
	private int changeColor(int currentColor) {
		freeColors.addLast(new Color(currentColor));//backar nuvarande färg
		return takeColor();//byter till nästa
	}


	/**
	 * Handles both package kinds. ClientPackage is handled under lock so the loop never sees
	 * orders and the count half updated; IDs outside the slot range are dropped.
	 */
	public void processClientPackage(Object object) {
		
		if(object instanceof ClientPackage){
			synchronized(lock) {
				ClientPackage cp = (ClientPackage) object;
				int playerID = cp.playerID;
				if(playerID < 0 || playerID >= playerOrders.size()) return;

				playerOrders.set(playerID, cp.orders);
				finishedPlayers++;
				
				// The expected number is simulationNum times B23Client.localSimulations plus one;
				// for example, with 5 local simulations and turn 2 it is 11. A mismatch is only
				// printed.
				if(cp.simulationNumber != simulationNum * B23Client.localSimulations + 1) System.out.println("cp.simulationNumber: " + cp.simulationNumber + " simulationNum*B23Client.localSimulations " + (simulationNum * B23Client.localSimulations));
			}
		}else if(object instanceof ClientLobbyPackage){
			// A map value of -1 means no change, and chat is queued for the next lobby broadcast.
			// Colour, ready and team are toggles or steps applied to the sender's entry, and a
			// start flag from any client starts the game.
			ClientLobbyPackage clp = (ClientLobbyPackage) object;
			
			if(clp.map!=-1)
				this.map = clp.map;
			
			if(clp.chatMessages!=null)
				for(int i = 0; i<clp.chatMessages.length; i++)
					unsentMessages.add(clp.chatMessages[i]);
			
			for(int i = 0; i<lobbyPlayers.size(); i++) {
				if(clp.playerID==lobbyPlayers.get(i).playerID) {
					LobbyPlayerServerPackage lpsp = lobbyPlayers.get(i);
					lpsp.color = clp.changeColor ? changeColor(lpsp.color) : lpsp.color;
					lpsp.ready = clp.changeReady ? !lpsp.ready : lpsp.ready;
					lpsp.team = clp.changeTeam ? nextTeam(lpsp.team) : lpsp.team;
					lpsp.name = clp.newName==null ? lpsp.name : clp.newName;
				}
			}
			
			if(clp.start)
				startGame();
		}
		
	}

	
	/**
	 * Cycles through teams 0 to 3, so team 3 wraps back to 0.
	 */
	private int nextTeam(int currentTeam) {
		return (currentTeam + 1) % MAX_TEAMS;
	}
	
	//=============================================================
	//============================================================= GUI
	//=============================================================

	public void initFrame(){
		
		// Closing the window stops the server. Input is created after the frame is visible, and
		// the loop polls it only when a frame was requested.
		JFrame frame = new JFrame("Game Server");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent evt) {
				server.stop();
			}
		});
		frame.setSize(600, 600);
		frame.add(this);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		
		input = new Input(frame, true);
	}
	
	/**
	 * In the lobby, each player is listed in their own colour with rows 20 px apart; once the game
	 * starts, the turn counters are shown instead.
	 */
	public void paint(Graphics g){
		
		g.setColor(Color.black);
		g.fillRect(0, 0, 1000, 1000);
		
		if(!gameStarted) {
			g.setColor(Color.white);
			for(int i = 0; i<lobbyPlayers.size(); i++) {
				LobbyPlayerServerPackage lp = lobbyPlayers.get(i);
				g.setColor(new Color(lp.color));
				g.drawString(
						  "Name: " 	   + lp.name
						+ " ID: " 	   + lp.playerID
						+ " team: "    + lp.team + " "  
						+ " ready: "   + lp.ready
						+ " color: "   + lp.color 
						, 20, 20+20*i);
			}
			return;
		}
		
		g.setColor(Color.white);
		g.drawString("Players: " + players, 20, 20);
		g.drawString("Finished players: " + finishedPlayers, 20, 40);
		g.drawString("Simulation num: " + simulationNum, 20, 60);
		g.drawString("Simulation running: " + simulationRunning, 20, 80);
		
	}

	/**
	 * Stops the server and then closes it.
	 */
	public void stopAndClose() {
		server.stop();
		server.close();
	}
}
