/*
 * Loads one TrueType resource once per size during class initialization and keeps each sized Font
 * in a static field for drawing code to share.
 */
package fonts;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

public class Fonts {
	
	public final static String c64 = "c64v1.ttf";
	
	public static Font c64size12 = loadFont(c64, 12f);
	public static Font c64size15 = loadFont(c64, 15f);
	public static Font c64size20 = loadFont(c64, 20f);
	public static Font c64size30 = loadFont(c64, 30f);
	public static Font c64size40 = loadFont(c64, 40f);
	public static Font c64size45 = loadFont(c64, 45f);
	public static Font c64size50 = loadFont(c64, 50f);
	public static Font c64size60 = loadFont(c64, 60f);
	public static Font c64size100= loadFont(c64, 100f);
	public static Font c64size120=loadFont(c64, 120f);
	
	
	/**
	 * Resolves the name relative to the fonts package on the classpath, parses it as TrueType, and
	 * derives a copy at the given point size.
	 */
	private static Font loadFont(String path, float size) {
		InputStream is = Fonts.class.getResourceAsStream(path);
		
		Font font = null;
		
		try {
			font = Font.createFont(Font.TRUETYPE_FONT, is);
			is.close();
		} catch (FontFormatException | IOException e) {
			e.printStackTrace();
		}
		
		return font.deriveFont(size);
	}

}
