/*
 * Runs one player's view of a lockstep real-time strategy match: it holds the unit, projectile and
 * player lists, advances them one step at a time, and turns local mouse and keyboard input into
 * Order objects. Input never changes units directly; update() and the helpers it calls only append
 * to myOrders. The caller drains those with popOrders() and later passes the orders of every
 * player to simulate(), which applies them in list order before stepping units and projectiles.
 * initSimulation must run before draw does anything, and before simulate or update, since both use
 * the map it creates. Selection, camera tracking and build-placement mode are local state that
 * never enters the simulation.
 */
package game;

import effects.EffectHandler;

import entities.projectiles.Projectile;
import entities.units.Builder;
import entities.units.Factory1;
import entities.units.HoverLight;
import entities.units.MissileTower;
import entities.units.ResMakerS;
import entities.units.TankLight;
import entities.units.Unit;
import entities.units.UnitType;
import entities.units.unitOrders.UnitAttackOrder;
import entities.units.unitOrders.UnitBuilderBuildOrder;
import entities.units.unitOrders.UnitFactoryBuildOrder;
import entities.units.unitOrders.UnitHelpBuildOrder;
import entities.units.unitOrders.UnitMoveOrder;
import entities.units.unitOrders.UnitOrder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JFrame;

import maps.B23Map;
import maps.MapInfo;

import orders.AttackOrder;
import orders.BuilderBuildOrder;
import orders.FactoryBuildOrder;
import orders.FactoryRemoveBuildOrder;
import orders.HelpBuildOrder;
import orders.MoveOrder;
import orders.Order;
import orders.SpawnOrder;

import sound.Sound;

import utils.Rect;
import utils.Vec2;

/**
 * Shared world state is split in two: units, projectiles, players, simRand and nextUnitID change
 * only through simulate, while selectedUnits, myOrders and currentBuildType belong to the local
 * client.
 */
public class Game {

    /**
     * Holds units of all players; simulate removes flagged units after stepping, so a unit can be
     * stepped once after its shallBeRemoved is set.
     */
    ArrayList<Unit> units = new ArrayList<>();
    ArrayList<Unit> selectedUnits = new ArrayList<>();

    /**
     * Orders built from local input since the last popOrders call.
     */
    ArrayList<Order> myOrders = new ArrayList<>();
    ArrayList<Projectile> projectiles = new ArrayList<>();

    public Input input;
    public int myPlayerID;

    /**
     * Seeded in the constructor, so two games with the same seed and the same order sequence draw
     * the same spawn positions in SpawnOrder.
     */
    Random simRand;
    Random localRand = new Random();

    /**
     * Last ID handed out; nextUnitID() increments before returning, so the first unit gets ID 1.
     */
    int nextUnitID = 0;

    Camera camera;

    public B23Map map;

    ArrayList<Player> players = new ArrayList<>();

    static int startingResources = Settings.CHEAT_HIGH_START_RESOURCES ? 1_000_000 : 1000;

    private boolean initDone = false;

    private Hud hud;

    public UnitType currentBuildType;

    public int simulationNumber = 0;

    public EffectHandler effectHandler;

    public Sound sound;

    /**
     * Creates camera, HUD and effect handler but no map or units; those exist only after
     * initSimulation.
     */
    public Game(int myPlayerID, Input input, long simRandSeed, JFrame frame, Sound sound) {
        this.myPlayerID = myPlayerID;
        this.input = input;
        this.sound = sound;
        this.simRand = new Random(simRandSeed);

        camera = new Camera(new Vec2(0,0), frame);

        hud = new Hud(this, frame);

        effectHandler = new EffectHandler(sound);
    }

