package game;

import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Keyboard and mouse state of one frame. Events arrive on the Swing thread and are collected
 * until update, which makes them the state that the next loop pass reads. A key or button that
 * went down since the last update counts as pressed and as down for that pass, even if it was
 * released again before the update.
 */
public class Input {

	public static final int ESCAPE = KeyEvent.VK_ESCAPE;
	public static final int ENTER = KeyEvent.VK_ENTER;
	public static final int SPACE = KeyEvent.VK_SPACE;

	private static final int LEFT = 0, RIGHT = 1;

	private JFrame frame;
	private boolean decorated;

	// collected from events since the last update
	private HashSet<Integer> held = new HashSet<Integer>();
	private HashSet<Integer> wentDown = new HashSet<Integer>();
	private boolean[] buttonHeld = new boolean[2];
	private boolean[] buttonWentDown = new boolean[2];
	private Point mouse = new Point(0, 0);
	private StringBuilder typed = new StringBuilder();

	// the state of the current pass
	private HashSet<Integer> down = new HashSet<Integer>();
	private HashSet<Integer> pressed = new HashSet<Integer>();
	private boolean[] buttonDown = new boolean[2];
	private boolean[] buttonPressed = new boolean[2];
	private Point mousePoint = new Point(0, 0);

	public Input(JFrame frame, boolean decorated) {
		this.frame = frame;
		this.decorated = decorated;

		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> {
			if (e.getComponent() == frame || SwingUtilities.getWindowAncestor(e.getComponent()) == frame) {
				keyEvent(e);
			}
			return false;
		});

		MouseAdapter mouseAdapter = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				mouseEvent(e, true);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				mouseEvent(e, false);
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				mouseEvent(e, null);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				mouseEvent(e, null);
			}
		};
		frame.addMouseListener(mouseAdapter);
		frame.addMouseMotionListener(mouseAdapter);

		// the pointer's place before any event, where it already stands over the frame
		Point p = frame.getMousePosition();
		if (p != null) {
			mouse = decorated ? new Point(p.x - frame.getInsets().left, p.y - frame.getInsets().top) : p;
		}
	}

	private synchronized void keyEvent(KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			// a held key repeats its press; only the first one counts
			if (held.add(e.getKeyCode())) {
				wentDown.add(e.getKeyCode());
			}
		} else if (e.getID() == KeyEvent.KEY_RELEASED) {
			held.remove(e.getKeyCode());
		} else if (e.getID() == KeyEvent.KEY_TYPED) {
			char c = e.getKeyChar();
			// Enter, Backspace and other control characters are no text
			if (c >= ' ' && c != KeyEvent.VK_DELETE && c != KeyEvent.CHAR_UNDEFINED) {
				typed.append(c);
			}
		}
	}

	private synchronized void mouseEvent(MouseEvent e, Boolean buttonDown) {
		mouse = e.getPoint();
		if (decorated) {
			// the frame's own coordinates include the title bar and borders
			Insets insets = frame.getInsets();
			mouse.translate(-insets.left, -insets.top);
		}
		int button = e.getButton() == MouseEvent.BUTTON1 ? LEFT : e.getButton() == MouseEvent.BUTTON3 ? RIGHT : -1;
		if (buttonDown == null || button == -1) {
			return;
		}
		if (buttonDown && !buttonHeld[button]) {
			buttonWentDown[button] = true;
		}
		buttonHeld[button] = buttonDown;
	}

	/**
	 * Call once per loop pass: takes what happened since the last call as the state of this pass.
	 */
	public synchronized void update() {
		pressed = wentDown;
		wentDown = new HashSet<Integer>();
		down = new HashSet<Integer>(held);
		down.addAll(pressed);

		for (int i = 0; i < 2; i++) {
			buttonPressed[i] = buttonWentDown[i];
			buttonDown[i] = buttonHeld[i] || buttonWentDown[i];
			buttonWentDown[i] = false;
		}
		mousePoint = new Point(mouse);
	}

	public synchronized boolean isKeyDown(int keyCode) {
		return down.contains(keyCode);
	}

	public synchronized boolean isKeyPressed(int keyCode) {
		return pressed.contains(keyCode);
	}

	public synchronized boolean isAnyKeyDown() {
		return !down.isEmpty();
	}

	public synchronized Point getMousePoint() {
		return new Point(mousePoint);
	}

	public synchronized int getMouseX() {
		return mousePoint.x;
	}

	public synchronized int getMouseY() {
		return mousePoint.y;
	}

	public synchronized boolean isMouseLeftPressed() {
		return buttonPressed[LEFT];
	}

	public synchronized boolean isMouseRightPressed() {
		return buttonPressed[RIGHT];
	}

	public synchronized boolean isMouseLeftDown() {
		return buttonDown[LEFT];
	}

	public synchronized boolean isMouseDown() {
		return buttonDown[LEFT] || buttonDown[RIGHT];
	}

	public synchronized boolean hasLatestTyped() {
		return typed.length() > 0;
	}

	/**
	 * Returns the text typed since the last call and clears it.
	 */
	public synchronized String getLatestTyped() {
		String s = typed.toString();
		typed.setLength(0);
		return s;
	}
}
