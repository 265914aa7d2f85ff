/*
 * Checks Rect.intersects in both directions: overlapping areas and a one-pixel rect inside
 * intersect, while rects that only share an edge or lie apart do not.
 */
package utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Rect overlap as building placement and unit collision use it.
 */
class RectTest {

	@Test
	void overlapCountsBothWaysAndTouchingDoesNot() {
		Rect extractor = new Rect(100, 100, 50, 50);
		Rect spot = new Rect(120, 130, 1, 1);
		assertTrue(extractor.intersects(spot), "a resource spot inside the area");
		assertTrue(spot.intersects(extractor));
		assertTrue(new Rect(140, 140, 50, 50).intersects(extractor), "corners overlap");
		// Read as x, y, width, height, the extractor spans 100 to 150, so a rect starting at x 150
		// only shares that edge.
		assertFalse(new Rect(150, 100, 50, 50).intersects(extractor), "edges only touch");
		assertFalse(new Rect(100, 151, 5, 5).intersects(extractor), "below");
		// This rect ends at 0 + 99 = 99, short of the extractor's start at 100.
		assertFalse(new Rect(0, 0, 99, 99).intersects(extractor), "apart");
	}
}