    /* init a simulation from the lobby players and the chosen map */
    public void initSimulation(Package.LobbyPlayerServerPackage[] lobbyPlayers, int mapNumber) {

        // The map is created first because the spawn loop below asks it for spawn points.
        map = MapInfo.createMap(mapNumber, this);

        for(int i = 0; i < lobbyPlayers.length; i++) {
            players.add(new Player(lobbyPlayers[i]));
        }

        units = new ArrayList<>();

        // Player index i in lobby order picks spawn point i, so each player starts with one
        // Builder on its own spawn and the local camera centres on the spawn whose player ID
        // matches myPlayerID.
        for(int i = 0; i < players.size(); i++) {
            if (players.get(i).playerID == myPlayerID)
                camera.setPosCenter(map.getSpawnPoint(i));
            units.add(new Builder(this, map.getSpawnPoint(i), players.get(i).playerID, nextUnitID(), null));
        }

        // draw checks this flag, so frames painted before the map exists are skipped.
        initDone = true;
    }

    public int nextUnitID() {
        nextUnitID++;
        return nextUnitID;
    }

    /* one full simulation step of the synchronized game, updates all map objects and is effected by all players inputs */
    public void simulate(ArrayList<Order[]> currentPlayerOrders) {

        // A null entry means that player sent nothing for this step and is skipped; players are
        // applied in list order, which must be the same on every client.
        for(int i = 0; i < currentPlayerOrders.size(); i++) {
            if (currentPlayerOrders.get(i) != null) {
                for (int c = 0; c < currentPlayerOrders.get(i).length; c++) {
                    Order order = currentPlayerOrders.get(i)[c];
                    simulateOrder(order);
                }
            }
        }

        for(int i = 0; i < units.size(); i++) {
            units.get(i).simulate();
        }

        // Payout happens on steps 0, 100, 200 and so on; on step 0 each unit's resourceMake() is
        // added to its owner's resources, and nothing is paid on steps 1 to 99.
        if (simulationNumber % 100 == 0) {
            for (int i = 0; i < units.size(); i++) {
                findPlayer(units.get(i).myPlayerID).resources += units.get(i).resourceMake();
            }
        }

        for(int i = 0; i < projectiles.size(); i++) {
            projectiles.get(i).simulate();
        }

        // Removing at i shifts the next unit into slot i, so i-- makes the loop check that slot
        // again; without it a unit directly after a removed one would be skipped for one step.
        for(int i = 0; i < units.size(); i++) {
            if (units.get(i).shallBeRemoved) {
                units.get(i).finishBeforeRemove();
                units.remove(i);
                i--;
            }
        }

        for(int i = 0; i < projectiles.size(); i++) {
            if (projectiles.get(i).shallBeRemoved) {
                projectiles.remove(i);
                i--;
            }
        }

        effectHandler.simulate();

        // The camera moves from local input inside the step, so its speed follows the simulation
        // rate rather than the frame rate.
        camera.update(input, map);



        simulationNumber++;
    }

