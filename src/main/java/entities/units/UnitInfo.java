/*
 * Holds the build data for one unit type (name, description, build picture, build time, cost and
 * size), which UnitType's lookups read.
 */
package entities.units;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class UnitInfo {

	String name;
	String info;
	BufferedImage buildPic;
	int buildTime;
	int buildCost;
	int size;

	public UnitInfo(int buildTime, int buildCost, int size, BufferedImage buildPic, String name, String info) {
		this.name = name;
		this.buildPic = buildPic;
		this.buildCost = buildCost;
		this.buildTime = buildTime;
		this.size = size;
		this.info = info;
	}

	/**
	 * Layers img2, darkened, over img1 on a canvas as large as the bigger of each dimension; for
	 * example, 40x30 and 50x20 give 50x30, and areas neither image covers stay transparent.
	 */
	public UnitInfo(int buildTime, int buildCost, int size, BufferedImage img1, BufferedImage img2, String name, String info) {
		this.name = name;
		this.buildCost = buildCost;
		this.buildTime = buildTime;
		this.size = size;
		this.info = info;
		
		int w = Math.max(img1.getWidth(), img2.getWidth());
		int h = Math.max(img1.getHeight(), img2.getHeight());
		
		buildPic = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = buildPic.getGraphics();

		for(int x=0;x<img1.getWidth();x++){
			for(int y=0;y<img1.getHeight();y++){
				// Color(int) ignores alpha, so each img1 pixel is copied fully opaque.
				g.setColor(new Color(img1.getRGB(x, y)));
				g.fillRect(x, y, 1, 1);
			}
		}
		for(int x=0;x<img2.getWidth();x++){
			for(int y=0;y<img2.getHeight();y++){
				// Opaque white pixels in img2 are skipped, so img1 shows through there.
				if(img2.getRGB(x, y) != 0xFFFFFFFF){
					g.setColor(new Color(img2.getRGB(x, y)).darker());
					g.fillRect(x, y, 1, 1);
				}
			}
		}

	}

}
