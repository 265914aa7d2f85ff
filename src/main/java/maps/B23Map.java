/*
 * Builds a playable map from a small source image by scaling each source pixel up by `scale`, both
 * in the drawn image and in a per-pixel terrain grid, and records resource pixels as spots. The
 * drawn image is darkened by one random factor per block, and the minimap is shrunk from that
 * darkened image. Units are bucketed into square boxes through addUnit and removeUnit, and
 * getUnitsFromAdjecentTiles reads the 3x3 boxes around a position. Subclasses pass in the source
 * image and name and override getSpawnPoint.
 */
package maps;

import art.Art;

import entities.Entity;
import entities.units.Unit;

import game.Game;
import game.Hud;
import game.Settings;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import utils.Rect;
import utils.Vec2;

public abstract class B23Map {

	public static enum Type{
		LAND,
		WATER,
		RESOURCE
	}

	/**
	 * Each source pixel becomes a scale x scale square in both mapImage and mapType.
	 */
	public static final int scale = 3;
	public static final int graphicsBlockSize = 20;

	protected int width;
	protected int height;
	/**
	 * Side of one unit box in map pixels; addUnit, removeUnit, the neighbour query and the debug
	 * grid all divide or multiply by it.
	 */
	private int unitsBoxSize = 100;


	protected Game game;
	protected BufferedImage mapImage;
	protected String name;
	protected ArrayListUnit[][] unitBlocks;
	protected BufferedImage miniMapImage;

	/**
	 * Wrapper so the boxes can be held in a plain 2D array instead of a generic array.
	 */
	private class ArrayListUnit{
		ArrayList<Unit> list = new ArrayList<Unit>();
	}
	protected ArrayList<Rect> resources = new ArrayList<Rect>();
	/**
	 * Indexed [x][y] in scaled map pixels, so it has the same size as mapImage.
	 */
	protected Type[][] mapType;

	public B23Map(BufferedImage orignalImage, Game game, String name) {
		this.game = game;
		this.name = name;
		width = orignalImage.getWidth() * scale;
		height = orignalImage.getHeight() * scale;
		mapImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = mapImage.getGraphics();
		g.drawImage(orignalImage, 0, 0, width, height, 0, 0, orignalImage.getWidth(), orignalImage.getHeight(), null);
		mapType = new Type[width][height];

		for(int x = 0; x < orignalImage.getWidth(); x++){
			for(int y = 0; y < orignalImage.getHeight(); y++){
				Type t = colorToType(orignalImage.getRGB(x, y));
				// The spot is stored at the scaled top-left corner of the source pixel.
				if(t==Type.RESOURCE)
					resources.add(new Rect(x * scale, y * scale, 1, 1));

				for(int x2 = 0; x2 < scale; x2++){
					for(int y2 = 0; y2 < scale; y2++){
						mapType[x * scale + x2][y * scale + y2] = t;
					}
				}
			}
		}
		//distort all the colors by some random value to make it less flat
		Graphics mapG = mapImage.getGraphics();
		for(int x = 0; x < (mapImage.getWidth() + graphicsBlockSize - 1) / graphicsBlockSize; x++){ // don't want to save every pixel's variance, simpler just to have blocks
			for(int y = 0; y < (mapImage.getHeight() + graphicsBlockSize - 1) / graphicsBlockSize; y++){
				// One factor is shared by every pixel of this block.
				double r = Math.random();
				for(int x2 = 0; x2 < graphicsBlockSize; x2++){
					for(int y2 = 0; y2 < graphicsBlockSize; y2++){
						int ix = x * graphicsBlockSize + x2;
						int iy = y * graphicsBlockSize + y2;
						if(ix < mapImage.getWidth() && iy < mapImage.getHeight()){ // for the last blocks might ot fit onto the map, X + 1 * blockSize > map width
							mapG.setColor(distort(r, new Color(mapImage.getRGB(ix, iy))));
							mapG.fillRect(ix, iy, 1, 1);
						}
					}
				}
			}

		}
		// The +1 adds a box for a partial strip at the far edge, e.g. a width of 2450 gives 25
		// columns.
		unitBlocks = new ArrayListUnit[width / unitsBoxSize + 1][height / unitsBoxSize + 1];
		for(int x = 0; x < unitBlocks.length; x++){
			for(int y = 0; y < unitBlocks[0].length; y++){
				unitBlocks[x][y] = new ArrayListUnit();
			}
		}
		miniMapImage = new BufferedImage(Hud.MINIMAP_SIZE, Hud.MINIMAP_SIZE, BufferedImage.TYPE_INT_RGB);
		miniMapImage.getGraphics().drawImage(mapImage, 0, 0, Hud.MINIMAP_SIZE, Hud.MINIMAP_SIZE, null);
	}

