/*
 * Checks Input against real OS events on an undecorated 300x200 frame at the screen's origin, so
 * frame and screen coordinates agree. The static setup moves the pointer to (150,100) before the
 * frame opens and records the position Input takes at construction. It then clicks the frame,
 * which gives it focus for key events, and calls update twice to clear that click. All tests share
 * one Input, and each ends with an update, so no press is left pending for the next test.
 */
package game;

import static game.Gui.robot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Input's state across update calls, from real events on a real frame.
 */
class InputTest {

	static JFrame frame;
	static Input input;
	static Point pointBeforeAnyMotion;

	@BeforeAll
	static void open() throws Exception {
		// This happens before the frame exists, so the first position comes from getMousePosition
		// in Input's constructor and not from a motion event.
		robot.mouseMove(150, 100);
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame("input");
			frame.setUndecorated(true);
			frame.setBounds(0, 0, 300, 200);
			frame.setVisible(true);
		});
		input = new Input(frame, false);
		settle();
		input.update();
		pointBeforeAnyMotion = input.getMousePoint();
		Gui.click(150, 100, InputEvent.BUTTON1_DOWN_MASK);
		Gui.sleep(300);
		// The first update takes the click as pressed and the second clears it; getLatestTyped
		// then drops anything typed meanwhile.
		input.update();
		input.update();
		input.getLatestTyped();
	}

	/**
	 * waitForIdle plus 100 ms, so the events reach Input before update is called.
	 */
	static void settle() {
		robot.waitForIdle();
		Gui.sleep(100);
	}

	@Test
	void aTapBetweenUpdatesIsPressedAndDownForOnePass() {
		// Both the press and the release land before update, yet the key still counts as down for
		// that one pass.
		Gui.key(KeyEvent.VK_A);
		settle();
		input.update();
		assertTrue(input.isKeyPressed(KeyEvent.VK_A));
		assertTrue(input.isKeyDown(KeyEvent.VK_A));
		assertTrue(input.isAnyKeyDown());
		input.update();
		assertFalse(input.isKeyPressed(KeyEvent.VK_A));
		assertFalse(input.isKeyDown(KeyEvent.VK_A));
		assertFalse(input.isAnyKeyDown());
	}

	@Test
	void aHeldKeyIsPressedOnceAndDownUntilReleased() {
		robot.keyPress(KeyEvent.VK_B);
		settle();
		input.update();
		assertTrue(input.isKeyPressed(KeyEvent.VK_B));
		input.update();
		assertFalse(input.isKeyPressed(KeyEvent.VK_B), "once per press");
		assertTrue(input.isKeyDown(KeyEvent.VK_B));
		robot.keyRelease(KeyEvent.VK_B);
		settle();
		input.update();
		assertFalse(input.isKeyDown(KeyEvent.VK_B));
	}

	@Test
	void typedTextLeavesOutEnterAndBackspaceAndIsClearedWhenRead() {
		// Clears text left by earlier tests, since typed text is kept until it is read and update
		// does not clear it.
		input.getLatestTyped();
		Gui.key(KeyEvent.VK_H, KeyEvent.VK_I, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_ENTER);
		settle();
		assertTrue(input.hasLatestTyped());
		assertEquals("hi", input.getLatestTyped());
		assertFalse(input.hasLatestTyped());
		// Takes in the presses of H, I, Backspace and Enter, so the next test starts with none
		// pending.
		input.update();
	}

	@Test
	void mouseButtonsAndPointInFrameCoordinates() {
		assertEquals(new Point(150, 100), pointBeforeAnyMotion, "the frame opened under the pointer");
		// A right click at (40,60); screen and frame coordinates match because the frame is
		// undecorated and sits at the origin.
		Gui.click(40, 60, InputEvent.BUTTON3_DOWN_MASK);
		settle();
		input.update();
		assertTrue(input.isMouseRightPressed());
		assertFalse(input.isMouseLeftPressed());
		assertEquals(new Point(40, 60), input.getMousePoint());
		// Left is held across several updates: it counts as pressed on the first update only and
		// stays down until released.
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		settle();
		input.update();
		assertTrue(input.isMouseLeftPressed());
		assertFalse(input.isMouseRightPressed());
		input.update();
		assertFalse(input.isMouseLeftPressed());
		assertTrue(input.isMouseLeftDown());
		assertTrue(input.isMouseDown());
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		settle();
		input.update();
		assertFalse(input.isMouseDown());
	}
}
