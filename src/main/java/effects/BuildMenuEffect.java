/*
 * A white square over a HUD area that fades from opaque to clear over 30 ticks.
 */
package effects;

import java.awt.Color;
import java.awt.Graphics;

public class BuildMenuEffect implements Effect {

	int x, y, size;
	int maxTicks = 30;
	int ticks = 0;

	public BuildMenuEffect(int x, int y, int size) {
		this.x = x;
		this.y = y;
		this.size = size;
	}

	@Override
	public boolean isFinsihed() {
		if (ticks >= maxTicks)
			return true;
		return false;
	}

	@Override
	public void simulate() {
		ticks++;
	}

	@Override
	public void draw(Graphics g) {
		// At tick 15 alpha is 255 - 127 = 128; it reaches 0 at tick 30, when the effect finishes.
		int alpha = 255 - (int) (255 * ((double) ticks / maxTicks));
		g.setColor(new Color(255, 255, 255, alpha));
		g.fillRect(x, y, size, size);

	}

	@Override
	public boolean isOnHud() {
		return true;
	}

}
