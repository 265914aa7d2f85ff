package game;

import java.awt.AWTException;
import java.awt.Robot;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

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
		robot.waitForIdle();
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
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
