/*
 * Runs a game unit through a per-tick loop. Each `simulate` call takes the unit out of the map's
 * spatial index, acts on the order at the front of its FIFO order queue, optionally picks and
 * shoots a nearby enemy, and puts the unit back. Builders and factories pay the owning player's
 * resources to spawn new units whose first order is a `UnitBeingBuiltOrder`. Those units finish
 * through repeated `takeBuild` calls and decay back when no one feeds them. Movement is tested
 * against map tile types and neighbouring units. Drawing re-renders a cached sprite image only
 * when rotation changes or construction is in progress.
 */
package entities.units;

import entities.Entity;
import entities.projectiles.Laser;
import entities.projectiles.Projectile;
import entities.units.unitOrders.UnitAttackOrder;
import entities.units.unitOrders.UnitBeingBuiltOrder;
import entities.units.unitOrders.UnitBuilderBuildOrder;
import entities.units.unitOrders.UnitFactoryBuildOrder;
import entities.units.unitOrders.UnitHelpBuildOrder;
import entities.units.unitOrders.UnitMoveOrder;
import entities.units.unitOrders.UnitMoveOutFromFactoryOrder;
import entities.units.unitOrders.UnitOrder;

import fonts.Fonts;

import game.B23Client;
import game.Game;
import game.Settings;
import game.Sprite3D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

import maps.B23Map;

import utils.Vec2;

public abstract class Unit extends Entity {

	/**
	 * Compared with other units' `myPlayerID` to tell enemies apart, and with `game.myPlayerID` to
	 * decide whether order paths are shown.
	 */
	public int myPlayerID;
	public int unitID;
	Game game;

	/**
	 * The head of this queue is the current order; `simulate` acts only on it, and `nextOrder`
	 * drops it once it is done or cannot apply to this unit.
	 */
	LinkedList<UnitOrder> orders = new LinkedList<UnitOrder>();

	// attacking
	protected Unit automaticTarget;
	/**
	 * Set by `tryFire` and cleared at the start of each `simulate`, so automatic targeting does
	 * nothing in a tick where an attack order already fired.
	 */
	protected boolean hasTriedFire;

	/**
	 * Layers of voxel-like art: with `artStanding` only layer 0 is drawn upright; otherwise every
	 * layer is drawn flat, each one raised by one cell height.
	 */
	protected boolean[][][] sprite;
	protected boolean artStanding = true;
	protected double rot;
	protected double rotationOffset;
	/**
	 * Reset to `rot` plus 90 degrees every tick and only pointed elsewhere by `tryFire`, so the
	 * turret falls back to the hull direction when nothing is shot at.
	 */
	protected double turretRotation;

	// build off
	boolean canBuild = false;
	/**
	 * Chooses which build order applies: `UnitFactoryBuildOrder` needs it true,
	 * `UnitHelpBuildOrder` needs it false, and it is passed into the `UnitBeingBuiltOrder` of
	 * spawned units.
	 */
	boolean factoryBuilder = false; // can produce units
	/**
	 * Amount taken off a target's `buildTimeLeft` per tick of building.
	 */
	int buildSpeed = 0;
	double buildRange = 0;
	/**
	 * Indexed by the build-list position stored in build orders and factory queues.
	 */
	public UnitType[] builds;

	// combat stats
	boolean canAttack = false;
	double attackRange = 0;
	/**
	 * Number of firing ticks between shots, counted down in `tryFire`.
	 */
	int reloadTime = 0; // interval of frames

	protected double health = 100;
	protected double maxHealth;

	/**
	 * Distance moved per tick; a target closer than this is reached in one snap.
	 */
	double speed = 0;

	protected boolean canMove = false;
	protected boolean canMoveLand = false;
	protected boolean canMoveWater = false;

	protected int resourceMake = 0;

	protected boolean extractor = false;

	// for optimization
	int reloadTimeCounter = reloadTime;
	/**
	 * Guards `tryExplode` so repeated lethal damage produces one explosion.
	 */
	protected boolean hasExploded = false;

	/**
	 * Last rotations the sprite cache was rendered with; `drawSprite` re-renders only when `rot`
	 * or `turretRotation` differ from these.
	 */
	protected double previousRot;
	protected double previousTurretRot;
	/**
	 * Side of the square off-screen image in pixels, with the unit drawn at its centre.
	 */
	protected int spriteCacheSize = 100;
	protected BufferedImage spriteCache = new BufferedImage(spriteCacheSize,
			spriteCacheSize, BufferedImage.TYPE_INT_ARGB);
	/**
	 * Timestamp in milliseconds used to show the not-enough-resources effect at most once every
	 * 3000 ms.
	 */
	protected long lastNotEnoughResourcesTime;


