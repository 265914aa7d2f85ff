package game;

import static game.Gui.get;
import static game.Gui.key;
import static game.Gui.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.ServerSocket;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Jobs 1-4: the client from its start screen through the intro to the main menu, the exit
 * dialog and leaving the menu by HOST, driven with real key and mouse events.
 */
@TestMethodOrder(OrderAnnotation.class)
class ClientStartTest {

	static B23Client client;
	static JFrame frame;
	static int port;

	@BeforeAll
	static void start() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Thread t = new Thread(B23Client::new);
		t.setDaemon(true);
		t.start();
	}

	static int state() {
		return get(client, "currentState");
	}

	@Test
	@Order(1)
	void startOpensTheGameWindowWithTheChosenSizeAndPort() throws Exception {
		JButton[] start = new JButton[1];
		waitUntil("start screen", () -> (start[0] = find(JButton.class)) != null && start[0].isShowing());
		JFrame ss = (JFrame) SwingUtilities.getWindowAncestor(start[0]);
		SwingUtilities.invokeAndWait(() -> {
			Component[] c = ss.getContentPane().getComponents();
			int field = 0;
			for (Component comp : c) {
				if (comp instanceof JTextField) {
					((JTextField) comp).setText(new String[] { "800", "600", "" + port }[field++]);
				}
			}
		});
		Point p = start[0].getLocationOnScreen();
		Gui.click(p.x + 20, p.y + 20, InputEvent.BUTTON1_DOWN_MASK);

		waitUntil("game window", () -> (frame = gameFrame()) != null);
		client = (B23Client) frame.getContentPane().getComponent(0);
		assertEquals(800, frame.getWidth());
		assertEquals(600, frame.getHeight());
		assertTrue(frame.isUndecorated(), "Full screen is a borderless window");
		assertEquals(port, (int) get(client, "portNum"));
		Gui.robot.mouseMove(400, 300);
	}

	@Test
	@Order(2)
	void introTypesItselfAndAnyKeyOpensTheMenu() {
		C64Intro c64 = ((Intro) get(client, "intro")).c64intro;
		waitUntil("boot text typing", () -> c64.currentMessage >= 2);
		assertEquals(3, state());
		key(KeyEvent.VK_A);
		waitUntil("main menu", () -> state() == 4);
	}

	@Test
	@Order(3)
	void exitDialogNoReturnsToTheMenu() {
		MainMenu menu = get(client, "mainMenu");
		key(KeyEvent.VK_ESCAPE);
		waitUntil("exit dialog", () -> client.dialog instanceof ExitDialog);
		ExitDialog dialog = (ExitDialog) client.dialog;
		key(KeyEvent.VK_LEFT);
		waitUntil("Yes", () -> dialog.exit);
		key(KeyEvent.VK_RIGHT);
		waitUntil("No", () -> !dialog.exit);
		key(KeyEvent.VK_ENTER);
		waitUntil("dialog closed", () -> client.dialog == null);
		Gui.sleep(300);
		assertEquals(4, state(), "the Enter that closed the dialog must not pick a menu item");
		assertEquals(0, menu.pos);
	}

	@Test
	@Order(4)
	void arrowsMoveAndEnterOnHostOpensTheLobby() {
		MainMenu menu = get(client, "mainMenu");
		key(KeyEvent.VK_DOWN, KeyEvent.VK_DOWN);
		waitUntil("EXIT selected", () -> menu.pos == 2);
		key(KeyEvent.VK_DOWN);
		waitUntil("wrapped to JOIN", () -> menu.pos == 0);
		key(KeyEvent.VK_UP, KeyEvent.VK_UP);
		waitUntil("HOST selected", () -> menu.pos == 1);
		key(KeyEvent.VK_ENTER);
		waitUntil("lobby", () -> state() == 1);
		waitUntil("joined its own server", () -> {
			Package.LobbyPlayerServerPackage[] players = get(client, "lobbyPlayers");
			return players != null && players.length == 1;
		});
	}

	static <T extends Component> T find(Class<T> type) {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof JFrame && f.isShowing() && ((JFrame) f).getRootPane() != null) {
				for (Component c : ((JFrame) f).getContentPane().getComponents()) {
					if (type.isInstance(c)) {
						return type.cast(c);
					}
				}
			}
		}
		return null;
	}

	static JFrame gameFrame() {
		B23Client c = find(B23Client.class);
		return c == null ? null : (JFrame) SwingUtilities.getWindowAncestor(c);
	}
}
