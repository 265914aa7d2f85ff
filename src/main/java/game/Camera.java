/*
 * Scrolls the view over the map, where pos is the top-left corner of the screen in map
 * coordinates. Each update either centres on a tracked entity or moves 15 units per step for arrow
 * keys, or for the mouse within 1 px of a fullscreen edge. Any manual move drops tracking. The
 * result is then clamped to the map.
 */
package game;

import entities.Entity;

import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

import maps.B23Map;

import utils.Vec2;

public class Camera {

	public Vec2 pos;
	private double speed = 15;
	private JFrame frame;
	private int panDis = 1;
	private Entity track;
	
	public Camera(Vec2 pos, JFrame frame){
		this.pos = pos;
		this.frame = frame;
	}

	public void update(Input input, B23Map map){
		
		if(track != null) {
			//mst kanske göra interpolering 
			pos = track.pos.clone();
			pos.x -= frame.getWidth()/2;
			pos.y -= frame.getHeight()/2;
		}
		
		if(input.isKeyDown(KeyEvent.VK_LEFT)){
			pos.x -= speed;
			track = null;
		}
		if(input.isKeyDown(KeyEvent.VK_RIGHT)){
			pos.x += speed;
			track = null;
		}
		if(input.isKeyDown(KeyEvent.VK_UP)){
			pos.y -= speed;
			track = null;
		}
		if(input.isKeyDown(KeyEvent.VK_DOWN)){
			pos.y += speed;
			track = null;
		}
		
		Point mp = input.getMousePoint();
		int w = frame.getWidth(), h = frame.getHeight();
		
		// edge panning only in fullscreen
		if(frame.isUndecorated()){
			if(mp.x<=panDis){
				pos.x -= speed; track = null;}
			if(mp.y<=panDis){
				pos.y -= speed; track = null;}
			if(mp.x>=w-panDis){
				pos.x += speed; track = null;}
			if(mp.y>=h-panDis){
				pos.y += speed; track = null;}
		}
		
		if(!Settings.DEBUG_NO_CAMERA_BOUNDARIES)
			moveIntoBoundraries(map);
		
	}
	
	private void moveIntoBoundraries(B23Map map){
		
		if(map == null) return;
		
		if(pos.x<0)
			pos.x = 0;
		if(pos.y<0)
			pos.y = 0;
		// Example: with a 3000-wide map and a 1000-wide frame, x stays between 0 and 2000. If the
		// map is smaller than the frame, this later clamp wins and leaves x negative.
		if(pos.x > map.getWidth()-frame.getWidth())
			pos.x = map.getWidth()-frame.getWidth();
		if(pos.y > map.getHeight()-frame.getHeight())
			pos.y = map.getHeight()-frame.getHeight();
		
	}

	public void track(Entity e) {
		track = e;
	}

	public void setPosCenter(Vec2 p) {
		pos = new Vec2( p.x - frame.getWidth()/2, p.y - frame.getHeight()/2);
	}

}