	/**
	 * Start orders are queued in array order; a null array leaves the queue empty. Size defaults
	 * to 50 and `health` to 100, while `maxHealth` stays 0 until `initHealth` runs.
	 */
	public Unit(Game game, Vec2 pos, int myPlayerID, int unitID,
			UnitOrder[] startOrders) {
		super();
		this.pos = pos;
		this.myPlayerID = myPlayerID;
		this.unitID = unitID;
		this.game = game;
		super.size = 50;
		if (startOrders != null) {
			for (int i = 0; i < startOrders.length; i++) {
				this.orders.addLast(startOrders[i]);
			}
		}
	}

	/**
	 * Sets current and maximum health together; the health bar draws `health / maxHealth`.
	 */
	protected void initHealth(int health) {
		maxHealth = health;
		this.health = health;
	}

	public void simulate() {
		hasTriedFire = false;
		// Default turret direction for this tick; an order or automatic target that fires
		// overrides it.
		turretRotation = rot + Math.toRadians(90);


		// move out of map regarding
		game.map.removeUnit(this);

		// Only the head order runs, and at most one handler per tick; a handler that calls
		// `nextOrder` makes the following order start on the next tick.
		UnitOrder uo = getCurrentOrder();
		if (uo != null) {
			if (uo instanceof UnitMoveOrder) {
				simulateOrder((UnitMoveOrder) uo);
			} else if (uo instanceof UnitAttackOrder) {
				simulateOrder((UnitAttackOrder) uo);
			} else if (uo instanceof UnitFactoryBuildOrder) {
				simulateOrder((UnitFactoryBuildOrder) uo);
			} else if (uo instanceof UnitMoveOutFromFactoryOrder) {
				simulateOrder((UnitMoveOutFromFactoryOrder) uo);
			} else if (uo instanceof UnitBeingBuiltOrder) {
				simulateOrder((UnitBeingBuiltOrder) uo);
			} else if (uo instanceof UnitBuilderBuildOrder) {
				simulateOrder((UnitBuilderBuildOrder) uo);
			} else if (uo instanceof UnitHelpBuildOrder) {
				simulateOrder((UnitHelpBuildOrder) uo);
			} else {
				System.err.println("unkonw unit order: " + uo);
			}
		}
		// Runs after the order so `hasTriedFire` already reflects whether the order fired this
		// tick.
		if (canAttack) {
			simulateAutomaticTarget();
		}

		// reset state
		game.map.addUnit(this);
	}

	/**
	 * Acquiring and shooting happen on separate ticks: a tick that finds a new target returns
	 * straight away, and the next tick fires. The first enemy in `game.getUnits()` order that is
	 * within range is taken, not the nearest one. Units still under construction never target.
	 */
	private void simulateAutomaticTarget() {
		if (!hasTriedFire && isFinishedBuilt()) {
			if (automaticTarget != null && automaticTarget.isDead()) {
				automaticTarget = null;
			}
			if (automaticTarget == null
					|| !(disTo(automaticTarget) <= attackRange)) {
				automaticTarget = null;
				// look for new targets
				ArrayList<Unit> units = game.getUnits();
				for (int i = 0; i < units.size(); i++) {
					Unit u = units.get(i);
					if (u.myPlayerID != myPlayerID) { // is enemy
						if (disTo(u) <= attackRange) {
							automaticTarget = u;
							return;
						}
					}
				}
			} else {
				// try fire
				tryFire(automaticTarget);
			}
		}
	}

	/**
	 * Factories and non-builders drop this order. A builder walks toward the target until within
	 * `buildRange`, then feeds it `buildSpeed` per tick until it is finished or dead.
	 */
	private void simulateOrder(UnitHelpBuildOrder uhbo) {
		if (!canBuild || factoryBuilder) {
			nextOrder();
			return;
		}
		if (uhbo.target.isFinishedBuilt() || uhbo.target.isDead()) {
			// target finished
			nextOrder();
		} else {
			// still work to be done
			if (uhbo.target.pos.disTo(pos) <= buildRange) {
				// target in range
				uhbo.target.takeBuild(buildSpeed);
				game.effectHandler.newBuildSpray(this, uhbo.target);
			} else {
				moveTo(uhbo.target.pos);
			}
		}
	}

