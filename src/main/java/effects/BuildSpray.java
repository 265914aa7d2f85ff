/*
 * One build particle flying in a straight line from the builder's spray origin toward a random
 * point near the centre of its target, finishing once it has covered that distance.
 */
package effects;

import entities.units.Unit;

import game.Game;

import java.awt.Color;
import java.awt.Graphics;

import utils.Vec2;

public class BuildSpray implements Effect {

	int HALF_SIZE = 2;
	double speed = 3d;
	Vec2 pos;
	Vec2 speeds;

	int time;

	public static final Color BUILD_SPRAY_COLOR = new Color(41, 254, 116);

	public BuildSpray(Unit builder, Unit buildTarget) {
		// The aim point is offset by up to a quarter of the target's size on each axis.
		double diff = buildTarget.size / 2d;
		Vec2 target = buildTarget.pos.translateClone(Math.random() * diff
				- diff / 2, Math.random() * diff - diff / 2);
		double angle = Game.angleFromTo(builder.pos, target);
		pos = builder.getBuildSprayOrigin();

		speeds = new Vec2(speed * Math.cos(angle), speed * Math.sin(angle));
		// Ticks needed at 3 pixels per tick: a 30-pixel distance gives 10, and since isFinsihed
		// waits for time below 0 the particle moves 11 times.
		time = (int) (pos.disTo(target) / speed);
	}

	@Override
	public boolean isFinsihed() {
		if (time < 0)
			return true;
		return false;
	}

	@Override
	public void simulate() {
		pos.move(speeds);
		time--;
	}

	@Override
	public void draw(Graphics g) {
		g.setColor(BUILD_SPRAY_COLOR);
		g.fillRect((int) pos.x - HALF_SIZE, (int) pos.y - HALF_SIZE,
				HALF_SIZE * 2, HALF_SIZE * 2);
	}

	@Override
	public boolean isOnHud() {
		return false;
	}

}