    /**
     * Dispatches on the concrete Order class; for every order that names units, an ID not found by
     * getUnit is skipped, so orders for units destroyed after the order was issued do nothing.
     */
    private void simulateOrder(Order order) {
        if (order == null)
            return;
        if (order  instanceof SpawnOrder) {
            SpawnOrder so = (SpawnOrder)order;
            // Each of the six units draws two numbers in 0..999 from simRand in this fixed order
            // and takes the next consecutive ID; reordering these lines would change positions and
            // IDs.
            units.add(new Builder(this, new Vec2(simRand.nextInt(1000),simRand.nextInt(1000)), so.playerID, nextUnitID(), null));
            units.add(new Factory1(this, new Vec2(simRand.nextInt(1000),simRand.nextInt(1000)), so.playerID, nextUnitID(), new UnitOrder[]{new UnitFactoryBuildOrder()}));
            units.add(new HoverLight(this, new Vec2(simRand.nextInt(1000),simRand.nextInt(1000)), so.playerID, nextUnitID(), null));
            units.add(new ResMakerS (this, new Vec2(simRand.nextInt(1000),simRand.nextInt(1000)), so.playerID, nextUnitID(), null));
            units.add(new TankLight(this, new Vec2(simRand.nextInt(1000),simRand.nextInt(1000)), so.playerID, nextUnitID(), null));
            units.add(new MissileTower(this, new Vec2(simRand.nextInt(1000),simRand.nextInt(1000)), so.playerID, nextUnitID(), null));

        } else if (order instanceof MoveOrder) {
            MoveOrder mo = (MoveOrder)order;
            for (int i = 0; i < mo.unitIDs.length; i++) {
                Unit u = getUnit(mo.unitIDs[i]);
                if (u == null)
                    continue;
                // With shift the move is queued through addOrder; without it addOrderAndErase is
                // used, the same pattern as the attack, build and help orders below.
                if (mo.shift)
                    u.addOrder(new UnitMoveOrder(mo.target));
                else
                    u.addOrderAndErase(new UnitMoveOrder(mo.target));
            }
        } else if (order instanceof AttackOrder) {
            AttackOrder ao = (AttackOrder)order;

            // The target is looked up once for all attackers and may be null if it no longer
            // exists; it is passed on to UnitAttackOrder as is.
            Unit target = getUnit(ao.targetUnitID);

            for (int i = 0; i < ao.unitIDs.length; i++) {
                Unit u = getUnit(ao.unitIDs[i]);
                if (u == null)
                    continue;
                if (ao.shift)
                    getUnit(ao.unitIDs[i]).addOrder(new UnitAttackOrder(target));
                else
                    getUnit(ao.unitIDs[i]).addOrderAndErase(new UnitAttackOrder(target));
            }
        } else if (order instanceof FactoryBuildOrder) {
            FactoryBuildOrder fbo = (FactoryBuildOrder)order;
            Unit factory = getUnit(fbo.unitID);

            if (factory == null)
                return;

            // buildListPos is an index into the factory's builds array and number is how many to
            // add, 1 or 5 when created by checkBuildHotKeys.
            factory.factoryBuildAdd(fbo.buildListPos, fbo.number);
        } else if (order instanceof FactoryRemoveBuildOrder) {
            FactoryRemoveBuildOrder frbo= (FactoryRemoveBuildOrder)order;
            Unit factory = getUnit(frbo.unitID);

            if (factory == null)
                return;


            factory.factoryBuildRemove(frbo.buildListPos, frbo.number);

        } else if (order instanceof BuilderBuildOrder) {
            BuilderBuildOrder bbo = (BuilderBuildOrder)order;
            Unit builder = getUnit(bbo.unitID);

            if (builder == null)
                return;

            if (bbo.shift)
                builder.addOrder(new UnitBuilderBuildOrder(bbo.target, bbo.buildListPos));
            else
                builder.addOrderAndErase(new UnitBuilderBuildOrder(bbo.target, bbo.buildListPos));
        } else if (order instanceof HelpBuildOrder) {
            HelpBuildOrder hbo = (HelpBuildOrder)order;
            Unit target = getUnit(hbo.targetUnitID);
            for (int i = 0; i < hbo.unitIDs.length; i++) {
                Unit u = getUnit(hbo.unitIDs[i]);
                if (u == null)
                    continue;
                if (hbo.shift)
                    u.addOrder(new UnitHelpBuildOrder(target));
                else
                    u.addOrderAndErase(new UnitHelpBuildOrder(target));
            }
        } else {
            System.err.println("unkown order in simulate order: " + order);
        }

    }

    /**
     * Linear search by ID; returns null after printing to stderr when no unit matches.
     */
    private Unit getUnit(int unitID) {
        for(int i = 0; i < units.size(); i++) {
            if (units.get(i).unitID == unitID)
                return units.get(i);
        }
        System.err.println("getUnit kallades med id som ej fanns unitID: " + unitID);
        return null;
    }

    //--------------------------------------------------------------------------------
    // Non simulation methods:

    private Point selectionRectStart, selectionRectCurrent;

    /**
     * A null corner yields (0,0), so a rectangle with an unset end collapses to a point at the
     * origin.
     */
    private Point botRightOf(Point p1, Point p2) {
        if (p1 == null || p2 == null)
            return new Point(0,0);
        return new Point(Math.max(p1.x,p2.x), Math.max(p1.y,p2.y));
    }

    private Point topLeftOf(Point p1, Point p2) {
        if (p1 == null || p2 == null)
            return new Point(0,0);
        return new Point(Math.min(p1.x,p2.x), Math.min(p1.y,p2.y));
    }

    /**
     * True from the first frame the left button is down until the frame it is seen released.
     */
    private boolean makingSelectRect = false;

