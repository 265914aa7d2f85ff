package utils;

/**
 * An axis-aligned rectangle, x and y at its top-left corner.
 */
public class Rect {

	public double x, y, w, h;

	public Rect(double x, double y, double w, double h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	/**
	 * True when the two areas overlap; rectangles that only touch at an edge do not.
	 */
	public boolean intersects(Rect r) {
		return x < r.x + r.w && r.x < x + w && y < r.y + r.h && r.y < y + h;
	}
}
