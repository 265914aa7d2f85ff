/*
 * Runs the game client as a Swing panel. The main thread steps through intro, main menu, join,
 * lobby, game and after-game states, while a second thread calls repaint about every millisecond
 * so paint draws whichever state is current. Joining or hosting creates a KryoNet client; for
 * hosting, a server is started on its own thread and the client connects to 127.0.0.1. Server
 * messages arrive on a listener thread: a connection package builds the Game from the given ID and
 * seed, lobby packages update players, chat and map, and each server package releases one batch of
 * localSimulations steps. The listener thread and main loop hand batches over through
 * simulationFinished and localSimulationsCounter, so a new package is applied only after the
 * previous batch has run its last step.
 */
package game;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Listener.ThreadedListener;
import com.esotericsoftware.minlog.Log;

import fonts.Fonts;

import game.Package.ChatMessage;
import game.Package.ClientLobbyPackage;
import game.Package.ClientPackage;
import game.Package.ConnectionPackage;
import game.Package.LobbyPlayerServerPackage;
import game.Package.LobbyServerPackage;
import game.Package.ServerPackage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import orders.Order;

import sound.Sound;

import utils.LimitedQueue;

public class B23Client extends JPanel {
	/**
	 * Stays null until joinGame or hostGame calls initClient.
	 */
	private Client client;
	private int myPlayerID;
	private Game game;
	private Input input;
	/**
	 * Orders from the latest server package, replaced by the listener thread and applied by the
	 * main loop only on the first step of each batch.
	 */
	private ArrayList<Order[]> currentPlayerOrders;
	/**
	 * Number of simulation steps the client runs for each server package received.
	 */
	public static final int localSimulations = 10;
	public static final Color GUI_GREEN = new Color(150, 230, 30);
	public static final Color GUI_PURPLE = new Color(230, 30, 200);
	/**
	 * Index of the next step within the current batch; the listener thread sets it to 0 and the
	 * main loop increments it, hence volatile.
	 */
	private volatile int localSimulationsCounter = 0;

	private JFrame frame;
	private long lastServerPackageTime;
	/**
	 * Milliseconds between the two latest server packages, shown as the PING debug value.
	 */
	private long currentServerPackageTime;

	private final int STATE_LOBBY = 1;
	private final int STATE_GAME = 2;
	private final int STATE_INTRO = 3;
	private final int STATE_MAIN_MENU = 4;
	private final int STATE_JOIN_GAME = 5;
	private final int STATE_AFTER_GAME = 6;
	/**
	 * Only the main loop switches states, apart from the listener thread moving to STATE_GAME on
	 * the first server package.
	 */
	private int currentState = STATE_INTRO;

	private LobbyPlayerServerPackage[] lobbyPlayers;

	ArrayList<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
	/**
	 * Filled by lobby.update each lobby pass, sent by sendLobbyPackage, then replaced by a new one
	 * carrying only the player ID.
	 */
	private ClientLobbyPackage myLatestLobbyPackage = new ClientLobbyPackage();
	private String myName = Package.DEAFAULT_PLAYER_NAME;
	/**
	 * Set by the first server package, which starts the simulation with the lobby's players and
	 * map.
	 */
	private boolean firstTimeGameSetupDone = false;

	// States

	// intro
	private Intro intro;
	// main menu
	private MainMenu mainMenu;
	// join game submenu
	private JoinGame joinGame;
	// lobby
	private Lobby lobby;

	private long gameStateT0 = 0l;
	/**
	 * Wall time of the latest game-state pass in ms, shown in the debug overlay.
	 */
	private long gameStateTime = 0l;

	private BufferedImage graphicsBuffer = new BufferedImage(2500, 2500, BufferedImage.TYPE_INT_RGB);
	/**
	 * Milliseconds between consecutive simulation steps, drawn as a red bar graph when
	 * DEBUG_SIMULATION_FPS_STATS is on.
	 */
	private LimitedQueue<Integer> simulationTimeStats = new LimitedQueue<>(500);
	/**
	 * Paint start times, whose consecutive differences are drawn as the yellow frame-time graph.
	 */
	private LimitedQueue<Integer> graphicsTimeStats = new LimitedQueue<>(500, 0);
	private ReentrantLock localSimulationsFinishedLock = new ReentrantLock();
	private boolean isHost = false;
	public Sound sound;
	public Dialog dialog;
	public int map;
	private B23Server server;
	private String winnerName;
	private double lastRot = 0;
	private double dRot = 0.1;
	/**
	 * Server port chosen on the start screen; used for the TCP connection and for hosting, while
	 * UDP always uses 54777.
	 */
	private int portNum = -1;
	private String myIP;