    /* update client-side state in game that is controlled by input, for example action inputs */
    public void update() {


        boolean mouseOnHud = hud.posOnHud(input.getMousePoint());

        if (!mouseOnHud) {
            if (input.isMouseRightPressed())
                handleRightClickGame();

            if (input.isMouseLeftPressed())
                handleLeftClickGame();

            // Three-state drag: the first held frame stores the start in world coordinates, later
            // held frames move the current corner, and the first released frame selects units and
            // clears both corners.
            if (input.isMouseLeftDown() && !makingSelectRect) {
                makingSelectRect = true;
                selectionRectStart = toWorldPos(input.getMousePoint());
            } else if (input.isMouseLeftDown() && makingSelectRect)
                selectionRectCurrent = toWorldPos(input.getMousePoint());
            else if (makingSelectRect) {
                selectUnits();
                selectionRectStart = null;
                selectionRectCurrent = null;
                makingSelectRect = false;
            }
        } else if (mouseOnHud) {
            hud.handleMouseOnHud(input);
        }

        checkBuildHotKeys();

        // ctrl + A
        if (input.isKeyDown(KeyEvent.VK_CONTROL)) {
            if (input.isKeyPressed(KeyEvent.VK_A))
                selectAllUnits();
        }

        // T
        if (input.isKeyPressed(KeyEvent.VK_T)) {
            trackCamera();
        }

        // S
        input.isKeyPressed(KeyEvent.VK_S);


    }

    /**
     * Tracks a randomly chosen selected unit; Math.random is used because camera choice is local
     * and must not consume simRand.
     */
    private void trackCamera() {
        if (selectedUnits == null || selectedUnits.size() == 0)
            return;

        int i = (int)(Math.random()*selectedUnits.size());
        camera.track(selectedUnits.get(i));
    }

    private void selectAllUnits() {
        selectedUnits.clear();
        for(int i = 0; i < units.size(); i++) {
            if (units.get(i).myPlayerID == myPlayerID)
                selectedUnits.add(units.get(i));
        }
    }



    /**
     * Needs exactly one selected unit that can build. A factory queues a unit on the frame a digit
     * is pressed; any other builder enters placement mode while the digit is held. Example:
     * pressing 3 gives index VK_3 - VK_1 = 2, used only if builds has more than two entries; with
     * shift held the factory order asks for 5.
     */
    private void checkBuildHotKeys() {

        boolean buildFound = false;

        // keys 1 to 9
        if (selectedUnits.size() == 1 && selectedUnits.get(0).canBuild()) {
            if (selectedUnits.get(0).factoryBuilder()) {
                for(int i = KeyEvent.VK_1; i <= KeyEvent.VK_9; i++) {
                    if (input.isKeyPressed(i) && selectedUnits.get(0).builds.length > i - KeyEvent.VK_1) {
                        FactoryBuildOrder fbo = new FactoryBuildOrder();
                        fbo.buildListPos = i - KeyEvent.VK_1;
                        fbo.number = input.isKeyDown(KeyEvent.VK_SHIFT) ? 5 : 1;
                        fbo.unitID = selectedUnits.get(0).unitID;
                        myOrders.add(fbo);

                        effectHandler.newBuildMenuEffect(hud.buildListX, hud.buildListY + hud.buildListSize*(i - KeyEvent.VK_1), hud.buildListSize);
                        // Only the lowest pressed digit is handled in a frame.
                        break;
                    }
                }
            } else {
                // Set whenever a single non-factory builder is selected, even with no digit held,
                // so currentBuildType survives until the selection changes; any other selection
                // clears it below.
                buildFound = true;

                for(int i = KeyEvent.VK_1; i <= KeyEvent.VK_9; i++) {
                    if (input.isKeyDown(i) && selectedUnits.get(0).builds.length > i - KeyEvent.VK_1) {
                        currentBuildType = selectedUnits.get(0).builds[i - KeyEvent.VK_1];
                        break;
                    }
                }
            }
        }

        if (!buildFound)
            currentBuildType = null;
    }

