/*
 * Contract for short visuals that are ticked, drawn, then dropped once finished.
 */
package effects;

import java.awt.Graphics;

public interface Effect {

	public abstract boolean isFinsihed();

	public abstract void simulate();

	public abstract void draw(Graphics g);

	public abstract boolean isOnHud();

}