	/**
	 * The constructor ends in loop(), which never returns, so the program only stops through
	 * System.exit.
	 */
	public static void main(String[] args) {
		Log.set(Log.LEVEL_INFO);
		new B23Client();
	}

	/**
	 * initFrame must run first: it creates the frame and Sound that Intro, Input and MainMenu are
	 * built with. myPlayerID is still 0 here, so the pending lobby package carries ID 0 until a
	 * connection package arrives and the next send replaces it.
	 */
	public B23Client() {
		myLatestLobbyPackage.playerID = myPlayerID;
		initFrame();
		myIP = "UNKOWN IP";
		try {
			myIP = InetAddress.getLocalHost().getHostAddress() + " (local) ";
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		intro = new Intro(frame); // start local intro

		input = new Input(frame, !frame.isUndecorated());
		mainMenu = new MainMenu(input, frame, sound);

		loop();
	}

	/**
	 * Connects this player to a server, either the local one started by hostGame or one the user
	 * picks; blocks the main loop until connected and exits the program if connecting fails.
	 */
	private void initClient(boolean localHost) {
		isHost = localHost;

		client = new Client();
		Package.register(client);
		client.start();

		// ThreadedListener runs these callbacks on their own thread rather than the client's
		// update thread, so the busy-wait in processServerPackage does not hold up network
		// reading.
		client.addListener(new ThreadedListener(new Listener() {

			@Override
			public void received(Connection connection, Object object) {
				processServerPackage(object);

			}

			// Losing the server ends the whole program, with exit code 1 unless the game is over.
			public void disconnected(Connection c) {
				System.err.println("disconnect from server");
				System.exit(currentState == STATE_AFTER_GAME ? 0 : 1);
			}

		}));

		String ip = "IP";
		if (localHost) {
			ip = "127.0.0.1";
		} else {
			// Broadcasts on UDP port 54777 and waits up to 2000 ms for a server to answer; the
			// found address, or an empty string, prefills the IP prompt.
			InetAddress address = client.discoverHost(54777, 2000);
			System.out.println("host discovery: " + address);
			ip = new InputDialog("Host IP:", (address == null ? "" : address.getHostAddress()), this, frame, input,
					frame.getWidth() / 2 - 400, frame.getHeight() / 2 - 100).get();
		}

		// The host's own server binds its port on another thread, so the host tries again for up
		// to 5 s.
		for (int tries = localHost ? 50 : 1;; tries--) {
			try {
				// Waits up to 5000 ms per attempt, using portNum for TCP and 54777 for UDP; a host
				// gets 50 attempts 100 ms apart, a joining client one.
				client.connect(5000, ip, portNum, 54777);
				break;
			} catch (IOException ex) {
				if (tries > 1) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, "Could not connect, exiting");
				System.exit(1);
			}
		}

	}

	/**
	 * Runs on the listener thread. A ConnectionPackage must arrive before the first ServerPackage,
	 * which uses game. For a ServerPackage it swaps in the new orders and resets the counter to 0,
	 * which starts the next batch in loop().
	 */
	private void processServerPackage(Object object) {
		if (object instanceof ConnectionPackage) {

			ConnectionPackage cp = (ConnectionPackage) object;
			myPlayerID = cp.playerID;
			game = new Game(myPlayerID, input, cp.simulationSeed, frame, sound);

		}
		if (object instanceof ServerPackage) {

			// simulationFinished starts true, so the first package passes at once; later packages
			// spin here until the main loop sets it after step localSimulations - 1.
			while (!simulationFinished) {
			}
			simulationFinished = false;
			localSimulationsFinishedLock.lock();
			long milliTime = System.currentTimeMillis();
			currentServerPackageTime = milliTime - lastServerPackageTime;
			lastServerPackageTime = milliTime;
			ServerPackage sp = (ServerPackage) object;
			currentPlayerOrders = sp.playerOrders;

			localSimulationsCounter = 0;

			if (!firstTimeGameSetupDone) {
				game.initSimulation(lobbyPlayers, map);
				firstTimeGameSetupDone = true;
				currentState = STATE_GAME;
			}
			localSimulationsFinishedLock.unlock();

		}
		if (object instanceof LobbyServerPackage) {
			LobbyServerPackage lsp = (LobbyServerPackage) object;
			addNewChatMessages(lsp.newMessages);
			lobbyPlayers = lsp.players;
			// A map of -1 leaves the current map choice unchanged.
			if (lsp.map != -1) {
				map = lsp.map;
			}
		}
	}

