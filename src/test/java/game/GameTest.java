/*
 * Runs the game simulation without any network. Each test builds a fresh two-player Game on a
 * JFrame that is never shown, feeds orders straight into simulate one step at a time, and then
 * reads units, resources and projectiles from the game's fields. step wraps its orders as the
 * single entry of the step's list, which is player 0's; steps repeats empty steps. The helpers
 * build orders the way the game's input handling would, and they reach the private placement check
 * by reflection.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import entities.units.Builder;
import entities.units.Factory1;
import entities.units.KbotFast;
import entities.units.TankLight;
import entities.units.Unit;
import entities.units.UnitType;
import entities.units.unitOrders.UnitBeingBuiltOrder;
import entities.units.unitOrders.UnitOrder;
import game.Package.LobbyPlayerServerPackage;
import orders.AttackOrder;
import orders.BuilderBuildOrder;
import orders.FactoryBuildOrder;
import orders.FactoryRemoveBuildOrder;
import orders.HelpBuildOrder;
import orders.MoveOrder;
import orders.Order;
import sound.Sound;
import utils.Vec2;

/**
 * The game itself through Game as B23Client joins it: initSimulation, the orders that Game's input
 * handling makes, and simulate, with player 0's orders in every step.
 */
class GameTest {

	/**
	 * Map indexes passed to initSimulation.
	 */
	static final int CENTER_CONFLICT = 0, COSTAL_CHAOS = 1;

	Game game;

	void newGame(int map) {
		JFrame frame = new JFrame();
		frame.setSize(800, 600);
		// The Input's frame is never shown, so it gets no events, and only the orders passed to
		// step make anything happen.
		game = new Game(0, new Input(frame, false), 42, frame, new Sound(0.5, 0.5));
		LobbyPlayerServerPackage[] players = new LobbyPlayerServerPackage[2];
		for (int i = 0; i < 2; i++) {
			players[i] = new LobbyPlayerServerPackage();
			players[i].playerID = i;
			players[i].name = "P" + i;
			// The colours differ only in their lowest bit: 0xFF0000 for player 0 and 0xFF0001 for
			// player 1.
			players[i].color = 0xFF0000 + i;
		}
		game.initSimulation(players, map);
	}

	/**
	 * Exactly one Order[] goes in, at index 0; with no arguments it is an empty array, which is a
	 * step in which player 0 gives no order.
	 */
	void step(Order... mine) {
		ArrayList<Order[]> orders = new ArrayList<>();
		orders.add(mine);
		game.simulate(orders);
	}

	void steps(int n) {
		for (int i = 0; i < n; i++) {
			step();
		}
	}

	/**
	 * Returns the first match in game.units order, or null, so tests can poll it until a unit
	 * appears.
	 */
	Unit first(Class<? extends Unit> type, int player) {
		for (Unit u : game.units) {
			if (type.isInstance(u) && u.myPlayerID == player) {
				return u;
			}
		}
		return null;
	}

	Unit add(UnitType type, int player, double x, double y) {
		// Gets a new id from the game and no starting orders, and is added directly; the resource
		// checks in these tests expect nothing to be charged for it.
		Unit u = UnitType.newUnit(type, game, new Vec2(x, y), player, game.nextUnitID(), new UnitOrder[0]);
		game.addUnit(u);
		return u;
	}

	int resources() {
		return game.findPlayer(0).resources;
	}

	static MoveOrder move(Unit u, double x, double y, boolean shift) {
		MoveOrder mo = new MoveOrder();
		mo.unitIDs = new int[] { u.unitID };
		mo.target = new Vec2(x, y);
		mo.shift = shift;
		return mo;
	}

	static BuilderBuildOrder build(Unit builder, UnitType type, double x, double y) {
		BuilderBuildOrder bbo = new BuilderBuildOrder();
		bbo.unitID = builder.unitID;
		bbo.buildListPos = builder.getBuildListPosOf(type);
		bbo.target = new Vec2(x, y);
		return bbo;
	}