	/**
	 * Walks to `ubbo.pos`, then creates the unit once (paying its cost), then keeps feeding it
	 * each tick until it is finished or dead. If resources are short, it waits in place and
	 * retries every tick.
	 */
	private void simulateOrder(UnitBuilderBuildOrder ubbo) {
		if (!canBuild) {
			nextOrder();
			return;
		}

		if (ubbo.pos.disTo(pos) <= buildRange) {
			// in range of build order
			if (ubbo.buildTarget == null) {
				// target does not exist yet

				UnitType type = builds[ubbo.buildListPos];
				int cost = UnitType.getBuildCost(type);
				// The cost is only taken when the player's stock covers it completely.
				if (cost > game.findPlayer(myPlayerID).resources) {
					// not enough resources
					if (System.currentTimeMillis() - lastNotEnoughResourcesTime > 3000) {
						lastNotEnoughResourcesTime = System.currentTimeMillis();
						game.effectHandler.newNotEnoughResourcesEffect(
								(int) this.pos.x, (int) this.pos.y);
					}
				} else {
					// enough recourses -> create new unit
					game.findPlayer(myPlayerID).resources -= cost;
					// The new unit's only order is construction, using the type's build time and
					// this unit's `factoryBuilder` flag.
					Unit buildUnit = UnitType.newUnit(type, game, ubbo.pos,
							myPlayerID, game.nextUnitID(),
							new UnitOrder[] { new UnitBeingBuiltOrder(
									UnitType.getBuildTime(type), factoryBuilder) });
					// Storing the unit makes later ticks take the feeding branch instead of
					// spawning again.
					ubbo.buildTarget = buildUnit;

					game.addUnit(buildUnit);
				}

			} else {
				// target created
				if (ubbo.buildTarget.isFinishedBuilt()
						|| ubbo.buildTarget.isDead()) {
					// nothing to be done
					nextOrder();
				} else {
					// spray resources into target
					game.effectHandler.newBuildSpray(this, ubbo.buildTarget);
					ubbo.buildTarget.takeBuild(buildSpeed);
				}
			}
		} else {
			// move to target position
			moveTo(ubbo.pos);
		}
	}

	/**
	 * Example with `buildTime` 100 and a helper of `buildSpeed` 5: `buildTimeLeft` drops by 5 per
	 * helped tick while `lastBuildCounter`, reset to 2 by `takeBuild`, stays at or above 0. Once
	 * it goes negative, `buildTimeLeft` rises by 1 per tick, and past 100 the unit is flagged for
	 * removal.
	 */
	private void simulateOrder(UnitBeingBuiltOrder uo) {
		if (uo.factory) {
			// Units built in a factory face upward (-90 degrees) with the turret at 180 degrees
			// until construction ends.
			rot = -Math.toRadians(90);
			turretRotation = Math.toRadians(180);
		}
		// Completion pops this order, so `isFinishedBuilt` reports true from the next tick on and
		// the following order runs.
		if (uo.buildTimeLeft <= 0) {
			nextOrder();
		}
		if (uo.buildTimeLeft > uo.buildTime) {
			shallBeRemoved = true;
		}

		uo.lastBuildCounter--;
		if (uo.lastBuildCounter < 0) {
			// no new build time added
			// so it decays
			uo.buildTimeLeft++; // increase because its decaing
		}
	}

	/**
	 * Only one unit is in production at a time, held in `ufbo.current`. Spawning waits while the
	 * factory overlaps another unit, and the queue entry is popped only once its cost can be paid.
	 */
	private void simulateOrder(UnitFactoryBuildOrder ufbo) {
		if (!canBuild || !factoryBuilder) {
			nextOrder();
			return;
		}
		// in factory build mode
		if (ufbo.current == null) {
			// has no unit

			if (unitCollides()) {
				// cannot send out unit. somethin is in the way
				return;
			}

			// try to build unit

			int buildIndex = ufbo.peekUnit();
			// An empty queue returns -1; the factory keeps this order and just idles.
			if (buildIndex == -1) {
				// no more units -> stay idle

			} else {
				// make unit
				UnitType type = builds[buildIndex];
				int cost = UnitType.getBuildCost(type);
				if (cost <= game.findPlayer(myPlayerID).resources) {
					ufbo.popUnit();
					// enough recourses -> create new unit
					game.findPlayer(myPlayerID).resources -= cost;
					// Order layout of the new unit: [being built, move out of factory, then a copy
					// of the factory's sub orders].
					UnitOrder[] subOrders = ufbo.cloneSubOrders();
					UnitOrder[] unitOrders = new UnitOrder[2 + subOrders.length];

					unitOrders[0] = new UnitBeingBuiltOrder(
							UnitType.getBuildTime(type), factoryBuilder);
					// The exit point is straight below the factory, far enough that the two boxes
					// just clear. Example: factory size 50 and unit size 30 give 25 + 15 + 0.1 =
					// 40.1 pixels down.
					unitOrders[1] = new UnitMoveOutFromFactoryOrder(this, pos
							.translateClone(
									0,
									size * 0.5
											+ UnitType.getSize(type) * 0.5
											+ 0.1));

					// copy sub orders from factory
					for (int i = 0; i < subOrders.length; i++) {
						unitOrders[2 + i] = subOrders[i];
					}

					// The unit spawns on the factory's own centre, which is why its move-out order
					// ignores collisions with this factory.
					Unit buildUnit = UnitType.newUnit(type, game, pos.clone(),
							myPlayerID, game.nextUnitID(), unitOrders);
					// Kept until the unit reports finished; clearing it lets the next queue entry
					// start.
					ufbo.current = buildUnit; // mark unit as the current unit
												// being built
					game.addUnit(buildUnit);
				} else {
					// not enough resources
					if (System.currentTimeMillis() - lastNotEnoughResourcesTime > 3000) {
						lastNotEnoughResourcesTime = System.currentTimeMillis();
						game.effectHandler.newNotEnoughResourcesEffect(
								(int) this.pos.x, (int) this.pos.y);
					}
				}
			}
		} else {
			// has build target

			// target created
			if (ufbo.current.isFinishedBuilt()) {
				// nothing to be done
				// target finished
				ufbo.current = null;
			} else {
				// spray resources into target
				ufbo.current.takeBuild(buildSpeed);
				game.effectHandler.newBuildSpray(this, ufbo.current);
			}
		}
	}