    /**
     * Screen to world is a pure offset with no zoom: camera at (500,200) and mouse at (10,20) give
     * world (510,220).
     */
    private Point toWorldPos(Point mousePos) {
        return new Point((int)(camera.pos.x+mousePos.x), (int)(camera.pos.y+mousePos.y));
    }

    /**
     * Only acts in placement mode; selectedUnits.get(0) is the single builder that
     * checkBuildHotKeys requires for currentBuildType to stay non-null.
     */
    private void handleLeftClickGame() {

        if (currentBuildType != null && canPlaceBuilding(toWorldPos(input.getMousePoint()), UnitType.getSize(currentBuildType), 
            currentBuildType == UnitType.RES_EXTRACTOR)) {
            BuilderBuildOrder bbo = new BuilderBuildOrder();
            bbo.unitID = selectedUnits.get(0).unitID;
            bbo.buildListPos = selectedUnits.get(0).getBuildListPosOf(currentBuildType);
            bbo.target = new Vec2(toWorldPos(input.getMousePoint()));
            bbo.shift = input.isKeyDown(KeyEvent.VK_SHIFT);
            myOrders.add(bbo);

            effectHandler.newBuildRect(toWorldPos(input.getMousePoint()), UnitType.getSize(currentBuildType));

            // Holding shift keeps placement mode so several buildings can be queued; a plain click
            // leaves it.
            if (!input.isKeyDown(KeyEvent.VK_SHIFT))
                currentBuildType = null;
        }
    }

    /**
     * Tests a size by size square centred on worldPos. Example: size 40 at (100,100) gives rect
     * (80,80,40,40) and probes (80,80), (80,120), (120,80), (120,120) and the centre for water.
     */
    private boolean canPlaceBuilding(Point worldPos, double size, boolean extractor) {
        Vec2 wp = new Vec2(worldPos);

        Rect rect = new Rect(wp.x - size/2, wp.y - size/2, size, size);

        // Check terrain
        double hs = size/2;
        ArrayList<Vec2> corners = new ArrayList<>();
        corners.add(wp.translateClone(-hs, -hs));
        corners.add(wp.translateClone(-hs, hs));
        corners.add(wp.translateClone(hs, -hs));
        corners.add(wp.translateClone(hs, hs));
        corners.add(wp);

        for(Vec2 vec : corners) {
            B23Map.Type t = map.getType(vec);
            if (t == B23Map.Type.WATER) {
                return false;
            }
        }

        // Check units already there
        ArrayList<Unit> units = map.getUnitsFromAdjecentTiles(wp);

        for(int i = 0; i < units.size(); i++) {
            Rect r = units.get(i).getMyRect();
            if (r.intersects(rect) || rect.intersects(r))
                return false;
        }

        // Check resources if extractor is selected
        if (extractor)
            return map.onResource(rect);


        return true;
    }

