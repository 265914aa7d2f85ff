/*
 * Owns the list of live effects. Game code calls the factory methods to add effects and play their
 * sounds; each frame simulate advances and prunes them, and drawGame and drawHud paint the world
 * and HUD subsets separately. Effects keep creation order, so later ones draw on top.
 */
package effects;

import entities.units.Unit;

import java.awt.Graphics;
import java.awt.Point;
import java.util.LinkedList;

import sound.Sound;

import utils.Vec2;

public class EffectHandler {

	LinkedList<Effect> effects = new LinkedList<>();
	Sound sound;

	public EffectHandler(Sound sound) {
		this.sound = sound;
	}

	public void simulate() {

		for (int i = 0; i < effects.size(); i++) {
			effects.get(i).simulate();
		}

		// Pruning runs after every effect has ticked; stepping i back after a removal stops the
		// next effect from being skipped.
		for (int i = 0; i < effects.size(); i++) {
			if (effects.get(i).isFinsihed()) {
				effects.remove(i);
				i--;
			}
		}
	}

	public void drawGame(Graphics g) {

		for (int i = 0; i < effects.size(); i++) {

			if (effects.get(i).isOnHud())
				continue;

			effects.get(i).draw(g);

		}
	}

	public void drawHud(Graphics g) {

		for (int i = 0; i < effects.size(); i++) {

			if (!effects.get(i).isOnHud())
				continue;

			effects.get(i).draw(g);

		}
	}

	public void newSmallExplosion(Vec2 pos) {
		effects.add(new Explosion(pos, 200, 0, 1, 150));
		sound.playSound(Sound.EXPLOSION_SMALL);
	}

	public void newMediumExplosion(Vec2 pos) {
		// Explosion arguments are centre, particle count, min and max speed and lifetime; the
		// second, faster burst makes medium and large blasts spread further.
		effects.add(new Explosion(pos, 200, 0, 1, 150));
		effects.add(new Explosion(pos, 50, 1, 2, 150));
		sound.playSound(Sound.EXPLOSION_MEDIUM);
	}

	public void newLargeExplosion(Vec2 pos) {
		effects.add(new Explosion(pos, 400, 0, 1, 150));
		effects.add(new Explosion(pos, 100, 2, 3, 150));
		sound.playSound(Sound.EXPLOSION_LARGE);
	}

	public void newMissileSmoke(Vec2 pos) {
		effects.add(new Smoke(pos, 100, 0, 0.25, 75));
	}

	public void newBuildSpray(Unit builder, Unit buildTarget) {
		effects.add(new BuildSpray(builder, buildTarget));
	}

	public void newBuildRect(Point pos, int size) {
		effects.add(new BuildRect(pos, size));
		sound.playSound(Sound.CLICK);
	}

	public void newBuildMenuEffect(int x, int y, int size) {
		sound.playSound(Sound.CLICK);
		effects.add(new BuildMenuEffect(x, y, size));
	}

	public void newNotEnoughResourcesEffect(int x, int y) {
		effects.add(new NotEnoughResourcesEffect(x, y));
	}

}
