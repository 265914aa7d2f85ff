/*
 * Shows a blocking yes/no exit prompt. The constructor registers itself as the client's dialog and
 * polls input every 10 ms, where either arrow key flips the choice with a click sound. Enter or
 * Space closes it: Yes ends the process, and No clears the dialog and returns.
 */
package game;

import fonts.Fonts;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

import sound.Sound;

public class ExitDialog implements Dialog{
	
	JFrame frame;
	
	boolean exit;
	
	public ExitDialog(B23Client b23Client, JFrame frame, Input input) {
		
		b23Client.dialog = this;
		
		this.frame = frame;
		
		while(true) {
			
			input.update();
			if(input.isKeyPressed(KeyEvent.VK_ENTER)) break;
			if(input.isKeyPressed(KeyEvent.VK_SPACE)) break;
			if(input.isKeyPressed(KeyEvent.VK_LEFT)) {
				exit = !exit;
				b23Client.sound.playSound(Sound.CLICK);
			}
			else if(input.isKeyPressed(KeyEvent.VK_RIGHT)) {
				exit = !exit;
				b23Client.sound.playSound(Sound.CLICK);
			}
			b23Client.repaint();
			
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		if(exit) System.exit(0);
		// the key that closed the dialog picks nothing where it returns
		input.update();
		
		b23Client.dialog = null;
		
	}

	@Override
	public void draw(Graphics g) {

		g.setColor(B23Client.GUI_PURPLE);
		g.fillRect(0, 0, frame.getWidth(), frame.getHeight());

		g.setFont(Fonts.c64size60);
		g.setColor(Color.black);
		// Positions are offsets from the frame centre, so the prompt stays centred. A black copy 4
		// px lower and to the right gives each string its shadow.
		g.drawString("Exit Game?", frame.getWidth()/2-300+4, frame.getHeight()/2-100+4);
		g.setColor(B23Client.GUI_GREEN);
		g.drawString("Exit Game?", frame.getWidth()/2-300, frame.getHeight()/2-100);
		
		// The selected option is drawn at size 100 and the other at size 40, so the font size
		// alone shows the current choice.
		g.setFont(exit?Fonts.c64size100:Fonts.c64size40);
		g.setColor(Color.black);
		g.drawString("Yes", frame.getWidth()/2-300+4, frame.getHeight()/2+100+4);
		g.setColor(B23Client.GUI_GREEN);
		g.drawString("Yes", frame.getWidth()/2-300, frame.getHeight()/2+100);
		
		g.setFont(!exit?Fonts.c64size100:Fonts.c64size40);
		g.setColor(Color.black);
		g.drawString("No", frame.getWidth()/2+100+4, frame.getHeight()/2+100+4);
		g.setColor(B23Client.GUI_GREEN);
		g.drawString("No", frame.getWidth()/2+100, frame.getHeight()/2+100);

	}
	
}