	/**
	 * The box comes from the unit's current position; units whose position is off the map are not
	 * stored.
	 */
	public void addUnit(Unit u){
		int ix = (int)(u.pos.x / unitsBoxSize);
		int iy = (int)(u.pos.y / unitsBoxSize);
		if(ix >= 0 && iy >= 0 && ix < unitBlocks.length && iy < unitBlocks[0].length){
			unitBlocks[ix][iy].list.add(u);
		}
	}
	/**
	 * Only finds the unit if its position still falls in the box where addUnit put it.
	 */
	public void removeUnit(Unit u){
		int ix = (int)(u.pos.x / unitsBoxSize);
		int iy = (int)(u.pos.y / unitsBoxSize);
		if(ix >= 0 && iy >= 0 && ix < unitBlocks.length && iy < unitBlocks[0].length){
			unitBlocks[ix][iy].list.remove(u);
		}
	}
	/**
	 * Maps ran from [0,1) to a factor in [0.9,1.0) and scales each channel by it; e.g. ran 0.5
	 * gives 0.95, turning red 200 into 190.
	 */
	private Color distort(double ran, Color c) {
		ran = .9 + ran * .1;
		int r = c.getRed();
		int g = c.getGreen();
		int b = c.getBlue();

		r = (int) (r * (ran));
		g = (int) (g * (ran));
		b = (int) (b * (ran));

		return new Color(r, g, b);
	}

	/**
	 * Only the exact ARGB values listed count as water or resource; every other colour is land.
	 */
	protected Type colorToType(int color) {
		switch(color){
		case (0xFF0000FF): 
			return Type.WATER;
		case(0xFFED1C24):
			return Type.RESOURCE;
		default:
			return Type.LAND;
		}
	}
	public void draw(Graphics g) {
		if(mapImage != null)
			g.drawImage(mapImage, 0, 0, null);
		//--------resources--------
		for(int i = 0; i < resources.size(); i++){
			g.drawImage(Art.resourceSpot, (int)(resources.get(i).x - Art.resourceSpot.getWidth()/2), (int)(resources.get(i).y - Art.resourceSpot.getHeight()/2), null);
		}
		// Pulsing ring around each resource: p climbs from 0 to 1 every 500 ms, so the diameter
		// grows to seven times the extractor image width, centred on the spot.
		if(game.isCurrentBuildExtractor()){
			for(Rect r : resources){
				g.setColor(Color.red);
				double p = (System.currentTimeMillis() % 500) / 500.0;
				double w = Art.resExtractor.getWidth() * 7;
				g.drawOval((int)(r.x - w * p / 2), (int)(r.y - w * p / 2), (int)(w * p), (int)(w * p));
			}
		}
		if(Settings.DEBUG_DRAW_MAP_COLLISION_BOXES){
			g.setColor(Color.red);
			for(int x = 0; x < unitBlocks.length; x++){
				for(int y = 0; y < unitBlocks[0].length; y++){
					g.drawRect(x * unitsBoxSize, y * unitsBoxSize, unitsBoxSize, unitsBoxSize);
					g.drawString(unitBlocks[x][y].list.size() + "", x * unitsBoxSize + 10, y * unitsBoxSize + 10);
				}
			}
		}
	}
	public int getWidth(){
		return width;
	}
	public int getHeight(){
		return height;
	}
	/**
	 * Returns null off the map; otherwise truncates the coordinates to pick the terrain cell.
	 */
	public Type getType(Vec2 pos) {
		if(!onMap(pos))return null;
		return mapType[(int)pos.x][(int)pos.y];
	}

	private boolean onMap(Vec2 pos) {
		if(pos.x >= 0 && pos.y >= 0 && pos.x < width && pos.y < height)return true;
		return false;
	}
	public ArrayList<Unit> getUnitsFromAdjecentTiles(Entity u){
		return getUnitsFromAdjecentTiles(u.pos);
	}
	/**
	 * For a position (250,130) the box is (2,1), so boxes x 1..3 and y 0..2 are scanned, with
	 * out-of-range boxes skipped; a new list is returned each call.
	 */
	public ArrayList<Unit> getUnitsFromAdjecentTiles(Vec2 pos){
		ArrayList<Unit> units = new ArrayList<Unit>();
		int ix = (int)(pos.x / unitsBoxSize);
		int iy = (int)(pos.y / unitsBoxSize);
		for(int x = ix - 1; x <= ix + 1; x++){
			for(int y = iy - 1; y <= iy + 1; y++){
				if(x >= 0 && y >= 0 && x < unitBlocks.length && y < unitBlocks[0].length){
					units.addAll(unitBlocks[x][y].list);
				}
			}
		}
		return units;
	}
	/**
	 * Default spawn row; e.g. i=2 gives (350,200).
	 */
	public Vec2 getSpawnPoint(int i){
		return new Vec2(200 + i * 75, 200);
	}
	public BufferedImage getMiniMapImage() {
		return miniMapImage;
	}
	/**
	 * Tests intersection in both directions and stops at the first hit.
	 */
	public boolean onResource(Rect r) {
		for(int i = 0; i < resources.size(); i++){
			if(r.intersects(resources.get(i)) || resources.get(i).intersects(r))
				return true;
		}
		return false;
	}
	public Vec2 randomPos(){
		return new Vec2(Math.random() * width, Math.random() * height);
	}

}