    /**
     * A plain right click in placement mode only cancels it. Otherwise the first unit under the
     * cursor decides: an enemy gives an attack order, an own unfinished unit gives a help-build
     * order, and anything else gives a move order for the whole selection.
     */
    private void handleRightClickGame() {

        if (currentBuildType != null && !input.isKeyDown(KeyEvent.VK_SHIFT)) {
            currentBuildType = null;
            return;
        }

        boolean unitOnClick = false;

        for (int i = 0; i < units.size(); i++) {
            Unit u = units.get(i);
            Point p = toWorldPos(input.getMousePoint());
            Rect r = new Rect(p.x,p.y,1,1);

            if (u.myPlayerID != myPlayerID && u.intersects(r)) {

                // Counts first so the ID array is sized exactly, then fills it with the same
                // filter; the array can be empty, and the click still counts as on a unit so no
                // move order is sent.
                int applicables = 0;

                for (int j = 0; j < selectedUnits.size(); j++) {
                    if (selectedUnits.get(j).canAttack()) {
                        applicables++;
                    }
                }

                AttackOrder ao = new AttackOrder();
                ao.unitIDs = new int[applicables];
                int c = 0;
                for (int j = 0; j < selectedUnits.size(); j++) {
                    if (selectedUnits.get(j).canAttack()) {
                        ao.unitIDs[c] = selectedUnits.get(j).unitID;
                        c++;
                    }
                }

                ao.targetUnitID = u.unitID;
                ao.shift = input.isKeyDown(KeyEvent.VK_SHIFT);
                myOrders.add(ao);
                unitOnClick = true;
                break;
            } else if (u.myPlayerID == myPlayerID && u.intersects(r) && !u.isFinishedBuilt()) {

                // Only non-factory builders can help; factories in the selection are left out of
                // the order.
                int applicables = 0;

                for (int j = 0; j < selectedUnits.size(); j++) {
                    if (selectedUnits.get(j).canBuild() && !selectedUnits.get(j).factoryBuilder()) {
                        applicables++;
                    }
                }

                HelpBuildOrder hbo = new HelpBuildOrder();
                hbo.unitIDs = new int[applicables];
                int c = 0;
                for (int j = 0; j < selectedUnits.size(); j++) {
                    if (selectedUnits.get(j).canBuild() && !selectedUnits.get(j).factoryBuilder()) {
                        hbo.unitIDs[c] = selectedUnits.get(j).unitID;
                        c++;
                    }
                }
                hbo.targetUnitID = u.unitID;
                hbo.shift = input.isKeyDown(KeyEvent.VK_SHIFT);
                myOrders.add(hbo);
                unitOnClick = true;
                break;
            }
        }

        if (!unitOnClick) {
            MoveOrder mo = new MoveOrder();
            mo.unitIDs = new int[selectedUnits.size()];
            for (int i = 0; i < selectedUnits.size(); i++) {
                mo.unitIDs[i] = selectedUnits.get(i).unitID;
            }
            mo.target = new Vec2(toWorldPos(input.getMousePoint()));
            mo.shift = input.isKeyDown(KeyEvent.VK_SHIFT);
            myOrders.add(mo);
        }

    }

    /**
     * Without shift the new box replaces the selection; with shift own units in the box are added
     * to it. Enemy units are never selected.
     */
    private void selectUnits() {
        if (!input.isKeyDown(KeyEvent.VK_SHIFT))
            selectedUnits.clear();

        for(int i = 0; i < units.size(); i++) {
            Unit u = units.get(i);

            Point topLeft = topLeftOf(selectionRectStart, selectionRectCurrent);
            Point botRight = botRightOf(selectionRectStart, selectionRectCurrent);
            Rect r = new Rect(topLeft.x, topLeft.y, botRight.x - topLeft.x, botRight.y - topLeft.y);

            if (u.myPlayerID == myPlayerID && u.intersects(r))
                selectedUnits.add(u);
        }
    }

    /* get orders from current and remove them*/
    public Order[] popOrders() {
        Order[] orderArr = new Order[myOrders.size()];
        for(int i = 0; i < myOrders.size(); i++) {
            orderArr[i] = myOrders.get(i);
        }
        myOrders.clear();
        return orderArr;
    }

    public Color getPlayerColor(int playerID) {
        // The player's int color is read as RGB with full alpha by java.awt.Color.
        return new Color(findPlayer(playerID).color);
    }

    /**
     * Returns null after printing to stderr when no player has the ID.
     */
    public Player findPlayer(int playerID) {
        for (int i = 0; i < players.size(); i++)
            if (players.get(i).playerID == playerID)
                return players.get(i);
        System.err.println("could find player with id: " + playerID);
        return null;
    }

