/*
 * A red square centred on a point, drawn in game space, with four lines sweeping across it from
 * each edge toward the opposite one.
 */
package effects;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class BuildRect implements Effect {

	Point pos;
	int size;

	int c = 0;
	double speed = 3d;
	int maxTicks;

	public BuildRect(Point pos, int size) {
		// The stored point is the top-left corner, so the given point ends up as the centre.
		this.pos = new Point(pos.x - size / 2, pos.y - size / 2);
		this.size = size;
		// Lines move 3 pixels per tick, so a 30-pixel square lasts 10 ticks, enough for each line
		// to cross the whole square.
		this.maxTicks = (int) (size / speed);
	}

	@Override
	public boolean isFinsihed() {
		if (c >= maxTicks)
			return true;
		return false;
	}

	@Override
	public void simulate() {
		c++;
	}

	@Override
	public void draw(Graphics g) {
		g.setColor(Color.red);

		g.drawLine(pos.x, (int) (pos.y + c * speed), pos.x + size,
				(int) (pos.y + c * speed));
		g.drawLine(pos.x, (int) (pos.y + size - c * speed), pos.x + size,
				(int) (pos.y + size - c * speed));

		g.drawLine((int) (pos.x + c * speed), pos.y, (int) (pos.x + c * speed),
				pos.y + size);
		g.drawLine((int) (pos.x + size - c * speed), pos.y,
				(int) (pos.x + size - c * speed), pos.y + size);

		g.drawRect(pos.x, pos.y, size, size);
	}

	@Override
	public boolean isOnHud() {
		return false;
	}

}