	private void simulateOrder(UnitMoveOutFromFactoryOrder uo) {
		if (!canMove) {
			nextOrder();
			return;
		}
		// Arrival means being closer than 1 pixel; movement snaps exactly onto the point once
		// within `speed`.
		if (uo.moveTo.disTo(pos) < 1) {
			nextOrder();
		} else {
			// use no collision move here as it just cam directly out of the
			// factory
			moveToNoCollisionOn(uo.moveTo, uo.factory);
		}
	}

	/**
	 * Ignored unless construction is this unit's current order. Setting `lastBuildCounter` to 2
	 * holds off decay for the next ticks.
	 */
	private void takeBuild(int buildAmount) {
		if (getCurrentOrder() instanceof UnitBeingBuiltOrder) {
			UnitBeingBuiltOrder ubbo = (UnitBeingBuiltOrder) getCurrentOrder();
			ubbo.buildTimeLeft -= buildAmount;
			ubbo.lastBuildCounter = 2; // still getting help
		}
	}

	/**
	 * True whenever the head order is not a construction order, including an empty queue. It is
	 * also true while a construction order with no time left still waits to be popped.
	 */
	public boolean isFinishedBuilt() {
		if (getCurrentOrder() instanceof UnitBeingBuiltOrder) {
			UnitBeingBuiltOrder ubbo = (UnitBeingBuiltOrder) getCurrentOrder();
			if (ubbo.buildTimeLeft <= 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	private void simulateOrder(UnitMoveOrder mo) {
		if (!canMove) {
			nextOrder();
			return;
		}
		// Same 1-pixel arrival rule as the factory exit.
		if (mo.moveTo.disTo(pos) < 1) {
			nextOrder();
		} else {
			moveTo(mo.moveTo);
		}
	}

	private void simulateOrder(UnitAttackOrder ao) {
		// Units that cannot attack drop the order, as do orders with no target.
		if (!canAttack || ao == null || ao.target == null) {
			nextOrder();
			return;
		}
		if (ao.target.isDead()) {
			nextOrder();
		} else {
			// Fires while within `attackRange`; otherwise it chases the target's current position
			// each tick.
			if (disTo(ao.target) <= attackRange) {
				// in range
				tryFire(ao.target);
			} else {
				// still have to aproach target
				moveTo(ao.target.pos);
			}
		}
	}

	private boolean isDead() {
		if (health <= 0) {
			return true;
		} else {
			return false;
		}
	}



	/**
	 * The counter only advances on ticks the unit fires at something, so reload does not progress
	 * while idle. Example: with `reloadTime` 30, a shot resets the counter to 30, and the next
	 * shot comes on the 30th firing tick after it.
	 */
	private void tryFire(Unit target) {
		hasTriedFire = true;
		reloadTimeCounter--;
		// The +90 degrees matches the turret offset used in `simulate`.
		turretRotation = Game.angleFromTo(pos, target.pos)
				+ Math.toRadians(90);

		if (reloadTimeCounter <= 0) {
			reloadTimeCounter = reloadTime;
			// fire weapon
			game.addProjectile(newProjectile(target));
		}
	}

	/**
	 * Default shot is an orange laser from this unit's position to the target's position at this
	 * moment; subclasses can return other projectiles.
	 */
	protected Projectile newProjectile(Unit target) {
		System.out.println("default newProjectile used");
		return new Laser(this.myPlayerID, this.unitID, this.pos.clone(),
				target.pos.clone(), game, Laser.LaserType.ORANGE);
	}

	private double disTo(Unit unit) {
		return pos.disTo(unit.pos);
	}

	/**
	 * When closer than `speed`, it tries to jump onto the target. Otherwise it steps along the
	 * direction and faces it. If the diagonal step collides, it tries a full-speed step on x alone
	 * and then on y alone, keeping each only if clear. Example: `speed` 3 at 30 degrees first
	 * tries (+2.6, +1.5), then +3 on x, then +3 on y.
	 */
	private void moveTo(Vec2 target) {
		if (pos.disTo(target) < speed) {
			// helper var
			Vec2 oldPos = pos.clone();
			// move without repercussions
			pos = target.clone();
			// at least try, jsut what happens fuck u laws of physics

			if (mapCollides() || unitCollides()) {
				// too bad
				pos = oldPos;
			}
		} else {
			// helper var
			Vec2 oldPos = pos.clone();
			// angle
			double angle = Game.angleFromTo(pos, target);
			// rotation
			rot = angle;
			// movement
			pos.x += Math.cos(angle) * speed;
			pos.y += Math.sin(angle) * speed;

			if (mapCollides() || unitCollides()) {
				pos = oldPos;
				oldPos = pos.clone();

				// try only steering into x czo
				pos.x += Math.signum(Math.cos(angle)) * speed;
				
				if (mapCollides() || unitCollides()) {
					pos = oldPos;
				}
				oldPos = pos.clone();
				
				// try only steering into y czo
				pos.y += Math.signum(Math.sin(angle)) * speed;

				if (mapCollides() || unitCollides()) {
					// too bad
					pos = oldPos;
				}
			}
		}

	}

	/**
	 * Unlike `moveTo`, the x and y components of the step are always tried separately, so a
	 * blocked axis does not stop the other. Collisions with `noCollisionUnit` are ignored.
	 */
	private void moveToNoCollisionOn(Vec2 target, Unit noCollisionUnit) {
		if (pos.disTo(target) < speed) {
			// helper var
			Vec2 oldPos = pos.clone();
			// move without repercussions
			pos = target.clone();
			// at least try, jsut what happens fuck u laws of physics

			if (mapCollides() || unitCollidesExcept(noCollisionUnit)) {
				// too bad
				pos = oldPos;
			}
		} else {
			// helper var
			Vec2 oldPos = pos.clone();
			// rotation

			// angle
			double angle = Game.angleFromTo(pos, target);
			rot = angle;
			// movement
			pos.x += Math.cos(angle) * speed;

			if (mapCollides() || unitCollidesExcept(noCollisionUnit)) {
				pos = oldPos;
			}
			oldPos = pos.clone();
			
			pos.y += Math.sin(angle) * speed;

			if (mapCollides() || unitCollidesExcept(noCollisionUnit)) {
				// too bad
				pos = oldPos;
			}
		}
		
	}

	/**
	 * Checks only units the map returns from the tiles adjacent to this unit, skipping itself and
	 * `except`.
	 */
	private boolean unitCollidesExcept(Unit except) {
		ArrayList<Unit> units = game.map.getUnitsFromAdjecentTiles(this);
		for (int i = 0; i < units.size(); i++) {
			if (units.get(i) != this) {
				if (units.get(i) != except) {
					if (collides(units.get(i))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same lookup as `unitCollidesExcept`, with no exception besides the unit itself.
	 */
	private boolean unitCollides() {
		ArrayList<Unit> units = game.map.getUnitsFromAdjecentTiles(this);
		for (int i = 0; i < units.size(); i++) {
			if (units.get(i) != this) {
				if (collides(units.get(i))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Samples the four edge midpoints plus the centre against tile types; the box's real corners
	 * are not tested.
	 */
	private boolean mapCollides() {
		ArrayList<Vec2> corners = getCorners();
		corners.add(pos); // very holey but for our purposes and cellsizes it
							// should work
		for (Vec2 vec : corners) {
			B23Map.Type t = game.map.getType(vec);
			if (!canPass(t)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Example: `pos` (100,100) and `size` 50 give (75,100), (100,75), (125,100) and (100,125).
	 */
	private ArrayList<Vec2> getCorners() {
		ArrayList<Vec2> corners = new ArrayList<Vec2>();
		corners.add(new Vec2(pos.x - size / 2.0, pos.y));
		corners.add(new Vec2(pos.x, pos.y - size / 2.0));
		corners.add(new Vec2(pos.x + size / 2.0, pos.y));
		corners.add(new Vec2(pos.x, pos.y + size / 2.0));
		return corners;
	}

	/**
	 * A null tile type counts as passable, resource tiles count as land, and any other type
	 * blocks.
	 */
	private boolean canPass(B23Map.Type t) {
		if (t == null) {
			return true;
		}
		switch (t) {
		case LAND:
			return canMoveLand;
		case WATER:
			return canMoveWater;
		case RESOURCE:
			return canMoveLand;
		default:
			return false;
		}
	}

	/**
	 * When the current order holds sub orders, the new order is forwarded to it. Otherwise the
	 * whole queue is replaced, but only if the current order is cancelable or absent; else the new
	 * order is dropped.
	 */
	public void addOrderAndErase(UnitOrder uo) {
		if (getCurrentOrder() != null && getCurrentOrder().hasSubOrders()) {
			getCurrentOrder().addSubOrderAndErase(uo);
		} else {
			if (getCurrentOrder() == null || getCurrentOrder().isCancelable()) {
				orders.clear();
				orders.add(uo);
			}
		}
	}

	/**
	 * Appends behind the existing queue unless the current order collects sub orders.
	 */
	public void addOrder(UnitOrder uo) {
		if (getCurrentOrder() != null && getCurrentOrder().hasSubOrders()) {
			getCurrentOrder().addSubOrder(uo);
		} else {
			orders.add(uo);
		}
	}

	/**
	 * `peek` returns the head without removing it.
	 */
	private UnitOrder getCurrentOrder() {
		if (orders == null || orders.isEmpty()) {
			return null;
		} else {
			return orders.peek();
		}
	}

	private void nextOrder() {
		if (orders != null && !orders.isEmpty()) {
			orders.removeFirst();
		}
	}

	public void draw(Graphics g) {

		if (isSelected()) {
			g.setColor(Color.orange);
			// Margin around the selection box, currently zero.
			int d = 0;
			g.drawRect((int) pos.x - size / 2 - d, (int) pos.y - size / 2 - d,
					size + d * 2, size + d * 2);
			getMyRect();
		}

		if (Settings.DEBUG_DRAW_COLLISION_BOX) {
			g.setColor(game.getPlayerColor(myPlayerID));
			g.drawRect((int) pos.x - size / 2, (int) pos.y - size / 2, size,
					size);
		}

		drawSprite(g);

		// health bar

		drawHealthBar(g, (int) pos.x, (int) (pos.y + size / 2));

		// Order paths are drawn only while Shift is held: first the main queue, then the current
		// order's sub orders.
		if (orders != null) {
			// shift key held
			if (game.input.isKeyDown(KeyEvent.VK_SHIFT)) {
				drawOrders(g, orders);
				if (getCurrentOrder() != null
						&& getCurrentOrder().hasSubOrders()) {
					drawOrders(g, getCurrentOrder().getSubOrders());
				}
			}
		}

		if (Settings.DEBUG_DRAW_BUILDTIME
				&& getCurrentOrder() instanceof UnitBeingBuiltOrder) {
			g.setColor(Color.white);
			g.drawString(
					""
							+ ((UnitBeingBuiltOrder) getCurrentOrder()).buildTimeLeft,
					(int) pos.x, (int) pos.y - 20);
		}
		
		if(Settings.DEBUG_DRAW_RELOADTIME) {
			g.setColor(Color.white);
			g.drawString(""+reloadTimeCounter, (int) pos.x, (int) pos.y);
		}

		if (Settings.DEBUG_DRAW_HEALTH) {
			g.setColor(Color.white);
			g.drawString("hp: " + health, (int) pos.x, (int) pos.y + 20);
		}

		if (Settings.DEBUG_DRAW_CURRENT_ORDER) {
			g.setColor(Color.white);
			g.drawString("" + getCurrentOrder(), (int) pos.x, (int) pos.y + 40);
		}

		if (Settings.DEBUG_DRAW_UNIT_ROTATION_DEG) {
			g.setColor(Color.white);
			g.drawString("rot: " + Math.toDegrees(getCurrentRotRad()),
					(int) pos.x, (int) pos.y + 60);
		}

	}

	/**
	 * The cache is re-rendered when either rotation changed or the unit is under construction,
	 * since its scale and alpha then change every tick. The translations map world point `pos` to
	 * the image centre (50,50 for size 100).
	 */
	private void drawSprite(Graphics g) {
		if (rot != previousRot
				|| turretRotation != previousTurretRot
				|| getCurrentOrder() instanceof UnitBeingBuiltOrder
				) {
			// redraw stuff
			Graphics origG = g;

			previousRot = rot;
			previousTurretRot = turretRotation;
			spriteCache = new BufferedImage(spriteCacheSize, spriteCacheSize,
					BufferedImage.TYPE_INT_ARGB);
			g = spriteCache.getGraphics();
			g.translate(-(int) pos.x, -(int) pos.y);
			g.translate(spriteCacheSize / 2, spriteCacheSize / 2);

			if (!artStanding) {
				for (int i = 0; i < sprite.length; i++) {
					double side = (double) size / sprite[i].length;

					Color color = game.getPlayerColor(myPlayerID);
					if (i == 1) {
						color = color.darker();
					}
					double currRot = getCurrentRotRad();
					if (i == 1) {
						currRot = canAttack ? turretRotation : rot;
					}

					if (isFinishedBuilt()) {
						Sprite3D.drawGround(g, sprite[i], color, pos
								.translateClone(0, -i * side), size,
								(currRot), true);
					} else {
						// construction
						double left = ((UnitBeingBuiltOrder) getCurrentOrder()).buildTimeLeft;
						double tot = ((UnitBeingBuiltOrder) getCurrentOrder()).buildTime;
						Color col = new Color(color.getRed(), color.getGreen(),
								color.getBlue(), (int) Math.max(0, 128 * (1 - left / tot)));
						Sprite3D.drawGround(g, sprite[i], col, pos
								.translateClone(0, -i * side), size
								* (1 - left / tot), (currRot), true);
					}
				}
			} else {
				// draw standing
				if (isFinishedBuilt()) {
					Sprite3D.drawStanding(g, sprite[0], game
							.getPlayerColor(myPlayerID), pos, size,
							getCurrentRotRad(), true);
				} else {
					// construction
					double left = ((UnitBeingBuiltOrder) getCurrentOrder()).buildTimeLeft;
					double tot = ((UnitBeingBuiltOrder) getCurrentOrder()).buildTime;

					Color col = game.getPlayerColor(myPlayerID);

					Sprite3D.drawStanding(g, sprite[0], col, pos, size
							* (1 - left / tot), getCurrentRotRad(), true);
				}
			}

			// The freshly rendered image is drawn centred on the unit.
			origG.drawImage(spriteCache, ((int) pos.x) - spriteCache.getWidth()
					/ 2, ((int) pos.y) - spriteCache.getHeight() / 2, null);
		} else {
			// simply draw cache
			
			

			double hoverDelta = 0;

			// Finished water-capable units bob up to 2 pixels up and down with a 2000 ms period;
			// this offset applies only on the cached path.
			if (canMoveWater && isFinishedBuilt()) {
				hoverDelta = Math.sin((2 * 3.14 * (System.currentTimeMillis() % 2000))/2000.0)*2;
			}

			g.drawImage(spriteCache,
					((int) pos.x) - spriteCacheSize / 2,
					(int) (pos.y - spriteCacheSize / 2 + hoverDelta), null);
		}

	}
	/**
	 * A 60 by 8 pixel bar centred on (cx, cy): red background, green fill proportional to health,
	 * black border. Example: 50 of 100 health fills 30 pixels.
	 */
	private void drawHealthBar(Graphics g, int cx, int cy) {
		int w = 30;
		int h = 4;
		g.setColor(Color.red);
		g.fillRect(cx - w, cy - h, w * 2, h * 2);
		g.setColor(Color.green);
		g.fillRect(cx - w, cy - h, (int) (w * 2 * (health / maxHealth)), h * 2);
		g.setColor(Color.black);
		g.drawRect(cx - w, cy - h, w * 2, h * 2);
	}
	private double getCurrentRotRad() {
		return rot + rotationOffset;
	}

	/**
	 * Draws nothing for other players' units. The path starts at the unit and passes through each
	 * drawable order's position in queue order. Its 20-on/20-off dash phase shifts by one every 20
	 * ms, so the dashes appear to march.
	 */
	private void drawOrders(Graphics g, Collection<UnitOrder> drawOrders) {
		if (myPlayerID != game.myPlayerID) {
			// no need to display
			return;
		}
		Graphics2D g2d = (Graphics2D) g;
		Stroke origStroke = g2d.getStroke();

		// ants
		int on = 20;
		int off = 20;
		int sum = on + off;
		g2d.setStroke(new BasicStroke(3, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_BEVEL, 0, new float[] { on, off }, sum
						- (System.currentTimeMillis() / 20) % sum));

		Vec2 prevPos = pos;
		for (UnitOrder uo : drawOrders) {
			if (!uo.isDrawable()) {
				continue;
			}
			g.setColor(uo.getColor());
			Vec2 newPos = uo.getPos();

			g.drawLine((int) prevPos.x, (int) prevPos.y, (int) newPos.x,
					(int) newPos.y);

			prevPos = newPos;
		}

		// reset stroke
		g2d.setStroke(origStroke);
	}

	private boolean isSelected() {
		return game.isSelected(this);
	}

	public boolean canAttack() {
		return canAttack;
	}

	/**
	 * Once health reaches zero or below, the unit explodes (once) and is flagged for removal.
	 */
	public void takeDamage(double damage) {
		health -= damage;
		if (isDead()) {
			tryExplode();
			shallBeRemoved = true;
		}
	}

	protected void tryExplode() {
		if (hasExploded) {
			return;
		}
		hasExploded = true;
		// explode damage stuff
		explode();
	}

	protected void explode() {
		game.effectHandler.newMediumExplosion(pos.clone());
	}

	public boolean canBuild() {
		return canBuild;
	}

	public boolean factoryBuilder() {
		return factoryBuilder;
	}

	public void drawBuildList(Graphics g, int buildListX, int buildListY,
			int size) {
		// Icons are stacked vertically, one `size` square per buildable type.
		if (builds != null) {
			g.setColor(Color.black);
			for (int i = 0; i < builds.length; i++) {
				BufferedImage img = UnitType.getBuildPic(builds[i]);
				g.drawImage(img,
						buildListX, buildListY + size * i,
						buildListX + size, buildListY + size * (i + 1),
						0, 0, img.getWidth(), img.getHeight(), null);
				g.drawRect(buildListX, buildListY + size * i, size, size);
			}

			// draw status
			if (getCurrentOrder() instanceof UnitFactoryBuildOrder) {
				UnitFactoryBuildOrder ufb = (UnitFactoryBuildOrder) getCurrentOrder();
				LinkedList<int[]> buildList = ufb.factoryBuildQueue;

				// Counts are summed per type over all queue entries, so repeated entries for the
				// same type add up.
				int[] total = new int[builds.length];

				for (int[] is : buildList) {
					int amount = is[UnitFactoryBuildOrder.amountIndex];
					int unit = is[UnitFactoryBuildOrder.unitIndex];
					total[unit] += amount;
				}

				// paint total
				g.setFont(Fonts.c64size20);
				for (int i = 0; i < builds.length; i++) {
					if (total[i] != 0) {
						g.setColor(Color.black);
						// Drawn first in black, offset 3 pixels, as a shadow under the green
						// number.
						g.drawString("" + total[i], buildListX + size / 3 + 3,
								buildListY + i * size + size / 2 + 3 + 10);
						g.setColor(B23Client.GUI_GREEN);
						g.drawString("" + total[i], buildListX + size / 3,
								buildListY + i * size + size / 2 + 10);
					}
				}

			}
		}
	}

	/**
	 * A factory's build order stands last, also behind the order that builds the factory itself.
	 */
	public void factoryBuildAdd(int buildListPos, int amount) {
		// Looks at the back of the queue, not the head, so a factory order queued behind the
		// factory's own construction still collects new entries.
		if (orders.peekLast() instanceof UnitFactoryBuildOrder) {
			// already has a order to build units
			UnitFactoryBuildOrder ufbo = (UnitFactoryBuildOrder) orders.peekLast();

			// add unit to queue
			int[] unitAndAmount = new int[2];
			// Each queue entry is a two-slot array whose slot positions come from the constants on
			// `UnitFactoryBuildOrder`.
			unitAndAmount[UnitFactoryBuildOrder.amountIndex] = amount;
			unitAndAmount[UnitFactoryBuildOrder.unitIndex] = buildListPos;
			ufbo.factoryBuildQueue.add(unitAndAmount);

		} else {
			// has no order to build units
			addOrder(new UnitFactoryBuildOrder(buildListPos, amount));
		}
	}

	/**
	 * Removal is delegated to the factory order found at the back of the queue.
	 */
	public void factoryBuildRemove(int buildListPos, int amount) {
		if (orders.peekLast() instanceof UnitFactoryBuildOrder) {
			// already has a order to build units
			UnitFactoryBuildOrder ufbo = (UnitFactoryBuildOrder) orders.peekLast();

			// remove units according to ufbo
			ufbo.remove(buildListPos, amount);
		} else {
			// has no order to build units, so there is nothing to remove
			addOrder(new UnitFactoryBuildOrder());
		}
	}

	/**
	 * Called before removal so the unit no longer appears in the map's spatial index.
	 */
	public void finishBeforeRemove() {
		// map removal
		game.map.removeUnit(this);
	}

	/**
	 * Returns the first index whose entry is the same `UnitType` value, or -1 when it is not
	 * buildable here.
	 */
	public int getBuildListPosOf(UnitType type) {
		for (int i = 0; i < builds.length; i++) {
			if (builds[i] == type) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A unit under construction yields no resources.
	 */
	public int resourceMake() {
		UnitOrder uo = getCurrentOrder();
		if (uo != null) {
			if (uo instanceof UnitBeingBuiltOrder) {
				return 0;
			}
		}
		return resourceMake;
	}

	public Vec2 getBuildSprayOrigin() {
		return pos.clone();
	}
	public UnitType getBuilds(int i) {
		// Returns null when there is no build list or `i` is past its end.
		if(builds!=null && builds.length>i) {
			return builds[i];
		}
		return null;
	}
}
