/*
 * Loads the game's map and unit images from classpath resources once, when the class is first
 * used, and keeps them in static fields. Sprite sheets are cut into equal tiles by split. Each
 * loaded image is redrawn into an ARGB buffer so later pixel work always sees an alpha channel.
 * The remaining helpers build new images or repaint pixels: scaling pixels up, mirroring tiles and
 * filling black pixels with a colour.
 */
package art;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Art {

	/**
	 * Static fields are initialised in declaration order when the class loads, so each file is
	 * read once; a field is null if its load hit an IOException.
	 */
	public static BufferedImage centerConflict = load("maps/centerConflict.png");
	public static BufferedImage costalChaos = load("maps/costalChaos.png");
	public static BufferedImage scorchedEarth = load("maps/scorchedEarth.png");
	public static BufferedImage theBridge = load("maps/theBridge.png");
	public static BufferedImage iceLake = load("maps/icelake.png");
	public static BufferedImage theSixthSense = load("maps/theSixthSense.png");
	public static BufferedImage fourFingers = load("maps/fourFingers.png");

	public static BufferedImage builder = load("unitArt/builder.png");

	public static BufferedImage[][] factory1 = split(
			load("unitArt/factory1.png"), 20, 20);
	public static BufferedImage[][] factory2 = split(
			load("unitArt/factory2.png"), 20, 20);

	public static BufferedImage[][] hoverLight = split(
			load("unitArt/hoverLight.png"), 10, 10);
	public static BufferedImage resMakerS = load("unitArt/resMakerS.png");
	public static BufferedImage resMakerM = load("unitArt/resMakerM.png");
	public static BufferedImage resMakerL = load("unitArt/resMakerL.png");
	public static BufferedImage resExtractor = load("unitArt/resExtractor.png");

	public static BufferedImage kbotFast = load("unitArt/kbotFast.png");
	public static BufferedImage[][] tankLight = split(
			load("unitArt/tankLight.png"), 10, 10);
	public static BufferedImage[][] missileVehLight = split(
			load("unitArt/missileVehLight.png"), 12, 12);

	public static BufferedImage[][] hoverHeavy = split(
			load("unitArt/hoverHeavy.png"), 10, 10);
	public static BufferedImage[][] hoverMissile = split(
			load("unitArt/hoverMissile.png"), 10, 10);
	public static BufferedImage kbotHeavy = load("unitArt/kbotHeavy.png");
	public static BufferedImage[][] missileVehHeavy = split(
			load("unitArt/missileVehHeavy.png"), 12, 12);
	public static BufferedImage[][] tankHeavy = split(
			load("unitArt/tankHeavy.png"), 15, 15);

	public static BufferedImage missileTower = load("unitArt/missileTower.png");
	public static BufferedImage[][] cannonTower = split(
			load("unitArt/cannonTower.png"), 13, 13);
	public static BufferedImage laserTower = load("unitArt/laserTower.png");

	public static BufferedImage resourceSpot = load("resourceSpot.png");

	public static BufferedImage emptyImage(int w, int h) {
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
	}

	public static BufferedImage load(String name) {
		try {
			// Redrawing the decoded image into a new TYPE_INT_ARGB buffer gives every sprite the
			// same pixel format with transparency, whatever format the file used.
			BufferedImage loaded = ImageIO.read(Art.class.getResource(name));
			BufferedImage img = new BufferedImage(loaded.getWidth(),
					loaded.getHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics g = img.getGraphics();
			g.drawImage(loaded, 0, 0, null, null);
			g.dispose();
			return img;
		} catch (IOException e) {
			System.out.println("Hittade inte filen");
			return null;
		}
	}

	public static BufferedImage[][] split(BufferedImage img, int w, int h) {
		// Integer division drops partial tiles: a 45-pixel-wide sheet with w = 20 gives 2 columns
		// and its last 5 pixels are unused. The result is indexed [column][row].
		int xSlices = img.getWidth() / w;
		int ySlices = img.getHeight() / h;
		BufferedImage[][] imgs = new BufferedImage[xSlices][ySlices];
		for (int x = 0; x < xSlices; x++) {
			for (int y = 0; y < ySlices; y++) {
				imgs[x][y] = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
				Graphics g = imgs[x][y].getGraphics();
				// Drawing the whole sheet shifted by the tile's offset puts that tile at the
				// origin and the w by h buffer clips the rest; tile (1, 2) with w = h = 10 draws
				// the sheet at (-10, -20).
				g.drawImage(img, -x * w, -y * h, null);
				g.dispose();
			}
		}
		return imgs;
	}

	// Create an image from another image.
	// Each pixel will be enlarged w in width and h in height
	public static BufferedImage enlarge(BufferedImage old, int w, int h) {
		BufferedImage img = new BufferedImage(old.getWidth() * w,
				old.getHeight() * h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		for (int x = 0; x < old.getWidth(); x++) {
			for (int y = 0; y < old.getHeight(); y++) {
				// Pixels whose full ARGB value is 0 stay transparent; any other pixel is filled
				// opaque, since Color(int) ignores the alpha bits. With w = h = 3, pixel (2, 1)
				// becomes the 3 by 3 block at (6, 3).
				if (old.getRGB(x, y) != 0) {
					g.setColor(new Color(old.getRGB(x, y)));
					g.fillRect(x * w, y * h, w, h);
				}
			}
		}
		g.dispose();
		return img;
	}

	private static BufferedImage[][] mirrorsplit(BufferedImage src, int xs, int ys) {
		int xSlices = src.getWidth() / xs;
		int ySlices = src.getHeight() / ys;
		BufferedImage[][] res = new BufferedImage[xSlices][ySlices];
		for (int x = 0; x < xSlices; x++) {
			for (int y = 0; y < ySlices; y++) {
				res[x][y] = new BufferedImage(xs, ys, BufferedImage.TYPE_INT_ARGB);
				Graphics g = res[x][y].getGraphics();
				// Source corners run left to right but destination x runs from xs down to 0, so
				// each tile is mirrored horizontally while rows keep their order.
				g.drawImage(src, xs, 0, 0, ys, x * xs, y * ys, (x + 1) * xs, (y + 1) * ys, null);
				g.dispose();
			}
		}
		return res;
	}

	public static int getRGB(BufferedImage img, int x, int y) {
		// Masking off the alpha byte makes opaque black and fully transparent black both read as
		// 0.
		return img.getRGB(x, y) & 0xFFFFFF;
	}

	public static void setPixel(BufferedImage img, int x, int y, Color c) {
		// Painting goes through Graphics, so a translucent c blends with the old pixel instead of
		// replacing it.
		Graphics g = img.getGraphics();
		g.setColor(c);
		g.fillRect(x, y, 1, 1);
		g.dispose();
	}

	public static BufferedImage color(BufferedImage img, Color c) {
		Graphics g = img.getGraphics();
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				// Every pixel whose RGB is 0, transparent or not, is painted with c; the image is
				// changed in place and the same object is returned.
				if (getRGB(img, x, y) == 0) {
					g.setColor(c);
					g.fillRect(x, y, 1, 1);
				}
			}
		}
		g.dispose();
		return img;
	}

}
