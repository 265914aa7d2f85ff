/*
 * Homing rocket that turns towards its target unit in every tick, leaves smoke and either hits one
 * enemy (DEFENDER) or explodes over an area (ICBM). The constructor sets stats by type; simulate
 * aims, moves and resolves hits.
 */
package entities.projectiles;

import entities.units.Unit;

import game.Game;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

import sound.Sound;

import utils.Vec2;

public class Missile extends Projectile {

	double angle;
	Unit target;
	MissileType type;
	int drawLen, drawWidth;
	
	/**
	 * smokeCounter counts down each tick, so one smoke puff appears every 5 ticks.
	 */
	int smokeTime = 5, smokeCounter = smokeTime;
	
	public enum MissileType{
		DEFENDER,
		ICBM,
	}	
	public Missile(int myPlayerID, int myUnitID, Vec2 startPos,
			Game game, Unit target, MissileType type) {
		super(myPlayerID, myUnitID, startPos, game);
		this.type = type;
		this.target = target;
		switch (type){
		case DEFENDER:
			speed = 10.0;
			drawLen = 10;
			drawWidth = 3;
			damage = 20.0;
			break;
		case ICBM:
			speed = 5.0;
			drawLen = 30;
			drawWidth = 5;
			damage = 200.0;
			break;
		}
		game.sound.playSound(Sound.MISSILE);
	}
	
	@Override
	public void simulate(){
		// When the target is gone the missile still moves this tick, but the hit loop is skipped
		// because of the flag.
		if(target.shallBeRemoved){
			shallBeRemoved = true;
		}
		// Aim is recomputed from the current position in every tick, which makes the missile
		// follow a moving target.
		angle = Game.angleFromTo(pos, target.pos);
		double dx = Math.cos(angle) * speed;
		double dy = Math.sin(angle) * speed;
		speeds = new Vec2(dx, dy); 
		smokeCounter--;
		if(smokeCounter <= 0){
			smokeCounter = smokeTime;
			game.effectHandler.newMissileSmoke(pos.clone());
		}
		if(pos.x < 0 || pos.x > game.map.getWidth() || pos.y < 0 || pos.y > game.map.getHeight()){
			shallBeRemoved = true;
		}
		pos.x += speeds.x;
		pos.y += speeds.y;
		ArrayList<Unit> units = game.map.getUnitsFromAdjecentTiles(this);
		// The flag in the loop condition lets only the first enemy contact count.
		for(int i = 0; i < units.size() && !shallBeRemoved; i++){
			Unit uColl = units.get(i);
			if(uColl.myPlayerID != myPlayerID && collides(uColl)){
				switch (type){
				case DEFENDER:
					uColl.takeDamage(damage);
					break;
				case ICBM:
					double aoeRadius = 60.0;
					// Reuses i; after the blast loop the outer loop ends, which also matches the
					// flag set just below.
					for(i = 0; i < units.size(); i++){
						Unit u = units.get(i);
						// The radius is measured from the missile to the unit centre, and the
						// struck unit is always included.
						if(u.myPlayerID != myPlayerID && (pos.disTo(u.pos) <= aoeRadius || u == uColl)){
							u.takeDamage(damage);
						}
					}
					game.effectHandler.newLargeExplosion(pos.clone());
					break;
				}
				shallBeRemoved = true;
			}
		}
	}
	
	@Override
	public void draw(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		// The line width comes from the type, 3 for DEFENDER and 5 for ICBM, and is reset to 1
		// after drawing.
		g2.setStroke(new BasicStroke(drawWidth));
		g.setColor(Color.gray);
		g.drawLine((int) pos.x, (int) pos.y, (int) (pos.x + drawLen * Math.cos(angle)), (int) (pos.y + drawLen * Math.sin(angle)));
		g2.setStroke(new BasicStroke(1));
	}

}