	static FactoryBuildOrder queue(Unit factory, int buildListPos) {
		FactoryBuildOrder fbo = new FactoryBuildOrder();
		fbo.unitID = factory.unitID;
		fbo.buildListPos = buildListPos;
		fbo.number = 1;
		return fbo;
	}

	/**
	 * Reads the build time left from the first order in the unit's private order queue; the cast
	 * throws once that order is no longer a UnitBeingBuiltOrder.
	 */
	static int buildTimeLeft(Unit u) {
		LinkedList<UnitOrder> orders = Gui.get(u, "orders");
		return ((UnitBeingBuiltOrder) orders.peek()).buildTimeLeft;
	}

	boolean canPlace(int x, int y, UnitType type) throws Exception {
		// canPlaceBuilding is private; it is called with the point, the size of the type and a
		// flag that is true only for RES_EXTRACTOR.
		Method m = Game.class.getDeclaredMethod("canPlaceBuilding", Point.class, double.class, boolean.class);
		m.setAccessible(true);
		return (Boolean) m.invoke(game, new Point(x, y), UnitType.getSize(type), type == UnitType.RES_EXTRACTOR);
	}

	@Test
	void startPutsABuilderOnEachSpawnPoint() {
		newGame(CENTER_CONFLICT);
		// On this map player 0's builder stands at x 150 and player 1's at y 2250, and these two
		// builders are the only units.
		assertEquals(150, first(Builder.class, 0).pos.x);
		assertEquals(2250, first(Builder.class, 1).pos.y);
		assertEquals(2, game.units.size());
		assertEquals(Hud.MINIMAP_SIZE, game.map.getMiniMapImage().getWidth(), "the minimap's own small image");
	}

	@Test
	void moveGoesThereAndShiftQueuesTheNextMove() {
		newGame(CENTER_CONFLICT);
		Unit b = first(Builder.class, 0);
		// Both orders arrive in the same step; the second has shift set, so it queues behind the
		// first.
		step(move(b, 300, 150, false), move(b, 300, 300, true));
		// The closest approach is tracked because the builder passes through the first target and
		// has already left it when it is checked after 250 steps.
		double closestToFirst = Double.MAX_VALUE;
		for (int i = 0; i < 250; i++) {
			step();
			closestToFirst = Math.min(closestToFirst, b.pos.disTo(new Vec2(300, 150)));
		}
		assertTrue(closestToFirst < 1, "the first move is done first");
		assertTrue(b.pos.disTo(new Vec2(300, 300)) < 1, "then the queued one");
		// Two moves without shift in one step: the later one replaces the earlier one.
		step(move(b, 300, 400, false), move(b, 100, 100, false));
		steps(100);
		assertTrue(b.pos.disTo(new Vec2(100, 100)) < b.pos.disTo(new Vec2(300, 400)), "without Shift the last order replaces");
	}

	@Test
	void aUnitBlockedAheadButFreeOnXSlidesAroundToItsTarget() {
		newGame(CENTER_CONFLICT);
		// The second tank stands 25 pixels straight below the first, in the way of the downward
		// part of the path, while movement along x stays free; one empty step runs before the
		// order is given.
		Unit tank = add(UnitType.TANK_LIGHT, 0, 500, 500);
		add(UnitType.TANK_LIGHT, 0, 500, 525);
		step();
		step(move(tank, 800, 600, false));
		steps(300);
		assertTrue(tank.pos.disTo(new Vec2(800, 600)) < 1, "at " + tank.pos);
	}

	@Test
	void placementRefusesWaterAndUnitsAndExtractorsOffResourceSpots() throws Exception {
		newGame(COSTAL_CHAOS);
		step();
		assertTrue(canPlace(600, 400, UnitType.FACTORY_1));
		assertFalse(canPlace(600, 1100, UnitType.FACTORY_1), "water");
		// On this map (210,390) is expected to overlap player 0's builder.
		assertFalse(canPlace(210, 390, UnitType.RES_MAKER_S), "on the Builder");
		assertFalse(canPlace(600, 400, UnitType.RES_EXTRACTOR), "no resource spot");
		assertTrue(canPlace(330, 390, UnitType.RES_EXTRACTOR), "on a resource spot");
	}

