/*
 * Shows a modal text prompt whose constructor blocks until Enter is pressed, polling input every
 * 10 ms and repainting the client so that draw shows the text as typed. After the constructor
 * returns, get gives the entered string.
 */
package game;

import fonts.Fonts;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

public class InputDialog implements Dialog{

	String string;
	JFrame frame;
	String info;
	int x,y;
	public InputDialog(String info, String start, B23Client b23Client, JFrame frame, Input i, int x, int y) {
		// The client holds this dialog while it is open, so its repaints include this box, and the
		// reference is cleared again on Enter.
		b23Client.dialog = this;
		this.x = x;
		this.y = y;
		this.frame = frame;
		this.info = info;
		string = start;
		// Discards any character typed before the dialog opened.
		i.getLatestTyped();
		while(true){
			i.update();
			if(i.isKeyPressed(KeyEvent.VK_ENTER)){
				b23Client.dialog = null;
				return;
			}
			if(i.isKeyPressed(KeyEvent.VK_BACK_SPACE)){
				// On an empty string, backspace does nothing.
				if(string.length() != 0)
					string = string.substring(0, string.length()-1);
			}else 
				if(i.hasLatestTyped()){
					string+=i.getLatestTyped();
				}
			b23Client.repaint();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public String get(){
		return string;
	}

	public void draw(Graphics g){
		g.translate(x, y);
		g.setColor(B23Client.GUI_PURPLE);
		g.fillRect(0, 0, 800, 100);
		g.setColor(Color.black);
		g.drawRect(0, 0, 800, 100);
		g.setFont(Fonts.c64size30);
		// The cursor underscore shows for the first half of each 700 ms period, when millis % 700
		// is 350 or less.
		g.drawString(info + string + (System.currentTimeMillis() % 700 > 350 ? "" : "_"), 10 + 3, 50 + 3);
		g.setColor(B23Client.GUI_GREEN);
		g.drawString(info + string + (System.currentTimeMillis() % 700 > 350 ? "" : "_"), 10, 50);
		g.translate(-x, -y);
	}
}
