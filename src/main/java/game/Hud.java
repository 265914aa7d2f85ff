/*
 * Draws the in-game overlay and turns mouse input over it into camera moves, build choices and
 * factory orders. The overlay has a translucent top bar with the player's resources, a left strip
 * with the selected unit's build list, and a minimap with every unit, projectile and the camera
 * view. handleMouseOnHud clears and refills the hover fields (cost, time, name, info, buildPic),
 * and draw reads them to show a tooltip. The tooltip therefore only appears after handleMouseOnHud
 * has found a build entry under the cursor, and only while the cursor is over the overlay.
 */
package game;

import entities.projectiles.Projectile;
import entities.units.Unit;
import entities.units.UnitType;

import fonts.Fonts;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JFrame;

import orders.FactoryBuildOrder;
import orders.FactoryRemoveBuildOrder;

import utils.Vec2;

public class Hud {


	Game game;
	JFrame frame;

	public Hud(Game game, JFrame frame) {
		this.game = game;
		this.frame = frame;
	}

	int topHeight = 100;
	int sideWidth = 100;

	int buildListX = 20;
	int buildListY = 150;
	int buildListSize = 50;
	int miniMapStart = 5;

	public static int MINIMAP_SIZE = 90;

	/**
	 * Each string is drawn twice: first in black, offset by 4 pixels, then in the player's colour,
	 * which gives a drop shadow.
	 */
	public void draw(Graphics g){
		g.setColor(new Color(0,0,0, 128));
		g.fillRect(0, topHeight, sideWidth, frame.getHeight() - topHeight);
		g.fillRect(0, 0, frame.getWidth(), topHeight);
		g.setColor(Color.black);
		g.drawRect(sideWidth, topHeight, frame.getWidth(), frame.getHeight());

		Font f = g.getFont();
		g.setFont(Fonts.c64size40);
		g.setColor(Color.black);
		g.drawString("RESOURCES:" + game.findPlayer(game.myPlayerID).resources + "+" + game.getResourceGain(game.myPlayerID), 204, 54);
		g.setColor(game.getPlayerColor(game.myPlayerID));
		g.drawString("RESOURCES:" + game.findPlayer(game.myPlayerID).resources + "+" + game.getResourceGain(game.myPlayerID), 200, 50);
		g.setFont(f);


		// The build list only shows for a single selected unit, the same test handleMouseOnHud
		// uses to map a click to a build entry.
		if(game.selectedUnits.size() == 1){
			if(game.selectedUnits.get(0).canBuild()){
				game.selectedUnits.get(0).drawBuildList(g, buildListX, buildListY, buildListSize);
			}
		}

		g.drawImage(game.map.getMiniMapImage(), miniMapStart, miniMapStart, MINIMAP_SIZE, MINIMAP_SIZE, null);
		g.setColor(Color.black);
		g.drawRect(miniMapStart, miniMapStart, MINIMAP_SIZE, MINIMAP_SIZE);
		// Each field must be set, and -1 or null means nothing is hovered, so a miss in
		// handleMouseOnHud hides the box on the next frame.
		if(cost != -1 && time != -1 && name != null && info != null && buildPic != null && posOnHud(game.input.getMousePoint())){
			g.setColor(new Color(0x88000000, true));
			g.fillRect(sideWidth + 10, topHeight + 10, 220, 200);
			g.setColor(Color.black);
			g.drawRect(sideWidth + 10, topHeight + 10, 220, 200);
			g.setFont(Fonts.c64size12);
			g.setColor(Color.black);
			g.drawImage(buildPic, sideWidth + 10 + 50, topHeight + 10 + 80, 100, 100, null);
			g.drawRect(sideWidth + 10 + 50, topHeight + 10 + 80, 100, 100);
			// Each line is drawn in black, 2 pixels down and right, then in green at the base
			// position, giving the same shadow as the resource text.
			g.drawString(name, sideWidth + 10 + 5 + 2, topHeight + 10 + 15 + 2);
			g.drawString(info, sideWidth + 10 + 5 + 2, topHeight + 10 + 15 + 15 + 2);
			g.drawString("COST: " + cost, sideWidth + 10 + 5 + 2, topHeight + 10 + 15 + 15 + 15 + 2);
			g.drawString("BUILD TIME: " + time, sideWidth + 10 + 5 + 2, topHeight + 10 + 15 + 15 + 15 + 15 + 2);
			g.setColor(B23Client.GUI_GREEN);
			g.drawString(name, sideWidth + 10 + 5, topHeight + 10 + 15);
			g.drawString(info, sideWidth + 10 + 5, topHeight + 10 + 15 + 15);
			g.drawString("COST: " + cost, sideWidth + 10 + 5, topHeight + 10 + 15 + 15 + 15);
			g.drawString("BUILD TIME: " + time, sideWidth + 10 + 5, topHeight + 10 + 15 + 15 + 15 + 15);
		}


		ArrayList<Unit> units = game.getUnits();
		for (int i = 0; i < units.size(); i++) {
			Unit u = units.get(i);
			Color c = game.getPlayerColor(u.myPlayerID);
			g.setColor(c);

			Vec2 pos = u.pos.clone();
			// This scales world position to minimap pixels; for example, with a 3000-wide map and
			// x = 1500, dx = 90*1500/3000 = 45.
			int dx = (int) (MINIMAP_SIZE*pos.x/game.map.getWidth());
			int dy = (int) (MINIMAP_SIZE*pos.y/game.map.getHeight());
			int hsize = 1;
			g.fillRect(miniMapStart + dx - hsize, miniMapStart + dy - hsize, hsize*2, hsize*2);
			g.setColor(Color.black);
			g.drawOval(miniMapStart + dx - hsize*2, miniMapStart + dy - hsize*2, hsize*3, hsize*3);
		}

		//draw projectiles
		ArrayList<Projectile> projectiles = game.getProjectiles();
		for (int i = 0; i < projectiles.size(); i++) {
			Projectile p = projectiles.get(i);
			g.setColor(Color.yellow);

			Vec2 pos = p.pos.clone();
			int dx = (int) (MINIMAP_SIZE*pos.x/game.map.getWidth());
			int dy = (int) (MINIMAP_SIZE*pos.y/game.map.getHeight());
			g.fillRect(miniMapStart + dx, miniMapStart + dy, 1, 1);
		}

		Vec2 pos = game.camera.pos.clone();
		int dx = (int) (MINIMAP_SIZE*pos.x/game.map.getWidth());
		int dy = (int) (MINIMAP_SIZE*pos.y/game.map.getHeight());
		// The camera box is the frame size scaled to the minimap with integer arithmetic, so a
		// 1200-pixel frame on a 3000-wide map gives 90*1200/3000 = 36.
		int w = MINIMAP_SIZE*frame.getWidth()/game.map.getWidth();
		int h = MINIMAP_SIZE*frame.getHeight()/game.map.getHeight();
		g.setColor(Color.yellow);
		g.drawRect(miniMapStart + dx, miniMapStart + dy, w, h);
	}

