/*
 * Base for game objects: a position, a size and a removal flag, with collision tested through a
 * square half the size, centred on the position.
 */
package entities;

import utils.Rect;
import utils.Vec2;

public class Entity {

	public Vec2 pos;
	public int size;
	public boolean shallBeRemoved;
	public Rect getMyRect(){
		// With size 10, size / 4 is 2 in integer division, so the square starts at pos minus 2 and
		// is 5 wide.
		return new Rect(pos.x - size / 4, pos.y - size / 4, size * 0.5, size * 0.5);
	}
	
	public boolean intersects(Rect r){
		// Tests both rectangles against each other, so a hit counts if either check reports
		// overlap.
		if(getMyRect().intersects(r) || r.intersects(getMyRect())){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean collides(Entity e){
		return intersects(e.getMyRect());
	}	
	
}
