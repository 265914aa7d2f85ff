/*
 * Warning text that rises one pixel per tick and fades out over 100 ticks, with a black copy one
 * pixel down and right as a shadow.
 */
package effects;

import fonts.Fonts;

import java.awt.Color;
import java.awt.Graphics;

public class NotEnoughResourcesEffect implements Effect {

	private int maxTime = 100;
	private int time;
	private int x, y;

	public NotEnoughResourcesEffect(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean isFinsihed() {
		// Finishes only once time passes 100, so the effect lasts 101 ticks.
		if (time > maxTime)
			return true;
		return false;
	}

	@Override
	public void simulate() {
		time++;
	}

	@Override
	public void draw(Graphics g) {

		double p = time / (double) maxTime;

		g.setFont(Fonts.c64size20);

		g.setColor(new Color(0, 0, 0, 255 - (int) (p * 255)));
		g.drawString("NOT ENOUGH RESOURCES", x - 150 + 1, y - time + 1);
		g.setColor(new Color(255, 255, 255, 255 - (int) (p * 255)));
		g.drawString("NOT ENOUGH RESOURCES", x - 150, y - time);

	}

	@Override
	public boolean isOnHud() {
		return false;
	}

}
