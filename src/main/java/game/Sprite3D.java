/*
 * Renders a boolean grid, usually read from an image by spriteToArray, as cubes drawn with
 * java.awt Graphics. Each drawing method walks the grid, builds the eight corners of a cube for
 * every set cell, projects them to screen Points through transform, and paints six four-sided
 * faces. transform reads the shared static angles xzAngle and yAngle, so changing them alters
 * every method's projection at once. drawGround lays the grid flat and centred on pos,
 * drawStanding raises it upright above pos, and draw3 and drawSprite2 lay cubes out from a grid
 * corner instead of a centre.
 */
package game;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.image.BufferedImage;

import utils.Vec2;

public class Sprite3D {
	
	/**
	 * Builds a grid indexed [x][y] with the image's width and height; a cell is true unless its
	 * pixel equals opaque white exactly as a packed ARGB int, so any tint, shade or transparent
	 * pixel counts as set.
	 */
	public static boolean[][] spriteToArray(BufferedImage bi) {
		
		boolean[][] sprite = new boolean[bi.getWidth()][bi.getHeight()];
		
		// convert to true/false
		for(int i = 0; i < sprite.length; i++) {
			for(int j = 0; j < sprite[i].length; j++) {
				int col = bi.getRGB(i, j);
				if(col == Color.WHITE.getRGB()) {
					sprite[i][j] = false;
				} else {
					sprite[i][j] = true;
				}
			}
		}
		
		return sprite;
		
	}
	
	private static double subtract(double first, double second) {
		return first - second;
	}
	
	/**
	 * Marks one corner of a cube by three flags; an argument of 1 sets a flag and any other value
	 * clears it. The drawing methods map the flags to different axes, so front, down and left do
	 * not name fixed directions.
	 */
	private static class CubeCorner {
		boolean front, down, left;

		public CubeCorner(int front, int down, int left) {
			this.front = front == 1;
			this.down = down == 1;
			this.left = left == 1;
		}
	}
	
	/**
	 * Read by transform for every draw method; at 35.264 degrees cos is about 0.8165 and sin about
	 * 0.5774.
	 */
	static double xzAngle = Math.toRadians(35.264);
	/**
	 * At 0, sin(yAngle) is 0 and cos(yAngle) is 1, so transform reduces to tx = cos(xzAngle)*x and
	 * ty = cos(xzAngle)*y + sin(xzAngle)*z.
	 */
	static double yAngle = 0;
	
	/**
	 * Projects a 3D point by dropping depth: x is scaled, and z is folded into the screen's
	 * vertical axis so greater z appears lower. The int casts truncate toward zero; for example
	 * transform(10, 0, 10) gives tx = (int)8.165 = 8 and ty = (int)5.774 = 5.
	 */
	private static Point transform(double x, double y, double z) {
		
		int tx = (int) ( Math.cos(xzAngle)*x - Math.sin(yAngle)*z );
		int ty = (int) ( Math.sin(xzAngle)*Math.sin(yAngle)*x + Math.cos(xzAngle)*y + Math.sin(xzAngle)*Math.cos(yAngle) * z );
		
		return new Point(tx, ty);
		
	}
	