    public void draw(Graphics g) {
        if (!initDone)
            return;

        int camX = (int)camera.pos.x;
        int camY = (int)camera.pos.y;

        // Everything up to the matching translate is drawn in world coordinates; the build preview
        // and HUD after it use screen coordinates.
        g.translate(-camX,-camY);

        map.draw(g);

        for(int i = 0; i < units.size(); i++) {
            units.get(i).draw(g);
        }

        for(int i = 0; i < projectiles.size(); i++) {
            projectiles.get(i).draw(g);
        }

        if (selectionRectStart != null && selectionRectCurrent != null) {
            g.setColor(Color.white);
            Point topLeft = topLeftOf(selectionRectStart, selectionRectCurrent);
            Point botRight = botRightOf(selectionRectStart, selectionRectCurrent);
            g.drawRect(topLeft.x,topLeft.y, botRight.x-topLeft.x, botRight.y-topLeft.y);
        }

        effectHandler.drawGame(g);

        // Draw game effects and such above

        g.translate(camX,camY);

        // The preview square is drawn at the mouse in screen space, while the placement test uses
        // the same point converted to world space; a red cross marks a spot canPlaceBuilding
        // rejects.
        if (currentBuildType != null) {

            UnitType.getBuildPic(currentBuildType);

            int size = UnitType.getSize(currentBuildType);
            int h = (int)(size/2.0);

            Point mp = input.getMousePoint();

            g.setColor(Color.red);
            g.drawRect(mp.x-h, mp.y-h, size, size);

            if (!canPlaceBuilding(toWorldPos(input.getMousePoint()), UnitType.getSize(currentBuildType), 
                currentBuildType == UnitType.RES_EXTRACTOR)) {
                g.drawLine(mp.x - h, mp.y - h, mp.x + h, mp.y + h);
                g.drawLine(mp.x - h, mp.y + h, mp.x + h, mp.y - h);
            }
        }

        // Draw hud and effects below

        hud.draw(g);

        effectHandler.drawHud(g);
    }

    public void drawDebugInfo(Graphics g, int x, int y) {
        g.setColor(Color.white);
        g.drawString("Selected Units: " + selectedUnits.size(), x,y);
        g.drawString("Camera Pos: " + camera.pos.toString(), x,y+20);
    }

    public boolean isSelected(Unit unit) {
        return selectedUnits.contains(unit);
    }

    public void addProjectile(Projectile projectile) {
        projectiles.add(projectile);
    }

    public void addUnit(Unit u) {
        units.add(u);
    }

    /**
     * Returns the direction in radians in the range -pi to pi, measured with atan2; from (0,0) to
     * (0,1) gives pi/2.
     */
    public static double angleFromTo(Vec2 from, Vec2 to) {
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        return Math.atan2(dy,dx);
    }

    /**
     * Sums the same resourceMake() values that simulate pays out every 100 steps, so it gives the
     * amount per payout for one player.
     */
    public int getResourceGain(int playerID) {
        int gain = 0;
        for(int i = 0; i < units.size(); i++) {
            if (units.get(i).myPlayerID == playerID)
                gain += units.get(i).resourceMake();
        }
        return gain;
    }

    public int getSimulationNumber() {
        return simulationNumber;
    }

    public ArrayList<Unit> getUnits() {
        return units;
    }

    public boolean isCurrentBuildExtractor() {
        if (currentBuildType != null)  {
            if (currentBuildType == UnitType.RES_EXTRACTOR)
                return true;
            return false;
        } else {
            return false;
        }
    }

    public ArrayList<Projectile> getProjectiles() {
        return projectiles;
    }

    public void addOrder(Order o) {
        myOrders.add(o);
    }

    /**
     * Returns -1 while more than one player ID still owns a unit and the winner's ID when exactly
     * one does. Example: players 0 and 2 with units left only for player 2 mark hasAnyUnits[2] and
     * return 2. The array is indexed by player ID, so IDs must run from 0 up to the highest lobby
     * ID.
     */
    public int gameOver() {
        if (Settings.DEBUG_START_GAME_ONE_PLAYER)
            return -1;

        int highestID = -1;
        for(int i = 0; i < players.size(); i++) {
            highestID = Math.max(highestID, players.get(i).playerID);
        }

        boolean[] hasAnyUnits = new boolean[highestID+1];
        for(int i = 0; i < units.size(); i++) {
            hasAnyUnits[units.get(i).myPlayerID] = true;
        }

        int alivePlayers = 0;
        for(int i = 0; i < hasAnyUnits.length; i++) {
            if(hasAnyUnits[i])
                alivePlayers++;
        }

        if (alivePlayers > 1)
            return -1;

        else if (alivePlayers == 1) {
            for(int i = 0; i < hasAnyUnits.length; i++) {
                if (hasAnyUnits[i])
                    return i;
            }
        }
        // Reached only when no player owns any unit.
        System.err.println("0 alive players ");
        return -1337;
    }
}