	@Test
	void theBuilderWalksThereChargesTheCostAndBuildsUntilFinished() {
		newGame(CENTER_CONFLICT);
		Unit b = first(Builder.class, 0);
		// Resources start at 1000 and the first step adds 1, so 1001 minus the factory's cost of
		// 500 is expected once the builder has placed it.
		step(build(b, UnitType.FACTORY_1, 300, 150));
		steps(30);
		Unit factory = first(Factory1.class, 0);
		assertNotNull(factory);
		assertEquals(1001 - 500, resources());
		assertFalse(factory.isFinishedBuilt());
		steps(1000);
		assertTrue(factory.isFinishedBuilt());
	}

	@Test
	void shortOfResourcesNothingIsBuiltOrCharged() {
		newGame(CENTER_CONFLICT);
		// 100 is below the factory's cost, so the order places nothing; the first step's gain of 1
		// makes 101, and the unit count stays at the two builders.
		game.findPlayer(0).resources = 100;
		step(build(first(Builder.class, 0), UnitType.FACTORY_1, 250, 150));
		steps(50);
		assertEquals(2, game.units.size());
		assertEquals(101, resources());
	}

	@Test
	void anUnhelpedBuildingDecaysAndAHelperSpeedsItUp() {
		newGame(CENTER_CONFLICT);
		Unit b = first(Builder.class, 0);
		step(build(b, UnitType.RES_MAKER_S, 200, 150));
		steps(20);
		// Index 2, because the two starting builders come first in game.units.
		Unit maker = game.units.get(2);
		int left = buildTimeLeft(maker);
		Unit helper = add(UnitType.BUILDER, 0, 150, 250);
		HelpBuildOrder hbo = new HelpBuildOrder();
		hbo.unitIDs = new int[] { helper.unitID };
		hbo.targetUnitID = maker.unitID;
		step(hbo);
		steps(10);
		// Ten steps with two builders must take at least 20 off the time left.
		assertTrue(buildTimeLeft(maker) <= left - 20, "two builders, twice the speed");
		// Both builders are sent away; after 10 steps to get clear, each of the next 10 steps must
		// add exactly one step of build time back.
		step(move(b, 150, 50, false), move(helper, 150, 350, false));
		steps(10);
		int decayed = buildTimeLeft(maker);
		steps(10);
		assertEquals(decayed + 10, buildTimeLeft(maker), "one step of build time back per step");
		// A full build time of decay is more than the progress made so far.
		steps(UnitType.getBuildTime(UnitType.RES_MAKER_S));
		assertFalse(game.units.contains(maker), "decayed past its start, it is removed");
	}

	@Test
	void aFactoryBuildsWhatIsLeftInItsQueue() {
		newGame(CENTER_CONFLICT);
		// Going by the asserts, queue position 1 builds a KbotFast and position 3 a TankLight; the
		// remove in the same step takes the KbotFast back off.
		Unit factory = add(UnitType.FACTORY_1, 0, 500, 500);
		FactoryRemoveBuildOrder remove = new FactoryRemoveBuildOrder();
		remove.unitID = factory.unitID;
		remove.buildListPos = 1;
		remove.number = 1;
		step(queue(factory, 1), queue(factory, 3), remove);
		assertNull(first(KbotFast.class, 0), "the removed unit is not built");
		assertNotNull(first(TankLight.class, 0));
		// Only the tank's cost comes off; the removed KbotFast leaves no charge.
		assertEquals(1000 + 1 + 1 - UnitType.getBuildCost(UnitType.TANK_LIGHT), resources());
	}

