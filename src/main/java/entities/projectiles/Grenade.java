/*
 * Cannon shell that flies straight at a fixed speed and hurts every enemy unit within its blast
 * radius on the first enemy contact. The constructor picks the stats from the type and aims once,
 * then simulate moves, checks nearby units and flags removal.
 */
package entities.projectiles;

import entities.units.Unit;

import game.Game;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

import sound.Sound;

import utils.Vec2;

public class Grenade extends Projectile {

	public enum GrenadeType{
		STUMPY,
		BULLDOG,
		GUARDIAN,
		HOVER,
	}
	int drawSize;
	double aoeRadius;
	GrenadeType type;
	public Grenade(int myPlayerID, int myUnitID, Vec2 startPos, Game game, GrenadeType type, Vec2 targetPos) {
		super(myPlayerID, myUnitID, startPos, game);
		this.type = type;
		speed = 5.0;
		// The type sets damage, blast radius and drawn diameter; speed is 5 for all of them.
		switch (type){
		case STUMPY:
			damage = 30.0;
			aoeRadius = 30.0;
			drawSize = 7;
			break;
		case BULLDOG:
			damage = 60.0;
			aoeRadius = 40.0;
			drawSize = 10;
			break;
		case GUARDIAN:
			damage = 40.0;
			aoeRadius = 300.0;
			drawSize = 15;
			break;
		case HOVER:
			damage = 40.0;
			aoeRadius = 40.0;
			drawSize = 8;
			break;
		default:
			System.err.println("unknown type in grenade: " + type);
			break;
		}
		// The collision square follows the drawn diameter, so BULLDOG (10) gets a 5-wide hit
		// square.
		size = drawSize;
		game.sound.playSound(Sound.CANNON);
		// Direction is fixed here, so the shell keeps flying in this line and does not track its
		// target.
		double angle = Game.angleFromTo(startPos, targetPos);
		double dx = Math.cos(angle) * speed;
		double dy = Math.sin(angle) * speed;
		speeds = new Vec2(dx, dy); 
		
	}
	
	@Override
	public void simulate(){
		// The flag is set before moving, so a shell that has left the map still moves and tests
		// collisions once more in this tick.
		if(pos.x < 0 || pos.x > game.map.getWidth() || pos.y < 0 || pos.y > game.map.getHeight()){
			shallBeRemoved = true;
		}
		pos.x += speeds.x;
		pos.y += speeds.y;
		ArrayList<Unit> units = game.map.getUnitsFromAdjecentTiles(this);
		for(int i = 0; i < units.size() && !shallBeRemoved; i++){
			Unit uColl = units.get(i);
			if(uColl.myPlayerID != myPlayerID && collides(uColl)){
				// Reuses i, so after the blast the outer loop also ends.
				for(i = 0; i < units.size(); i++){
					Unit u = units.get(i);
					// Distance runs from shell to unit centre; the unit that was hit is always
					// damaged, even when its centre lies outside the radius.
					if(u.myPlayerID != myPlayerID && (pos.disTo(u.pos) <= aoeRadius || u == uColl)){
						u.takeDamage(damage);
					}
				}
				switch (type){
				case STUMPY:
				case GUARDIAN:
				case HOVER:
				case BULLDOG:
					game.effectHandler.newSmallExplosion(pos.clone());
					break;
				}
				shallBeRemoved = true;
			}
		}
	}

	@Override
	public void draw(Graphics g) {		
		// Green runs from 0 up to just under 252 and is random in each frame, so the shell
		// flickers between red and yellow.
		g.setColor(new Color(255, (int) (Math.random() * 63.0 * (4.0 - Math.random() * 4.0)), 0));
		g.fillOval((int) pos.x - drawSize / 2, (int) pos.y - drawSize / 2, drawSize, drawSize);
	}

}
