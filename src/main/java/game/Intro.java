/*
 * Runs the opening screens: a C64Intro plays first, then a title screen shows behind a 20-by-20
 * grid of flickering coloured tiles that disappear at random. update and draw each defer to
 * C64Intro until it reports finished. After that, counter drives the tile removal, the scrolling
 * and bobbing text and the shadow offset. All content is laid out in an 800-by-800 area, centred
 * in larger frames with black borders.
 */
package game;

import fonts.Fonts;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;

import javax.swing.JFrame;

public class Intro {

	int size = 40;

	/**
	 * 800/size gives 20 tiles per side, 40 pixels each.
	 */
	Color[][] randomCol = new Color[800/size][800/size];
	boolean[][] randomBool = new boolean[800/size][800/size];
	C64Intro c64intro;
	JFrame frame;
	public Intro(JFrame f) {
		frame = f;
		c64intro = new C64Intro(frame);
		for (int x = 0; x < randomCol.length; x++) {
			for (int y = 0; y < randomCol[x].length; y++) {
				// The starting colours have channels of 0 or 10 only, so the grid starts nearly
				// black.
				randomCol[x][y] = new Color((int)(Math.random()*2)*10, (int)(Math.random()*2)*10, (int)(Math.random()*2)*10);
				randomBool[x][y] = true;
			}
		}
	}



	int counter = 0;



	public void update(){
		if(!c64intro.isFinished()){
			c64intro.update();
			return;
		}
		counter++;
		// After 50 updates, 10 random tiles are hidden per update, and the same tile may be picked
		// again. This slowly uncovers the title underneath.
		if(counter > 50)
			for (int i = 0; i < 10; i++) {
				randomBool[(int)(Math.random()*randomBool.length)][(int)(Math.random()*randomBool[0].length)] = false;
			}
		for (int x = 0; x < randomCol.length; x++) {
			for (int y = 0; y < randomCol[x].length; y++) {
				// Visible tiles get new colours every update, with each channel drawn from 0, 60,
				// 120 or 180.
				randomCol[x][y] = new Color((int)(Math.random()*4)*60, (int)(Math.random()*4)*60, (int)(Math.random()*4)*60);
			}
		}
	}

	public void draw(Graphics g){
		
		g.setColor(Color.black);
		g.fillRect(0, 0, frame.getWidth(), frame.getHeight());
		
		
		int dx = 0;
		int dy = 0;
		if(frame.getWidth() > 800){
			dx = (frame.getWidth() - 800)/2;
			g.translate(dx, 0);
		}
		if(frame.getHeight() > 800){
			dy = (frame.getHeight() - 800)/2;
			g.translate(0, dy);
		}

		
		if(!c64intro.isFinished()){
			c64intro.draw(g);
			return;
		}
		
		
		g.setColor(B23Client.GUI_PURPLE);
		g.fillRect(0, 0, 2500, 2500);
		g.setColor(Color.black);
		g.setFont(Fonts.c64size45);
		// The x position wraps every 160 updates, and the copy drawn 800 to the left fills the gap
		// as the text scrolls off the right edge. The y position swings between 200 and 600.
		g.drawString("AGE OF ANNIHILATION",  counter*5 % 800,  (int)(400 + Math.sin(counter/20.0)*200));
		g.drawString("AGE OF ANNIHILATION",  counter*5 % 800 - 800,  (int)(400 + Math.sin(counter/20.0)*200));
		g.setFont(Fonts.c64size45);
		// The prompt shows when counter % 30 is 16 through 29, which makes it blink.
		if(counter % 30 > 15){
			g.drawString("   Press any key",  counter*5 % 800,  (int)(400 + Math.sin(counter/20.0)*200) + 75);
			g.drawString("   Press any key",  counter*5 % 800 - 800,  (int)(400 + Math.sin(counter/20.0)*200) + 75);
		}
		// The shift stays between 5 and 25: negative sine values are clamped to 0. The green text
		// drawn after it thus sits up and left of the black shadow.
		int translate = (int) (5 + (Math.sin(counter/5.0)*20 > 0? Math.sin(counter/5.0)*20:0));
		g.translate(-translate, -translate);

		g.setColor(B23Client.GUI_GREEN);

		g.setFont(Fonts.c64size45);
		g.drawString("AGE OF ANNIHILATION",  counter*5 % 800,  (int)(400 + Math.sin(counter/20.0)*200));
		g.drawString("AGE OF ANNIHILATION",  counter*5 % 800 - 800,  (int)(400 + Math.sin(counter/20.0)*200));
		g.setFont(Fonts.c64size45);
		if(counter % 30 > 15){
			g.drawString("   Press any key",  counter*5 % 800,  (int)(400 + Math.sin(counter/20.0)*200) + 75);
			g.drawString("   Press any key",  counter*5 % 800 - 800,  (int)(400 + Math.sin(counter/20.0)*200) + 75);
		}
		g.translate(translate, translate);

		g.setFont(Fonts.c64size30);
		Date d = new Date();
		int off = 3;
		g.setColor(Color.black);
		// Characters 11 to 19 of Date.toString() are the HH:mm:ss time of day.
		g.drawString(d.toString().substring(11,19), 20 + off,  50 + off);
		g.setColor(B23Client.GUI_GREEN);
		g.drawString(d.toString().substring(11,19), 20,  50);

		for (int x = 0; x < randomCol.length; x++) {
			for (int y = 0; y < randomCol[x].length; y++) {
				if(randomBool[x][y]){
					g.setColor(randomCol[x][y]);
					g.fillRect(x*size, y*size, size, size);
				}
			}
		}
		


		g.setColor(Color.black);
		// Returns to frame coordinates and paints black borders around the centred 800-by-800
		// area, covering the oversized purple fill and any tile or text drawn beyond it.
		g.translate(-dx, -dy);
		g.fillRect(0, 0,   dx, dy*2 + 800);
		g.fillRect(0, 0, dx*2 + 800, dy);
		g.fillRect(dx + 800, dy, dx, 800 + dy);
		g.fillRect(dx, dy + 800, dx + 800, dy);
	}


}
