/*
 * Holds the shared helpers for the GUI tests. A single Robot sends real OS key and mouse events,
 * and waitUntil polls a condition every 20 ms, failing the test after ten seconds. get reads
 * private fields by walking up the superclasses. startClient runs the client's constructor on its
 * own daemon thread, fills in the start screen and presses Start, and returns once the game frame
 * shows.
 */
package game;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Test helper: real key and mouse events through java.awt.Robot, waiting, and reading the private
 * state of the game's classes.
 */
class Gui {

	static final Robot robot = newRobot();

	private static Robot newRobot() {
		try {
			Robot r = new Robot();
			// 20 ms after each robot event gives the event queue time between a press and its
			// release.
			r.setAutoDelay(20);
			return r;
		} catch (AWTException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Types each key: down and up again. */
	static void key(int... codes) {
		for (int c : codes) {
			robot.keyPress(c);
			robot.keyRelease(c);
		}
		// waitForIdle returns once the event queue has handled the events posted so far.
		robot.waitForIdle();
	}

	/** Types letters, digits, '-', '_', '.' and spaces. */
	static void type(String text) {
		for (char ch : text.toCharArray()) {
			// Only '_' and upper-case letters need Shift, and '_' shares VK_MINUS with '-'.
			boolean shift = ch == '_' || Character.isUpperCase(ch);
			int code = ch == '_' || ch == '-' ? KeyEvent.VK_MINUS : KeyEvent.getExtendedKeyCodeForChar(ch);
			if (shift) {
				robot.keyPress(KeyEvent.VK_SHIFT);
			}
			key(code);
			if (shift) {
				robot.keyRelease(KeyEvent.VK_SHIFT);
			}
		}
	}

	static int freePort() {
		// Port 0 lets the OS pick a free port; the socket is closed before returning, so the
		// number is only known to be free at that moment.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Starts the client as main does, fills its start screen (800x600, full screen, the port) and
	 * presses Start; returns the client once its game window shows. Each refused port is tried
	 * first, and the start screen must stay.
	 */
	static B23Client startClient(int port, String... refusedPorts) throws Exception {
		// A daemon thread, so a client left open does not keep the test JVM alive.
		Thread t = new Thread(B23Client::new);
		t.setDaemon(true);
		t.start();
		// Single-element arrays let the lambdas store the component they find.
		JButton[] start = new JButton[1];
		waitUntil("start screen", () -> (start[0] = find(JButton.class)) != null && start[0].isShowing());
		JFrame ss = (JFrame) SwingUtilities.getWindowAncestor(start[0]);
		// Clicks 20 pixels inside the button's top-left corner, in screen coordinates.
		Point p = start[0].getLocationOnScreen();
		for (String refused : refusedPorts) {
			fill(ss, refused);
			click(p.x + 20, p.y + 20, InputEvent.BUTTON1_DOWN_MASK);
			// Half a second for the refused start to be handled; after that the start screen must
			// still be showing.
			sleep(500);
			assertTrue(ss.isShowing(), "Start with port '" + refused + "' is refused");
		}
		fill(ss, "" + port);
		click(p.x + 20, p.y + 20, InputEvent.BUTTON1_DOWN_MASK);
		B23Client[] client = new B23Client[1];
		waitUntil("game window", () -> (client[0] = find(B23Client.class)) != null);
		// Parks the pointer at a known place before the tests send keys.
		robot.mouseMove(400, 300);
		return client[0];
	}

	static void fill(JFrame ss, String port) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The text fields are filled in their order in the content pane: width, height, then
			// port.
			String[] values = { "800", "600", port };
			int field = 0;
			for (Component c : ss.getContentPane().getComponents()) {
				if (c instanceof JTextField) {
					((JTextField) c).setText(values[field++]);
				}
			}
		});
	}

	/** Lines open on every mixer: each clip holds one from open until close. */
	static int openSoundLines() {
		int n = 0;
		for (Mixer.Info i : AudioSystem.getMixerInfo()) {
			n += AudioSystem.getMixer(i).getSourceLines().length;
		}
		return n;
	}

	static <T extends Component> T find(Class<T> type) {
		for (Frame f : Frame.getFrames()) {
			// Frames that are gone or not yet showing are skipped, and only direct children of the
			// content pane are searched.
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

	static void click(int x, int y, int buttonMask) {
		robot.mouseMove(x, y);
		robot.mousePress(buttonMask);
		robot.mouseRelease(buttonMask);
		robot.waitForIdle();
	}

	static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
			sleep(20);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		// Walks up from the runtime class so fields declared in a superclass are found; the first
		// class that declares the name wins.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// declared further up
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		// Reached only when no class in the chain declares the field.
		throw new IllegalArgumentException(name);
	}
}
