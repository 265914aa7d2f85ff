/*
 * Lets the client paint whichever modal overlay is active through a single call.
 */
package game;

import java.awt.Graphics;

public interface Dialog {

	public void draw(Graphics g);
	
}
