/*
 * Drives one client run through a fixed order of tests that share the static client, so each test
 * starts from the screen the one before left: the start screen, the intro, the main menu, its exit
 * dialog and then the host's lobby. Keys come as real events from the robot in Gui, and the tests
 * read the client's private fields by reflection. Because input is only seen on a later pass of
 * the loop, every check polls with waitUntil instead of asserting at once.
 */
package game;

import static game.Gui.get;
import static game.Gui.key;
import static game.Gui.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;

import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The client from its start screen through the intro to the main menu, the exit
 * dialog and leaving the menu by HOST, driven with real key and mouse events.
 */
@TestMethodOrder(OrderAnnotation.class)
class ClientStartTest {

	static B23Client client;
	/**
	 * Picked once, so that the port check in the first test compares against the number typed into
	 * the start screen.
	 */
	static int port = Gui.freePort();

	/**
	 * Reads the client's private state number: these tests expect 3 in the intro, 4 in the main
	 * menu and 1 in the lobby.
	 */
	static int state() {
		return get(client, "currentState");
	}

	@Test
	@Order(1)
	void startOpensTheGameWindowWithTheChosenSizeAndPort() throws Exception {
		// Order 1 creates the client that every later test uses, so the later tests depend on this
		// one having run first.
		client = Gui.startClient(port, "");
		JFrame frame = client.getFrame();
		assertEquals(800, frame.getWidth());
		assertEquals(600, frame.getHeight());
		assertTrue(frame.isUndecorated(), "Full screen is a borderless window");
		assertEquals(port, (int) get(client, "portNum"));
	}

	@Test
	@Order(2)
	void introTypesItselfAndAnyKeyOpensTheMenu() {
		// Waits until the intro's message counter reaches 2 before pressing anything, then checks
		// that the state is still the intro.
		C64Intro c64 = ((Intro) get(client, "intro")).c64intro;
		waitUntil("boot text typing", () -> c64.currentMessage >= 2);
		assertEquals(3, state());
		// A stands for any key here.
		key(KeyEvent.VK_A);
		waitUntil("main menu", () -> state() == 4);
	}

	@Test
	@Order(3)
	void exitDialogNoReturnsToTheMenu() {
		MainMenu menu = get(client, "mainMenu");
		// Escape in the menu opens the exit dialog; Left then Right flip its exit flag, so the
		// Enter that follows answers No.
		key(KeyEvent.VK_ESCAPE);
		waitUntil("exit dialog", () -> client.dialog instanceof ExitDialog);
		ExitDialog dialog = (ExitDialog) client.dialog;
		key(KeyEvent.VK_LEFT);
		waitUntil("Yes", () -> dialog.exit);
		key(KeyEvent.VK_RIGHT);
		waitUntil("No", () -> !dialog.exit);
		key(KeyEvent.VK_ENTER);
		waitUntil("dialog closed", () -> client.dialog == null);
		// Gives the loop several passes, so a leaked Enter would show up as a changed state or a
		// moved menu position.
		Gui.sleep(300);
		assertEquals(4, state(), "the Enter that closed the dialog must not pick a menu item");
		assertEquals(0, menu.pos);
	}

	@Test
	@Order(4)
	void arrowsMoveAndEnterOnHostOpensTheLobby() {
		// menu.pos counts 0 for JOIN, 1 for HOST and 2 for EXIT, going by the wait messages, and
		// it wraps in both directions.
		MainMenu menu = get(client, "mainMenu");
		// One key a pass: two presses of a key within one pass of the game loop count once.
		key(KeyEvent.VK_DOWN);
		waitUntil("HOST selected", () -> menu.pos == 1);
		key(KeyEvent.VK_DOWN);
		waitUntil("EXIT selected", () -> menu.pos == 2);
		key(KeyEvent.VK_DOWN);
		// Down from 2 wraps to 0, and Up from 0 wraps back to 2.
		waitUntil("wrapped to JOIN", () -> menu.pos == 0);
		key(KeyEvent.VK_UP);
		waitUntil("EXIT selected again", () -> menu.pos == 2);
		key(KeyEvent.VK_UP);
		waitUntil("HOST selected again", () -> menu.pos == 1);
		key(KeyEvent.VK_ENTER);
		// Enter on HOST opens the lobby (state 1), whose player list then holds only the host.
		waitUntil("lobby", () -> state() == 1);
		waitUntil("joined its own server", () -> {
			Package.LobbyPlayerServerPackage[] players = get(client, "lobbyPlayers");
			return players != null && players.length == 1;
		});
		// Polls until exactly one source line is open across all mixers, so any clip still open
		// from the menu's key sounds makes the wait time out after ten seconds.
		waitUntil("the clicks' lines given back, the music's kept", () -> Gui.openSoundLines() == 1);
	}
}