	/**
	 * Appends in arrival order; a null array adds nothing.
	 */
	private void addNewChatMessages(ChatMessage[] newMessages) {
		if (newMessages != null) {
			for (int i = 0; i < newMessages.length; i++) {
				chatMessages.add(newMessages[i]);
			}
		} else {
			return;
		}
	}

	/**
	 * Starts a thread that requests a repaint about every millisecond, then runs the state machine
	 * on the calling thread forever; Escape opens the exit dialog in every state.
	 */
	public void loop() {
		new Thread() {
			public void run() {
				while (true) {
					repaint();
					try {
						Thread.sleep(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
		boolean wait = false;
		while (true) {
			input.update();

			if (input.isKeyDown(input.ESCAPE)) {
				askForExit();
			}

			switch (currentState) {
			case STATE_LOBBY: {
				sound.setMusic(Sound.MENU_MUSIC);
				if (lobby == null) {
					lobby = new Lobby();
				}
				try {
					// client.update(1) waits at most 1 ms for network work before the lobby pass
					// continues.
					if (client != null)
						client.update(1);
				} catch (IOException e1) {

					e1.printStackTrace();
				}
				// Each pass lets Lobby edit the pending lobby package and the name, then sends
				// that package, so the server hears from this client once per loop iteration.
				myName = lobby.update(myLatestLobbyPackage, input, myName, myPlayerID, isHost, this, lobbyPlayers);
				sendLobbyPackage();
				break;
			}
			case STATE_GAME: {
				gameStateT0 = System.currentTimeMillis();
				sound.setMusic(Sound.GAME_MUSIC);
				// Each server package drives localSimulations (10) steps. Step 0 applies the
				// received orders and steps 1 to 9 run with no orders. When the counter reaches
				// 10, the loop waits for the next package.
				// Read once: the network thread may reset the counter to 0 during this pass, and
				// a mix of old and new values would run a first step without its orders.
				int counter = localSimulationsCounter;
				boolean first = counter == 0;
				// Counter 9 marks the last step, after which the listener thread is released;
				// counter 10 or more leaves only game.update to run.
				boolean last = counter == localSimulations - 1;
				wait = counter > localSimulations - 1;

				if (!wait) {
					if (first) {
						game.simulate(currentPlayerOrders);
						long ctm = System.currentTimeMillis();
						simulationTimeStats.add((int) (ctm - lastSimulationTime));
						lastSimulationTime = ctm;
						localSimulationsCounter++;
						// Own orders go out once per batch, right after the step that applied the
						// server's orders, tagged with the game's current simulationNumber.
						sendCurrentOrders();
					} else {
						game.simulate(new ArrayList<Order[]>());
						long ctm = System.currentTimeMillis();
						simulationTimeStats.add((int) (ctm - lastSimulationTime));
						lastSimulationTime = ctm;
						localSimulationsCounter++;
					}
					// A negative ID means no winner yet; if the ID is not among lobbyPlayers,
					// winnerName stays null and the screen shows Winner: null.
					int winnerID = game.gameOver();
					if (winnerID >= 0) {
						for (int i = 0; i < lobbyPlayers.length; i++) {
							if (lobbyPlayers[i].playerID == winnerID) {
								winnerName = lobbyPlayers[i].name;
							}
						}
						currentState = STATE_AFTER_GAME;
					}

					if (last) {
						localSimulationsFinishedLock.isLocked();
						// Lets the listener thread's spin in processServerPackage end so the next
						// package can start a new batch.
						simulationFinished = true;
					}
					if (simulationTimeStats.size() == 0)
						;
					else {
						// Pads each pass to at least 10 ms from gameStateT0, so a 4 ms pass sleeps
						// 6 ms and a batch of 10 steps takes at least 100 ms.
						int desiredTime = 10; // ms
						int lastTime = (int) (System.currentTimeMillis() - gameStateT0);
						if (lastTime < desiredTime) {
							int sleep = desiredTime - lastTime;
							try {
								Thread.sleep(sleep);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				}
				// Runs on every game pass, including while waiting for the next package.
				if (game != null) {
					game.update();
				}
				gameStateTime = System.currentTimeMillis() - gameStateT0;
				break;
			}
			case STATE_INTRO: {
				sound.setMusic(Sound.MENU_MUSIC);
				// Any key moves to the main menu; the 50 ms sleep limits the intro to about 20
				// updates per second.
				if (input.isAnyKeyDown()) {
					currentState = STATE_MAIN_MENU;
				}
				intro.update();
				try {
					Thread.sleep(50L);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			}
			case STATE_MAIN_MENU: {
				MainMenu.Action action = mainMenu.update();
				switch (action) {
				case JOIN_GAME:
					// The next pass calls joinGame, which does the connecting.
					currentState = STATE_JOIN_GAME;
					break;
				case HOST_GAME:
					hostGame();
					break;
				case EXIT:
					askForExit();
					break;
				default:
					break;
				}

				break;
			}
			case STATE_JOIN_GAME: {
				joinGame();
				break;
			}
			case STATE_AFTER_GAME: {
				sound.stopMusic();
				if (input.isKeyPressed(input.ENTER) || input.isKeyPressed(input.SPACE)) {
					// Shown before closing, because losing the connection ends the program at once.
					JOptionPane.showMessageDialog(null, "Thanks for playing, cya");
					client.stop();
					client.close();
					if (server != null) {
						server.stopAndClose();
						server = null;
					}
					System.exit(0);
				}
				break;
			}

			default:
				System.err.println("Unknown state in main loop: " + currentState);
				break;
			}
		}
	}

	private void askForExit() {
		new ExitDialog(this, frame, input);
	}

	/**
	 * Sets the lobby state first, then blocks in initClient for discovery, the IP prompt and the
	 * connection.
	 */
	private void joinGame() {
		currentState = STATE_LOBBY;
		initClient(false);
	}

	/**
	 * The server is built on a separate thread, so initClient can start connecting while it starts
	 * up; server stays null until that constructor returns.
	 */
	private void hostGame() {
		currentState = STATE_LOBBY;
		new Thread() {
			public void run() {
				server = new B23Server(false, portNum);
			}
		}.start();
		initClient(true);
	}

	private void sendLobbyPackage() {
		client.sendTCP(myLatestLobbyPackage);
		myLatestLobbyPackage = new ClientLobbyPackage();
		myLatestLobbyPackage.playerID = myPlayerID;

	}

	/**
	 * game.popOrders supplies the orders to send; the simulationNumber tag pairs them with the
	 * step the client has reached.
	 */
	private void sendCurrentOrders() {
		ClientPackage cp = new ClientPackage();
		cp.orders = game.popOrders();
		cp.playerID = myPlayerID;
		cp.simulationNumber = game.simulationNumber;

		client.sendTCP(cp);

	}

	/**
	 * StartScreen.init receives this panel and returns the frame; its volume settings and port
	 * configure Sound and portNum.
	 */
	public void initFrame() {
		StartScreen ss = new StartScreen();
		frame = ss.init(this);
		sound = new Sound(ss.soundVolume, ss.musicVolume);
		portNum = ss.getPort();

	}

	/**
	 * Linear search by ID; lobbyPlayers must already be set by a lobby package.
	 */
	String getPlayerName(int playerID) {
		for (int i = 0; i < lobbyPlayers.length; i++) {
			if (lobbyPlayers[i].playerID == playerID) {
				return lobbyPlayers[i].name;
			}

		}
		return null; // playerID does not exist anymore
	}

	private long lastSimulationTime = -1;
	private volatile boolean painted = false;
	/**
	 * Handshake flag: the main loop sets it after a batch's last step and the listener thread
	 * clears it before applying the next package.
	 */
	private volatile boolean simulationFinished = true;

	/**
	 * An open dialog replaces all other drawing; otherwise the 2500 by 2500 area is cleared to
	 * black, the current state is drawn, then the debug overlays.
	 */
	@Override
	public void paint(Graphics g) {
		if (dialog != null) {
			dialog.draw(g);
			return;
		}
		// Timestamps are cut to int; only differences between neighbours are used, so entries 1000
		// and 1016 give a 16-pixel bar.
		graphicsTimeStats.add((int) System.currentTimeMillis());

		g.setColor(Color.black);
		g.fillRect(0, 0, 2500, 2500);

		switch (currentState) {
		case STATE_LOBBY: {
			if (lobby != null) {
				lobby.draw(g, lobbyPlayers, chatMessages, this, frame, portNum, myIP);
			}
			break;
		}
		case STATE_GAME: {
			if (game != null) {
				game.draw(g);
				if (Settings.DRAW_GAME_DEBUG_INFO)
					game.drawDebugInfo(g, 20, 200);
			}

			if (Settings.DEBUG_DRAW_CLIENTINFROMATION) {

				g.setColor(Color.white);
				g.drawString("PlayerID: " + myPlayerID, 20, 20);
				g.drawString("Local simulations counter: " + localSimulationsCounter, 20, 40);
				g.drawString("\"PING\": " + currentServerPackageTime, 20, 60);
				g.drawString("Game state time: " + gameStateTime, 20, 80);

			}
			// these lines are for server lag detection
			if (Settings.DEBUG_DRAW_LAG_DETECTOR) {
				g.setColor(Color.cyan);
				// x is (10 times step) mod 1000, so the bar moves 10 px per step and wraps every
				// 100 steps; step 105 draws at x = 50.
				g.fillRect(10 * game.getSimulationNumber() % 1000, 0, 10, 100);
			}

			if (Settings.DEBUG_SIMULATION_FPS_STATS) {
				g.setColor(Color.red);
				int c = 0;
				for (int i = 0; i < simulationTimeStats.size(); i++) {
					int val = -10;
					try {
						val = simulationTimeStats.get(i);
					} catch (Exception e) {
						System.out.println("DEBUG_SIMULATION_FPS_STATS: " + e.getMessage());
					}
					c++;
					;
					// One pixel column per sample, as tall as its ms value, above a baseline 50 px
					// from the bottom; the upper white line marks 50 ms.
					g.drawLine(c, frame.getHeight() - 50, c, frame.getHeight() - 50 - val);
				}
				g.setColor(Color.white);
				g.drawLine(0, frame.getHeight() - 50, 500, frame.getHeight() - 50);
				g.drawLine(0, frame.getHeight() - 50 - 50, 500, frame.getHeight() - 50 - 50);
			}

			if (Settings.DEBUG_GRAPHICS_STATS) {
				g.setColor(Color.yellow);
				int c = 500;
				for (int i = 1; i < graphicsTimeStats.size(); i++) {
					int val = -10;
					try {
						val = graphicsTimeStats.get(i) - graphicsTimeStats.get(i - 1);
					} catch (Exception e) {
						System.out.println("DEBUG_GRAPHICS_STATS: " + e.getMessage());
					}
					c++;
					g.drawLine(c, frame.getHeight() - 50, c, frame.getHeight() - 50 - val);
				}
				g.setColor(Color.white);
				g.drawLine(0, frame.getHeight() - 50, c, frame.getHeight() - 50);
				g.drawLine(0, frame.getHeight() - 50 - 50, c, frame.getHeight() - 50 - 50);
			}

			break;
		}
		case STATE_INTRO: {
			if (intro != null) {
				intro.draw(g);
			}
			break;
		}
		case STATE_MAIN_MENU: {
			mainMenu.draw(g);
			break;
		}
		case STATE_JOIN_GAME: {
			if (joinGame != null) {
				joinGame.draw(g);
			}
			break;
		}
		case STATE_AFTER_GAME: {

			g.setColor(GUI_PURPLE);
			g.fillRect(0, 0, frame.getWidth(), frame.getHeight());
			g.setFont(Fonts.c64size100);

			g.setColor(Color.BLACK);
			Graphics2D g2d = (Graphics2D) g;

			// Each paint adds dRot to the rotation about the frame centre and multiplies dRot by
			// 0.99601, so the spin slows every frame.
			g2d.translate(frame.getWidth() / 2, frame.getHeight() / 2);
			double newRot = lastRot + dRot;
			dRot = dRot * 0.99601;

			g2d.rotate(newRot);
			lastRot = newRot;
			if (dRot == 0.00024468253844561023) {
				sound.playSound(Sound.VICTORY);
			}

			g2d.translate(-frame.getWidth() / 2, -frame.getHeight() / 2);
			String winnerString = "Winner: " + winnerName;
			// Centres the text assuming 80 px per character; the black copy 10 px lower right
			// serves as a shadow under the green one.
			int wSiz = winnerString.length() * 80;
			g.drawString(winnerString, frame.getWidth() / 2 + 10 - wSiz / 2, frame.getHeight() / 2 + 10);
			g.setColor(GUI_GREEN);
			g.drawString(winnerString, frame.getWidth() / 2 - wSiz / 2, frame.getHeight() / 2);
			break;
		}
		default:
			System.err.println("Unknown state in paint: " + currentState);
			break;
		}

		// XOR outlines of common screen sizes, for layout checks.
		if (Settings.DEBUG_DRAW_SCREEN_SIZE_1024_768) {
			g.setColor(Color.white);
			g.setXORMode(Color.black);
			g.drawRect(0, 0, 1024, 768);
		}
		if (Settings.DEBUG_DRAW_SCREEN_SIZE_1280_720) {
			g.setColor(Color.white);
			g.setXORMode(Color.black);
			g.drawRect(0, 0, 1280, 720);
		}

	}

	public JFrame getFrame() {
		return frame;
	}
}
