/*
 * Straight-flying bolt whose colour, damage and drawn length come from its type. It uses the
 * inherited simulate, so it damages the enemy units it overlaps and is then removed.
 */
package entities.projectiles;

import game.Game;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import sound.Sound;

import utils.Vec2;

public class Laser extends Projectile {

	Color color;
	public enum LaserType{
		ORANGE,
		RED,
		GREEN,
		BLUE,
	}	
	/**
	 * angle is kept so draw can lay the line along the direction of flight.
	 */
	double drawLen, angle;
	public Laser(int myPlayerID, int myUnitID, Vec2 startPos, Vec2 targetPos,Game game, LaserType type) {
		super(myPlayerID, myUnitID, startPos, game);
		switch (type){
		case ORANGE:
			color = Color.ORANGE;
			damage = 10.0;
			speed = 10.0;
			drawLen = 20.0;
			break;
		case RED:
			color = Color.RED;
			damage = 20.0;
			speed = 10.0;
			drawLen = 30.0;
			break;
		case GREEN:
			color = Color.yellow;
			damage = 30.0;
			speed = 10.0;
			drawLen = 30.0;
			break;
		case BLUE:
			color = Color.cyan;
			damage = 50.0;
			speed = 10.0;
			drawLen = 50.0;
			break;
		default:
			System.err.println("unknown type in laser: " + type);
			break;
		
		}
		// Direction is fixed at creation from the start point towards the target point.
		angle = Game.angleFromTo(startPos, targetPos);
		double dx = Math.cos(angle) * speed;
		double dy = Math.sin(angle) * speed;
		speeds = new Vec2(dx, dy); 
		// The same sound plays for every laser type.
		game.sound.playSound(Sound.LASER_ORANGE);
		
	}
	
	@Override
	public void draw(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(new BasicStroke(3));
		g.setColor(color);
		// The line runs forward from the current position along the flight angle, drawLen pixels
		// long.
		g.drawLine((int) pos.x, (int) pos.y, (int) (pos.x + drawLen * Math.cos(angle)), (int) (pos.y + drawLen * Math.sin(angle)));
		// Resets the stroke width so later drawing on the same Graphics is not 3 pixels wide.
		g2.setStroke(new BasicStroke(1));
	}

}
