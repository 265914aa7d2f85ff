package effects;

import java.awt.Color;
import java.awt.Graphics;

import utils.Vec2;

public class Explosion implements Effect {

	private static final int HALF_SIZE = 2;

	private int time;
	private final int startTime;

	private Vec2[] particlesPos, particlesSpeeds;
	private boolean[] particlesVisible;
	private Vec2 center;

	// when creating a new exp, give center and amount of particles,
	// and min/max speed, and for how long to run the exp
	public Explosion(Vec2 pos, int numParticles, double minSpeed,
			double maxSpeed, int time) {
		this.time = time;
		this.startTime = time;
		center = pos;

		particlesPos = new Vec2[numParticles];
		particlesSpeeds = new Vec2[numParticles];
		particlesVisible = new boolean[numParticles];

		for (int i = 0; i < particlesPos.length; i++) {
			particlesVisible[i] = true;
			// set particle to be visible
			particlesPos[i] = pos.clone();
			// Each particle gets a uniformly random direction and a speed between minSpeed and
			// maxSpeed.
			double angle = Math.random() * Math.PI * 2; // set angle
			double speed = minSpeed + Math.random()
					* (maxSpeed - minSpeed);
			// calculate speed
			particlesSpeeds[i] = new Vec2(Math.cos(angle) * speed,
					Math.sin(angle) * speed);
			// calculate the speed
		}
	}

	@Override
	public void simulate() {
		for (int i = 0; i < particlesPos.length; i++) {
			particlesPos[i].move(particlesSpeeds[i].x, particlesSpeeds[i].y);
			// simulate all particles, hidden ones too
			if (Math.random() > 0.975) {
				particlesVisible[i] = false;
				// randomly remove particles
			}
		}
		// isFinsihed is true at time <= 0, so the explosion lasts exactly the given number of
		// simulate calls.
		time--;
	}

	@Override
	public void draw(Graphics g) {
		// The flash circle is shown only while fewer than 5 ticks have passed.
		if (startTime - time < 5) {
			// The green channel ranges from 0 to below 63 * 4 = 252, giving red to orange. It must
			// stay within 255 for Color.
			g.setColor(new Color(255, (int) (Math.random() * 63
					* (4 - Math.random() * 4)), 0));
			int hs = 50;
			g.fillOval((int) center.x - hs, (int) center.y - hs, hs * 2, hs * 2);
			// draw a big circle first
		}

		for (int i = 0; i < particlesPos.length; i++) {
			if (particlesVisible[i]) {
				g.setColor(new Color(255, (int) (Math.random() * 63
						* (4 - Math.random() * 4)), 0));
				// create a nice red color

				int x = (int) particlesPos[i].x;
				int y = (int) particlesPos[i].y;
				g.fillRect(x - HALF_SIZE, y - HALF_SIZE, HALF_SIZE * 2,
						HALF_SIZE * 2);
				// if a particle is visible draw it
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
