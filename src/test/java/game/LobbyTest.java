/*
 * Runs in a fixed order against one hosting client. The setup starts it, leaves the intro with A
 * and hosts with H from the main menu, and each test then continues from the lobby the previous
 * test left. Chat commands go through the input dialog that Enter opens. A Peer joins over KryoNet
 * in the third test to check what reaches other players, and leaves again before the last test
 * starts a game alone.
 */
package game;

import static game.Gui.get;
import static game.Gui.key;
import static game.Gui.type;
import static game.Gui.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.sound.sampled.Clip;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import game.Package.ChatMessage;
import game.Package.LobbyPlayerServerPackage;
import sound.Sound;

/**
 * Chat, player changes and the host's map and start keys in the host's lobby, driven with real
 * keys through B23Client and Lobby, with a second player joining over KryoNet.
 */
@TestMethodOrder(OrderAnnotation.class)
class LobbyTest {

	static int port = Gui.freePort();
	static B23Client host;

	@BeforeAll
	static void hostAGame() throws Exception {
		host = Gui.startClient(port);
		// H in the main menu hosts, going by the wait for a lobby that holds one player.
		key(KeyEvent.VK_A);
		waitUntil("main menu", () -> state() == 4);
		key(KeyEvent.VK_H);
		// lobbyPlayers may still be null when the wait starts, so it is checked before its length.
		waitUntil("lobby with the host", () -> players() != null && players().length == 1);
	}

	static int state() {
		return get(host, "currentState");
	}

	static LobbyPlayerServerPackage[] players() {
		return get(host, "lobbyPlayers");
	}

	static LobbyPlayerServerPackage me() {
		// Index 0 is the host while it is alone; later tests read its id and look that id up at
		// the peer.
		return players()[0];
	}

	static boolean chatHas(String message) {
		try {
			// Copies the list first because the network thread may add to it; if an add happens
			// during the copy, the exception counts as not found this time, and waitUntil asks
			// again.
			for (ChatMessage m : new ArrayList<>(host.chatMessages)) {
				if (message.equals(m.message)) {
					return true;
				}
			}
		} catch (RuntimeException e) {
			// the network thread added a message meanwhile; look again
		}
		return false;
	}

	/** Enter, the text into the dialog, Enter. */
	static void enterText(int openKey, String text) {
		key(openKey);
		// The key that opens the dialog differs: Enter for chat, N for the name.
		waitUntil("input dialog", () -> host.dialog instanceof InputDialog);
		type(text);
		key(KeyEvent.VK_ENTER);
		waitUntil("dialog closed", () -> host.dialog == null);
	}

	@Test
	@Order(1)
	void helpAndDebugStatsAnswerInTheChat() {
		enterText(KeyEvent.VK_ENTER, "-help");
		waitUntil("help", () -> chatHas("[INFO] Available commands: -rand -debug_stats -debug_start -help"));
		enterText(KeyEvent.VK_ENTER, "-debug_stats");
		waitUntil("stats on", () -> chatHas("[INFO] Graphics and Simulation time stats is on"));
		// Both flags are static in Settings and stay on for the rest of the JVM's run.
		assertEquals(true, Settings.DEBUG_GRAPHICS_STATS && Settings.DEBUG_SIMULATION_FPS_STATS);
	}

	@Test
	@Order(2)
	void startIsRefusedUntilAllAreReadyAndTwoPlayersAreThere() {
		// S is refused twice: first because the host is not ready, then, after R readies it,
		// because it is alone; the state stays the lobby.
		key(KeyEvent.VK_S);
		waitUntil("not ready", () -> chatHas("[INFO] Cannot start the game until all players are ready!"));
		key(KeyEvent.VK_R);
		waitUntil("ready", () -> me().ready);
		key(KeyEvent.VK_S);
		waitUntil("alone", () -> chatHas("[INFO] Cannot start the game with only one player!"));
		assertEquals(1, state());
	}

	@Test
	@Order(3)
	void nameColourMapAndChatReachTheOtherPlayer() throws Exception {
		// A second client joins on the same port, so the host's list grows to two.
		Peer other = new Peer(port);
		waitUntil("two players", () -> players().length == 2);
		enterText(KeyEvent.VK_N, "Alice");
		waitUntil("name at the other", () -> "Alice".equals(other.player(me().playerID).name));
		int old = me().color;
		key(KeyEvent.VK_C);
		// Only a change of colour is checked, not its value.
		waitUntil("colour at the other", () -> other.player(me().playerID).color != old);
		key(KeyEvent.VK_M);
		waitUntil("map dialog", () -> host.dialog instanceof ChangeMapDialog);
		ChangeMapDialog maps = (ChangeMapDialog) host.dialog;
		// One key a pass: two presses of a key within one pass of the dialog's loop count once.
		key(KeyEvent.VK_DOWN);
		waitUntil("second map", () -> maps.current == 1);
		key(KeyEvent.VK_DOWN);
		waitUntil("third map", () -> maps.current == 2);
		key(KeyEvent.VK_UP);
		waitUntil("second map again", () -> maps.current == 1);
		key(KeyEvent.VK_ENTER);
		// Enter confirms map index 1, which both the peer's lobby and the host must then show.
		waitUntil("map at the other", () -> other.lobby.map == 1 && host.map == 1);
		enterText(KeyEvent.VK_ENTER, "hello");
		waitUntil("chat at the other", () -> other.chat.contains("hello"));
		other.say("hi Alice");
		waitUntil("chat at the host", () -> chatHas("hi Alice"));
		// -debug_start is refused while two players are present; the next test runs it again once
		// the host is alone.
		enterText(KeyEvent.VK_ENTER, "-debug_start");
		waitUntil("refused", () -> chatHas("[INFO] This option only works with one player"));
		// Closing the peer's connection takes it off the host's list.
		other.client.close();
		waitUntil("one player again", () -> players().length == 1);
	}

	@Test
	@Order(4)
	void debugStartLetsTheHostStartAlone() {
		enterText(KeyEvent.VK_ENTER, "-debug_start");
		waitUntil("allowed", () -> chatHas("[INFO] Game can be started with only one player now"));
		key(KeyEvent.VK_S);
		waitUntil("game", () -> state() == 2);
		// Reads the sound object's private fields until the game music is current and its clip is
		// open.
		waitUntil("game music", () -> get(host.sound, "currentMusic") == Sound.GAME_MUSIC
				&& ((Clip) get(host.sound, "musicClip")).isOpen());
		// One line open in total, the game music's, because the menu music's clip has been closed.
		assertEquals(1, Gui.openSoundLines(), "the menu music's line is given back");
	}
}