	/**
	 * Draws the grid lying flat: columns run along x, rows along z, and each cube is side thick in
	 * y, centred on y = 0. size is the width of the whole grid, and the grid is centred before the
	 * xzRot turn about the vertical axis. Faces are painted in a fixed order with no depth
	 * sorting, so in fill mode later faces cover earlier ones where they overlap.
	 */
	public static void drawGround(Graphics g, boolean[][] sprite, Color color, Vec2 pos, double size, double xzRot, boolean fill) {
		
		g.setColor(color);
		
		// for each point
		for(int ix = 0; ix < sprite.length; ix++) {
			for(int iy = 0; iy < sprite[ix].length; iy++) {
				
				if(sprite[ix][iy] == true) {
				
				// Slot i of points holds the projection of cc[i], so the p-names below read their
				// digits as the front, down and left flags of that corner.
				Point[] points = new Point[8];
	    		
					CubeCorner[] cc = new CubeCorner[] {
    				new CubeCorner(0, 0, 0),
    				new CubeCorner(1, 0, 0),
    				new CubeCorner(1, 0, 1),
    				new CubeCorner(0, 0, 1),
    				new CubeCorner(0, 1, 0),
    				new CubeCorner(1, 1, 0),
    				new CubeCorner(1, 1, 1),
    				new CubeCorner(0, 1, 1),
    				};
    				for(int i = 0; i < cc.length; i++) {
    					CubeCorner c = cc[i];
    					
    					// sprite.length is the column count; 8 columns at size 80 give side 10.
    					double side = size/sprite.length;
    					
    					// With 8 columns and side 10, column 0 spans dx -40 to -30 and column 7
    					// spans 30 to 40, so the grid straddles pos.
    					double dx = side*(ix - sprite.length/2.) + (c.left ? side : 0);
    					double dy = c.front ? side/2 : -side/2;
    					// Takes sprite[0].length as the row count for every column, so rows are
    					// assumed equally long; a corner with down set sits at the row's lower
    					// edge, the other one side further.
    					double dz = side*(iy - sprite[0].length/2.) + (c.down ? 0 : side);
    					
    					// rotate (x and z)
						double cos = Math.cos(xzRot);
						double sin = Math.sin(xzRot);
						
						double x = cos*dx - sin*dz;
						double y = dy;
						double z = sin*dx + cos*dz;
    					
    					points[i] = transform(x, y, z);
    					
    				}
    				
    				Point p000 = points[0];
    				Point p100 = points[1];
    				Point p101 = points[2];
    				Point p001 = points[3];
    				Point p010 = points[4];
    				Point p110 = points[5];
    				Point p111 = points[6];
    				Point p011 = points[7];
    				
    				// Applied after projection, so pos is a pixel offset on screen and its
    				// fractional part is dropped.
    				for(Point p : points) {
    					p.translate((int) pos.x, (int) pos.y);
    				}
    				
    				// Each face is the four corners sharing one flag value, listed around its edge
    				// so the quad does not cross itself: top holds the down corners and bot the
    				// rest, front and back split on left, left and right split on front.
    				Polygon top = new Polygon();
					top.addPoint(p010.x, p010.y);
					top.addPoint(p110.x, p110.y);
					top.addPoint(p111.x, p111.y);
					top.addPoint(p011.x, p011.y);
					
					Polygon front = new Polygon();
					front.addPoint(p000.x, p000.y);
					front.addPoint(p100.x, p100.y);
					front.addPoint(p110.x, p110.y);
					front.addPoint(p010.x, p010.y);
					
					Polygon back = new Polygon();
					back.addPoint(p001.x, p001.y);
					back.addPoint(p101.x, p101.y);
					back.addPoint(p111.x, p111.y);
					back.addPoint(p011.x, p011.y);
					
					Polygon left = new Polygon();
					left.addPoint(p000.x, p000.y);
					left.addPoint(p010.x, p010.y);
					left.addPoint(p011.x, p011.y);
					left.addPoint(p001.x, p001.y);
					
					Polygon bot = new Polygon();
					bot.addPoint(p000.x, p000.y);
					bot.addPoint(p100.x, p100.y);
					bot.addPoint(p101.x, p101.y);
					bot.addPoint(p001.x, p001.y);
					
					Polygon right = new Polygon();
					right.addPoint(p100.x, p100.y);
					right.addPoint(p110.x, p110.y);
					right.addPoint(p111.x, p111.y);
					right.addPoint(p101.x, p101.y);
					
					if(fill) {
						g.fillPolygon(top);
						g.fillPolygon(bot);
						g.fillPolygon(front);
						g.fillPolygon(back);
						g.fillPolygon(left);
						g.fillPolygon(right);
					} else {
						g.drawPolygon(top);
						g.drawPolygon(bot);
						g.drawPolygon(front);
						g.drawPolygon(back);
						g.drawPolygon(left);
						g.drawPolygon(right);
					}
					
					
				}
				
			}
			
		}
		
		
		
	}
	
/**
 * Builds cubes as drawGround does, but the grid stands upright: rows run along y and each cube is
 * side thick in z, centred on z = 0. Columns are still centred on pos, while rows are not halved,
 * so the sprite sits above pos rather than around it.
 */
public static void drawStanding(Graphics g, boolean[][] sprite, Color color, Vec2 pos, double size, double xzRot, boolean fill) {
		
		g.setColor(color);
		
		// for each point
		for(int ix = 0; ix < sprite.length; ix++) {
			for(int iy = 0; iy < sprite[ix].length; iy++) {
				
				if(sprite[ix][iy] == true) {
				
				Point[] points = new Point[8];
	    		
					CubeCorner[] cc = new CubeCorner[] {
    				new CubeCorner(0, 0, 0),
    				new CubeCorner(1, 0, 0),
    				new CubeCorner(1, 0, 1),
    				new CubeCorner(0, 0, 1),
    				new CubeCorner(0, 1, 0),
    				new CubeCorner(1, 1, 0),
    				new CubeCorner(1, 1, 1),
    				new CubeCorner(0, 1, 1),
    				};
    				for(int i = 0; i < cc.length; i++) {
    					CubeCorner c = cc[i];
    					
    					double side = size/sprite.length;
    					
    					double dx = side*(ix - sprite.length/2.) + (c.left ? side : 0);
    					// With 8 rows and side 10, row 0 spans dy -80 to -70 and row 7 spans -10
    					// to 0, so the last row ends on pos and row 0 is drawn highest.
    					double dy = side*(iy - sprite[0].length) + (c.down ? 0 : side);
    					// Here front selects depth: the two faces lie side/2 in front of and
    					// behind the sprite plane.
    					double dz = c.front ? side/2 : -side/2;
    					
    					// rotate (x and z)
						double cos = Math.cos(xzRot);
						double sin = Math.sin(xzRot);
						
						double x = cos*dx - sin*dz;
						double y = dy;
						double z = sin*dx + cos*dz;
    					
    					points[i] = transform(x, y, z);
    					
    				}
    				
    				Point p000 = points[0];
    				Point p100 = points[1];
    				Point p101 = points[2];
    				Point p001 = points[3];
    				Point p010 = points[4];
    				Point p110 = points[5];
    				Point p111 = points[6];
    				Point p011 = points[7];
    				
    				for(Point p : points) {
    					p.translate((int) pos.x, (int) pos.y);
    				}
    				
    				Polygon top = new Polygon();
					top.addPoint(p010.x, p010.y);
					top.addPoint(p110.x, p110.y);
					top.addPoint(p111.x, p111.y);
					top.addPoint(p011.x, p011.y);
					
					Polygon front = new Polygon();
					front.addPoint(p000.x, p000.y);
					front.addPoint(p100.x, p100.y);
					front.addPoint(p110.x, p110.y);
					front.addPoint(p010.x, p010.y);
					
					Polygon back = new Polygon();
					back.addPoint(p001.x, p001.y);
					back.addPoint(p101.x, p101.y);
					back.addPoint(p111.x, p111.y);
					back.addPoint(p011.x, p011.y);
					
					Polygon left = new Polygon();
					left.addPoint(p000.x, p000.y);
					left.addPoint(p010.x, p010.y);
					left.addPoint(p011.x, p011.y);
					left.addPoint(p001.x, p001.y);
					
					Polygon bot = new Polygon();
					bot.addPoint(p000.x, p000.y);
					bot.addPoint(p100.x, p100.y);
					bot.addPoint(p101.x, p101.y);
					bot.addPoint(p001.x, p001.y);
					
					Polygon right = new Polygon();
					right.addPoint(p100.x, p100.y);
					right.addPoint(p110.x, p110.y);
					right.addPoint(p111.x, p111.y);
					right.addPoint(p101.x, p101.y);
					
					if(fill) {
						g.fillPolygon(top);
						g.fillPolygon(bot);
						g.fillPolygon(front);
						g.fillPolygon(back);
						g.fillPolygon(left);
						g.fillPolygon(right);
					} else {
						g.drawPolygon(top);
						g.drawPolygon(bot);
						g.drawPolygon(front);
						g.drawPolygon(back);
						g.drawPolygon(left);
						g.drawPolygon(right);
					}
					
					
				}
				
			}
			
		}
		
		
		
	}
	
