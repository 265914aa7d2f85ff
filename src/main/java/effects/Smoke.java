package effects;

import java.awt.Color;
import java.awt.Graphics;

import utils.Vec2;

/**
 * Same particle scheme as Explosion, with gray particles and no opening flash.
 */
public class Smoke implements Effect {

	private static final int HALF_SIZE = 2;

	private int time;
	private final int startTime;

	private Vec2[] particlesPos, particlesSpeeds;
	private boolean[] particlesVisible;
	private Vec2 center;

	public Smoke(Vec2 pos, int numParticles, double minSpeed, double maxSpeed,
			int time) {
		this.time = time;
		this.startTime = time;
		center = pos;
		// Set the center, it is the same as the pos

		particlesPos = new Vec2[numParticles];
		particlesSpeeds = new Vec2[numParticles];
		particlesVisible = new boolean[numParticles];
		// Init the arrays

		for (int i = 0; i < particlesPos.length; i++) {
			particlesVisible[i] = true;
			// All particles start of being visible.
			particlesPos[i] = pos.clone();
			// The position is the same as the center
			double angle = Math.random() * Math.PI * 2;
			// The particles may go in any direction
			double speed = minSpeed + Math.random() * (maxSpeed - minSpeed);
			// The speed is randomly between the min and max speed
			particlesSpeeds[i] = new Vec2(Math.cos(angle) * speed,
					Math.sin(angle) * speed);
			// Calculate what speed in each direction the particle needs
		}
	}

	@Override
	public void simulate() {
		for (int i = 0; i < particlesPos.length; i++) {
			// Hidden particles keep moving, so positions stay consistent, but they are never drawn
			// again.
			particlesPos[i].move(particlesSpeeds[i].x, particlesSpeeds[i].y);
			// Move every particle, hidden ones too
			if (Math.random() > 0.975) {
				particlesVisible[i] = false;
				// Randomly hide particles so the smoke thins out
			}
		}
		// Finished at time <= 0, so it runs exactly the given number of ticks.
		time--;
	}

	@Override
	public void draw(Graphics g) {
		for (int i = 0; i < particlesPos.length; i++) {
			if (particlesVisible[i]) {
				// Only draw the particle if it is visible
				int c = (int) (25 + Math.random() * 100);
				// Create a nice gray color
				g.setColor(new Color(c, c, c));
				int x = (int) particlesPos[i].x;
				int y = (int) particlesPos[i].y;

				g.fillRect(x - HALF_SIZE, y - HALF_SIZE, HALF_SIZE * 2,
						HALF_SIZE * 2);
			}
		}
	}

	@Override
	public boolean isFinsihed() {
		if (time <= 0)
			return true;
		return false;
	}

	@Override
	public boolean isOnHud() {
		return false;
	}

}
