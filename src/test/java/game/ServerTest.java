/*
 * Starts B23Server on a free port in a daemon thread, waits for its "Game Server" window, then
 * connects two peers, a and b, that all tests share. The tests run in @Order sequence and build on
 * each other's server state: b's team and a's colour changes carry forward, and the lockstep test
 * needs the lobby back at two players. Each check sends a change from one peer and polls with
 * waitUntil until another peer's latest lobby or step list shows it.
 */
package game;

import static game.Gui.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.esotericsoftware.kryonet.Client;

import orders.Order;

/**
 * The game server with its window and the lobby and lockstep rules that players rely on,
 * through KryoNet clients that use the game's own packages.
 */
@TestMethodOrder(OrderAnnotation.class)
class ServerTest {

	static int port = Gui.freePort();
	static Peer a, b;

	@BeforeAll
	static void startServer() throws Exception {
		// A daemon thread lets the JVM exit after the tests while the server keeps running.
		Thread t = new Thread(() -> new B23Server(true, port));
		t.setDaemon(true);
		t.start();
		// The peers connect only once the window shows, taken as the sign that the server is up.
		waitUntil("Game Server window", () -> {
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && "Game Server".equals(f.getTitle())) {
					return true;
				}
			}
			return false;
		});
		a = new Peer(port);
		b = new Peer(port);
	}

	@Test
	@org.junit.jupiter.api.Order(1)
	void everyPlayerSeesEveryPlayerWithItsOwnColour() {
		// A peer's first snapshot may predate b joining, so both wait until they list two players.
		waitUntil("two players", () -> a.lobby.players.length == 2 && b.lobby.players.length == 2);
		assertNotEquals(a.me().color, b.me().color);
		// b sees a under "NO_NAME" because a has never sent a name.
		assertEquals("NO_NAME", b.player(a.id).name);
		assertTrue(!a.me().ready && !b.me().ready);
	}

	@Test
	@org.junit.jupiter.api.Order(2)
	void readyToggleNameTeamAndColourReachTheOthers() {
		a.send(p -> p.changeReady = true);
		waitUntil("ready", () -> b.player(a.id).ready);
		// changeReady toggles, so sending it again sets a back to not ready.
		a.send(p -> p.changeReady = true);
		waitUntil("not ready again", () -> !b.player(a.id).ready);
		b.send(p -> p.newName = "Bob");
		waitUntil("new name", () -> "Bob".equals(a.player(b.id).name));
		b.send(p -> p.changeTeam = true);
		waitUntil("next team", () -> a.player(b.id).team == 1);
		// The old colour is captured first because the lobby field is replaced by each new
		// package.
		int old = a.me().color;
		a.send(p -> p.changeColor = true);
		waitUntil("new colour", () -> b.player(a.id).color != old);
		assertNotEquals(b.me().color, a.me().color, "a colour in use is not handed out");
	}

	@Test
	@org.junit.jupiter.api.Order(3)
	void chatReachesEveryPlayer() {
		a.say("hej allihopa");
		waitUntil("message at a", () -> a.chat.contains("hej allihopa"));
		waitUntil("message at b", () -> b.chat.contains("hej allihopa"));
	}

	@Test
	@org.junit.jupiter.api.Order(4)
	void aLeavingPlayerHandsItsColourBack() throws Exception {
		// c joins as a third player and takes a colour, which is recorded before it disconnects.
		Peer c = new Peer(port);
		int left = c.me().color;
		c.client.close();
		waitUntil("c gone", () -> a.lobby.players.length == 2);
		Set<Integer> seen = new HashSet<>();
		// Cycles a's colour at most seven times, stopping as soon as c's old colour comes up.
		for (int i = 0; i < 7 && !seen.contains(left); i++) {
			int old = a.me().color;
			a.send(p -> p.changeColor = true);
			waitUntil("colour change", () -> a.me().color != old);
			seen.add(a.me().color);
		}
		assertTrue(seen.contains(left), "the colour of the player who left is free again");
	}

	@Test
	@org.junit.jupiter.api.Order(5)
	void anEighthPlayerIsTurnedAwayAndLeavesTheCountAlone() throws Exception {
		List<Peer> more = new ArrayList<>();
		// Five more peers plus a and b make seven.
		for (int i = 0; i < 5; i++) {
			more.add(new Peer(port));
		}
		waitUntil("seven players", () -> a.lobby.players.length == 7);
		// A bare Client is used because Peer's constructor would wait for an ID that is never
		// sent.
		Client eighth = connect();
		waitUntil("the eighth turned away", () -> !eighth.isConnected());
		for (Peer p : more) {
			p.client.close();
		}
		// Closing the extra peers brings the lobby back to two, which the lockstep test needs.
		waitUntil("two players again", () -> a.lobby.players.length == 2);
	}

	static Client connect() throws Exception {
		Client c = new Client();
		Package.register(c);
		c.start();
		c.connect(5000, "127.0.0.1", port, 54777);
		return c;
	}

	@Test
	@org.junit.jupiter.api.Order(6)
	void startThenAStepOnlyOnceEveryPlayerSentItsOrders() throws Exception {
		a.send(p -> p.start = true);
		a.send(p -> p.start = true);
		waitUntil("first step at both", () -> a.steps.size() == 1 && b.steps.size() == 1);
		// A client that connects and closes mid-game must not become a player the step waits for;
		// the second step below still arrives with orders from only a and b.
		connect().close();
		Gui.sleep(300);
		Package.ClientPackage cp = new Package.ClientPackage();
		cp.playerID = a.id;
		cp.orders = new Order[0];
		// Only a's orders are sent, so after half a second there is still just one step.
		a.client.sendTCP(cp);
		Gui.sleep(500);
		assertEquals(1, a.steps.size(), "no step while b's orders are missing");
		Package.ClientPackage cp2 = new Package.ClientPackage();
		cp2.playerID = b.id;
		cp2.orders = new Order[0];
		b.client.sendTCP(cp2);
		waitUntil("second step at both", () -> a.steps.size() == 2 && b.steps.size() == 2);
		// a sent an empty orders array, so its entry, looked up by a's ID, has length 0.
		assertEquals(0, b.steps.get(1).playerOrders.get(a.id).length, "a's orders, indexed by its ID");
	}
}