	/**
	 * Fills a cube of edge size for each set cell, so size is per cell rather than for the whole
	 * grid. Cell (ix, iy) starts at (ix*size, iy*size) with z from 0 to size, so cell (0, 0) has
	 * its corner at pos and the grid grows from there.
	 */
	public static void draw3(Graphics g, boolean[][] sprite, Color color, Vec2 pos, double size, double xzRot, double yRot) {
		
		g.setColor(color);
		
		// for each point
		for(int ix = 0; ix < sprite.length; ix++) {
			for(int iy = 0; iy < sprite[ix].length; iy++) {
				
				if(sprite[ix][iy] == true) {
    				
					double x = ix*size;
					double y = iy*size;
					
					Point p000 = transform(x + 0, y + 0, 0);
    				Point p100 = transform(x + size, y + 0, 0);
    				Point p101 = transform(x + size, y + 0, size);
    				Point p001 = transform(x + 0, y + 0, size);
    				Point p010 = transform(x + 0, y + size, 0);
    				Point p110 = transform(x + size, y + size, 0);
    				Point p111 = transform(x + size, y + size, size);
    				Point p011 = transform(x + 0, y + size, size);
    				
    				p000.translate((int) pos.x, (int) pos.y);
    				p100.translate((int) pos.x, (int) pos.y);
    				p101.translate((int) pos.x, (int) pos.y);
    				p001.translate((int) pos.x, (int) pos.y);
    				p010.translate((int) pos.x, (int) pos.y);
    				p110.translate((int) pos.x, (int) pos.y);
    				p111.translate((int) pos.x, (int) pos.y);
    				p011.translate((int) pos.x, (int) pos.y);
    				
    				Polygon top = new Polygon();
					top.addPoint(p010.x, p010.y);
					top.addPoint(p110.x, p110.y);
					top.addPoint(p111.x, p111.y);
					top.addPoint(p011.x, p011.y);
					
					Polygon front = new Polygon();
					front.addPoint(p000.x, p000.y);
					front.addPoint(p100.x, p100.y);
					front.addPoint(p110.x, p110.y);
					front.addPoint(p010.x, p010.y);
					
					Polygon back = new Polygon();
					back.addPoint(p001.x, p001.y);
					back.addPoint(p101.x, p101.y);
					back.addPoint(p111.x, p111.y);
					back.addPoint(p011.x, p011.y);
					
					Polygon left = new Polygon();
					left.addPoint(p000.x, p000.y);
					left.addPoint(p010.x, p010.y);
					left.addPoint(p011.x, p011.y);
					left.addPoint(p001.x, p001.y);
					
					Polygon bot = new Polygon();
					bot.addPoint(p000.x, p000.y);
					bot.addPoint(p100.x, p100.y);
					bot.addPoint(p101.x, p101.y);
					bot.addPoint(p001.x, p001.y);
					
					Polygon right = new Polygon();
					right.addPoint(p100.x, p100.y);
					right.addPoint(p110.x, p110.y);
					right.addPoint(p111.x, p111.y);
					right.addPoint(p101.x, p101.y);
					
					g.fillPolygon(top);
					g.fillPolygon(bot);
					g.fillPolygon(front);
					g.fillPolygon(back);
					g.fillPolygon(left);
					g.fillPolygon(right);
    			}
    			
			}
			
		}
		
		
		
	}
	