	/**
	 * Returns true when the point is left of sideWidth or above topHeight, meaning over the side
	 * strip or the top bar, and false over the play area.
	 */
	public boolean posOnHud(Point mousePoint) {
		if(mousePoint.x >= sideWidth && mousePoint.y >= topHeight){
			return false;
		}
		return true;
	}


	/**
	 * A value of -1 or null in these hover fields means no build entry is under the cursor.
	 */
	private int cost = -1;

	private int time = -1;
	private String name = null;
	private String info = null;
	private BufferedImage buildPic = null;

	public void handleMouseOnHud(Input input) {
		// The hover state is cleared on every call, so the tooltip lasts only while the cursor
		// stays on a valid entry.
		cost = -1;
		time = -1;
		name = null;
		info = null;
		buildPic = null;

		int mx = input.getMouseX();
		int my = input.getMouseY();

		// A press inside the minimap square moves the camera to the matching map fraction; a click
		// 45 pixels into a 90-pixel minimap puts the camera at half the map width.
		if(input.isMouseDown() && mx >= miniMapStart && my >= miniMapStart && mx <= miniMapStart + MINIMAP_SIZE && my <= miniMapStart + MINIMAP_SIZE){
			double perX = (double)(mx - miniMapStart)/MINIMAP_SIZE;
			double perY = (double)(my - miniMapStart)/MINIMAP_SIZE;
			game.camera.pos = new Vec2(perX*game.map.getWidth(), perY*game.map.getHeight());
		}

		if(mx >= buildListX && mx <= (buildListX + buildListSize) && my >= buildListY){
			// This gives the row index; for example, my = 260 gives (260-150)/50 = 2. The list has
			// no lower bound here, so getBuilds returning null ends the handling for rows past the
			// end.
			int i = (my - buildListY)/buildListSize;

			if(game.selectedUnits.size() != 1)
				return;
			if(!game.selectedUnits.get(0).canBuild())
				return;

			Unit u = game.selectedUnits.get(0);

			UnitType t = u.getBuilds(i);
			if(t == null)
				return;

			cost = UnitType.getBuildCost(t);
			time = UnitType.getBuildTime(t);
			name = UnitType.getName(t);
			info = UnitType.getInfo(t);
			buildPic = UnitType.getBuildPic(t);

			if(input.isMouseLeftPressed()){
				if(u.factoryBuilder()){
					FactoryBuildOrder fbo = new FactoryBuildOrder();
					fbo.buildListPos = i;
					// Holding shift queues 5 units instead of 1.
					fbo.number = input.isKeyDown(KeyEvent.VK_SHIFT) ? 5 : 1;
					fbo.unitID = game.selectedUnits.get(0).unitID;
					game.addOrder(fbo);
				} else {
					// A unit that does not build as a factory stores the type in the game instead,
					// for later placement.
					game.currentBuildType = t;
				}
				game.effectHandler.newBuildMenuEffect(buildListX, buildListY + buildListSize * i, buildListSize);
			}
			else if(input.isMouseRightPressed() && u.factoryBuilder()){
				FactoryRemoveBuildOrder frbo = new FactoryRemoveBuildOrder();
				frbo.buildListPos = i;
				frbo.number = input.isKeyDown(KeyEvent.VK_SHIFT) ? 5 : 1;
				frbo.unitID = game.selectedUnits.get(0).unitID;
				game.addOrder(frbo);
				game.effectHandler.newBuildMenuEffect(buildListX, buildListY + buildListSize * i, buildListSize);
			}
		}
	}

}
