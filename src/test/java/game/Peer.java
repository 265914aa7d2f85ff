/*
 * Connects a KryoNet client to the game server on loopback, registers the game's package classes
 * and records what the server pushes: the player ID it assigns, the latest lobby snapshot with its
 * chat lines, and each lockstep step package. The constructor blocks until both an ID and a lobby
 * have arrived, so player(), me() and send() can rely on them afterwards. The listener runs on
 * KryoNet's update thread while tests read from their own thread, hence the volatile fields and
 * copy-on-write lists.
 */
package game;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import game.Package.ChatMessage;
import game.Package.ClientLobbyPackage;
import game.Package.ConnectionPackage;
import game.Package.LobbyPlayerServerPackage;
import game.Package.LobbyServerPackage;
import game.Package.ServerPackage;

/**
 * Test helper: a player that talks to B23Server over KryoNet with the game's own packages, as
 * B23Client does, and keeps what it receives.
 */
class Peer {

	final Client client = new Client();
	/**
	 * -1 means no ConnectionPackage yet; the constructor's wait tests for id >= 0.
	 */
	volatile int id = -1;
	volatile LobbyServerPackage lobby;
	final List<String> chat = new CopyOnWriteArrayList<>();
	final List<ServerPackage> steps = new CopyOnWriteArrayList<>();

	Peer(int port) throws IOException {
		// Registration comes before connecting so the client can deserialize the server's
		// packages.
		Package.register(client);
		client.start();
		client.addListener(new Listener() {
			@Override
			public void received(Connection c, Object o) {
				if (o instanceof ConnectionPackage) {
					id = ((ConnectionPackage) o).playerID;
				} else if (o instanceof LobbyServerPackage) {
					lobby = (LobbyServerPackage) o;
					// Only each snapshot's newMessages are appended, so chat grows by what every
					// lobby package adds.
					for (ChatMessage m : lobby.newMessages) {
						chat.add(m.message);
					}
				} else if (o instanceof ServerPackage) {
					steps.add((ServerPackage) o);
				}
			}
		});
		// Five-second timeout, with the TCP port from the test and UDP port 54777.
		client.connect(5000, "127.0.0.1", port, 54777);
		Gui.waitUntil("connection package", () -> id >= 0 && lobby != null);
	}

	/** This peer's entry, or another player's, in the latest lobby package. */
	LobbyPlayerServerPackage player(int playerID) {
		// Returns null when the ID is not in the latest snapshot, for example for a player who has
		// left.
		for (LobbyPlayerServerPackage p : lobby.players) {
			if (p.playerID == playerID) {
				return p;
			}
		}
		return null;
	}

	LobbyPlayerServerPackage me() {
		return player(id);
	}

	/**
	 * Every lobby change carries this peer's ID; the consumer sets only the fields for its one
	 * change.
	 */
	void send(Consumer<ClientLobbyPackage> change) {
		ClientLobbyPackage p = new ClientLobbyPackage();
		p.playerID = id;
		change.accept(p);
		client.sendTCP(p);
	}

	void say(String message) {
		ChatMessage m = new ChatMessage();
		m.message = message;
		m.playerID = id;
		send(p -> p.chatMessages = new ChatMessage[] { m });
	}
}