	/**
	 * Cube edge in drawSprite2, in the units transform takes.
	 */
	static double boxSiz = 10;
	
	/**
	 * How far drawSprite2's darker backing cube extends past each side of a cell.
	 */
	static double boxPadding = 2;
	
	/**
	 * Paints in two passes: a darker red cube enlarged by boxPadding on every side, then a red
	 * cube of boxSiz over it, leaving a dark rim around the shape. The first pass covers the whole
	 * grid before the second starts, so no backing cube can paint over a neighbour's front cube.
	 * Example: cell x = 1 gets backing from 8 to 22 and a front cube from 10 to 20.
	 */
	private static void drawSprite2(Graphics g, boolean[][] sprite) {
		
		for(int x = 0; x < sprite.length; x++) {
	
			for(int y = 0; y < sprite[x].length; y++) {
				
				boolean z = sprite[x][y];
				
				if(z == true) {
				
				g.setColor(Color.red.darker());
				fillCube2(g, boxSiz*x - boxPadding, boxSiz*y - boxPadding, boxSiz + boxPadding*2);
				}
				
			}
			
		}
		
		for(int x = 0; x < sprite.length; x++) {
			
			for(int y = 0; y < sprite[x].length; y++) {
				
				if(sprite[x][y] == true) {
				
					g.setColor(Color.red);
					fillCube2(g, boxSiz*x, boxSiz*y, boxSiz);
				}
				
			}
			
		}
		
		g.setColor(Color.black);
		
		for(int x = 0; x < sprite.length; x++) {
	
			for(int y = 0; y < sprite[x].length; y++) {
				
				boolean z = sprite[x][y];
				
			}
			
		}
		
	}
	
