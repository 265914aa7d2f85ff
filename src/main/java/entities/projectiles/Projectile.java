/*
 * Shared base for shots. It holds owner ids, speed, a velocity vector, damage and the game. Its
 * default simulate moves by the velocity, damages each overlapping enemy unit and flags itself for
 * removal. Subclasses must set speeds before simulate runs.
 */
package entities.projectiles;

import entities.Entity;
import entities.units.Unit;

import game.Game;

import java.awt.Graphics;
import java.util.ArrayList;

import utils.Vec2;

public abstract class Projectile extends Entity {

	protected int myUnitID, myPlayerID;
	/**
	 * Default speed and damage that subclasses overwrite in their constructors.
	 */
	protected double speed = 15.0;
	protected Vec2 speeds;
	protected Game game;
	
	protected double damage = 5.0;
	
	public Projectile(int myPlayerID, int myUnitID, Vec2 startPos, Game game) {
		super();
		this.game = game;
		this.myPlayerID = myPlayerID;
		this.myUnitID = myUnitID;
		pos = startPos.clone();
		size = 10;
	}
	
	public void simulate(){
		// The check comes before the move, so a shot at the edge is flagged one step after it
		// leaves the map.
		if(pos.x < 0 || pos.x > game.map.getWidth() || pos.y < 0 || pos.y > game.map.getHeight()){
			shallBeRemoved = true;
		}
		pos.x += speeds.x;
		pos.y += speeds.y;
		ArrayList<Unit> units = game.map.getUnitsFromAdjecentTiles(this);
		// The loop goes on after a hit, so several overlapping enemies can each take damage in one
		// tick.
		for(int i = 0; i < units.size(); i++){
			Unit u = units.get(i);
			if(u.myPlayerID != myPlayerID && collides(u)){
				u.takeDamage(damage);				
				shallBeRemoved = true;
			}
		}
	}
	
	public abstract void draw(Graphics g);
}
