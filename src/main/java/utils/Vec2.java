package utils;

import java.awt.Point;

/**
 * A 2D point or direction in map pixels. Kryo sends it inside orders, so it keeps a no-argument
 * constructor.
 */
public class Vec2 {

	public double x, y;

	public Vec2() {
	}

	public Vec2(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Vec2(Point p) {
		this(p.x, p.y);
	}

	@Override
	public Vec2 clone() {
		return new Vec2(x, y);
	}

	public Vec2 translateClone(double dx, double dy) {
		return new Vec2(x + dx, y + dy);
	}

	public double disTo(Vec2 v) {
		return Math.hypot(v.x - x, v.y - y);
	}

	public void move(Vec2 v) {
		move(v.x, v.y);
	}

	public void move(double dx, double dy) {
		x += dx;
		y += dy;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