	@Test
	void whatIsQueuedAndTakenOffAnUnfinishedFactoryCountsOnceItIsDone() {
		newGame(CENTER_CONFLICT);
		game.findPlayer(0).resources = 10000;
		step(build(first(Builder.class, 0), UnitType.FACTORY_1, 300, 150));
		// Waits until the builder has walked there and placed the factory, which is still
		// unfinished at that point.
		while (first(Factory1.class, 0) == null) {
			step();
		}
		Unit factory = first(Factory1.class, 0);
		FactoryRemoveBuildOrder remove = new FactoryRemoveBuildOrder();
		remove.unitID = factory.unitID;
		remove.buildListPos = 3;
		remove.number = 1;
		// Two tanks are queued and one is removed in the same step while the factory is
		// unfinished, which leaves one tank to build.
		step(queue(factory, 3), queue(factory, 3), remove);
		assertFalse(factory.isFinishedBuilt());
		// Enough steps for the factory plus three tanks, so a second tank would have appeared had
		// the removal been lost.
		steps(UnitType.getBuildTime(UnitType.FACTORY_1) + 3 * UnitType.getBuildTime(UnitType.TANK_LIGHT));
		int tanks = 0;
		for (Unit u : game.units) {
			tanks += u instanceof TankLight ? 1 : 0;
		}
		assertEquals(1, tanks);
	}

	@Test
	void unitsComeOutOfTheFactoryAndTakeItsOrders() {
		newGame(CENTER_CONFLICT);
		Unit factory = add(UnitType.FACTORY_1, 0, 500, 500);
		// A move order given to a factory sets where its units go: the tank built afterwards ends
		// at (700,700).
		step(move(factory, 700, 700, false), queue(factory, 3));
		steps(UnitType.getBuildTime(UnitType.TANK_LIGHT) + 300);
		Unit tank = first(TankLight.class, 0);
		assertTrue(tank.isFinishedBuilt());
		assertTrue(tank.pos.disTo(new Vec2(700, 700)) < 1, "at " + tank.pos);
	}

	@Test
	void attackedUntilDeadAndTheLastPlayerWithUnitsWins() {
		newGame(CENTER_CONFLICT);
		// Player 0's tank starts on the row of player 1's builder, y 2250; the loop stops as soon
		// as the target is gone, or after 3000 steps.
		Unit tank = add(UnitType.TANK_LIGHT, 0, 1600, 2250);
		Unit target = first(Builder.class, 1);
		AttackOrder ao = new AttackOrder();
		ao.unitIDs = new int[] { tank.unitID };
		ao.targetUnitID = target.unitID;
		step(ao);
		// gameOver gives -1 while the game goes on, and the winning player's id once it is over (0
		// here).
		assertEquals(-1, game.gameOver());
		for (int i = 0; i < 3000 && game.units.contains(target); i++) {
			step();
		}
		assertFalse(game.units.contains(target));
		assertTrue(tank.pos.disTo(target.pos) <= 450, "it closed in to its range");
		assertEquals(0, game.gameOver());
	}

	@Test
	void enemiesInRangeAreFiredAtWithoutOrders() {
		newGame(CENTER_CONFLICT);
		// Places an enemy tank on player 1's side near player 0's builder, which stands at x 150.
		add(UnitType.TANK_LIGHT, 1, 400, 150);
		for (int i = 0; i < 200 && game.projectiles.isEmpty(); i++) {
			step();
		}
		assertFalse(game.projectiles.isEmpty());
	}

	@Test
	void every100StepsFinishedUnitsAddTheirOutput() {
		newGame(CENTER_CONFLICT);
		step();
		assertEquals(1001, resources());
		add(UnitType.RES_EXTRACTOR, 0, 400, 400);
		steps(99);
		assertEquals(1001, resources());
		step();
		// Income is counted at step 100: 1001 after the first step, no change through step 99,
		// then 1 plus the extractor's 12 at the hundredth step.
		assertEquals(1001 + 1 + 12, resources());
		assertEquals(13, game.getResourceGain(0));
	}
}