	/**
	 * Fills a cube with one corner at (x, y, 0) and edge boxSize on all three axes, in the
	 * caller's current color. It adds no pos offset, so its place depends only on the Graphics
	 * origin.
	 */
	private static void fillCube2(Graphics g, double x, double y, double boxSize) {
		
		Point p000 = transform(x + 0, y + 0, 0);
		Point p100 = transform(x + boxSize, y + 0, 0);
		Point p101 = transform(x + boxSize, y + 0, boxSize);
		Point p001 = transform(x + 0, y + 0, boxSize);
		Point p010 = transform(x + 0, y + boxSize, 0);
		Point p110 = transform(x + boxSize, y + boxSize, 0);
		Point p111 = transform(x + boxSize, y + boxSize, boxSize);
		Point p011 = transform(x + 0, y + boxSize, boxSize);
		
		Polygon top = new Polygon();
		top.addPoint(p010.x, p010.y);
		top.addPoint(p110.x, p110.y);
		top.addPoint(p111.x, p111.y);
		top.addPoint(p011.x, p011.y);
		
		Polygon front = new Polygon();
		front.addPoint(p000.x, p000.y);
		front.addPoint(p100.x, p100.y);
		front.addPoint(p110.x, p110.y);
		front.addPoint(p010.x, p010.y);
		
		Polygon back = new Polygon();
		back.addPoint(p001.x, p001.y);
		back.addPoint(p101.x, p101.y);
		back.addPoint(p111.x, p111.y);
		back.addPoint(p011.x, p011.y);
		
		Polygon left = new Polygon();
		left.addPoint(p000.x, p000.y);
		left.addPoint(p010.x, p010.y);
		left.addPoint(p011.x, p011.y);
		left.addPoint(p001.x, p001.y);
		
		Polygon bot = new Polygon();
		bot.addPoint(p000.x, p000.y);
		bot.addPoint(p100.x, p100.y);
		bot.addPoint(p101.x, p101.y);
		bot.addPoint(p001.x, p001.y);
		
		Polygon right = new Polygon();
		right.addPoint(p100.x, p100.y);
		right.addPoint(p110.x, p110.y);
		right.addPoint(p111.x, p111.y);
		right.addPoint(p101.x, p101.y);
		
		g.fillPolygon(top);
		g.fillPolygon(bot);
		g.fillPolygon(front);
		g.fillPolygon(back);
		g.fillPolygon(left);
		g.fillPolygon(right);
		
	}
	
}
