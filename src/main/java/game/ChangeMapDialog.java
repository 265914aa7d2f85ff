/*
 * Shows a blocking map picker. The constructor registers itself as the client's dialog, polls
 * input every 10 ms, moves the selection with wrap-around and repaints the client. On Enter it
 * clears the dialog and returns. The caller then reads the chosen index through get.
 */
package game;

import fonts.Fonts;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

import maps.MapInfo;

public class ChangeMapDialog implements Dialog{
	
	int x,y;
	
	int current;
	
	public ChangeMapDialog(int x, int y, B23Client b23client, Input input) {
		
		b23client.dialog = this;
		
		this.x = x; this.y = y;
		
		while(true) {
		
			input.update();
			
			if(input.isKeyPressed(KeyEvent.VK_ENTER)){
				b23client.dialog = null;
				return;
			}
			
			if(input.isKeyPressed(KeyEvent.VK_DOWN)) {
				current++;
				// Moving down past the last map wraps to 0, and moving up from 0 wraps to the last
				// map.
				if(current == MapInfo.MAPS.length) {
					current = 0;
				}
			}else if(input.isKeyPressed(KeyEvent.VK_UP)) {
				current --;
				if(current == -1) {
					current = MapInfo.MAPS.length-1;
				}
			}
			
			b23client.repaint();
			
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public int get() {
		return current;
	}

	@Override
	public void draw(Graphics g) {

		int w = 1000;
		int h = 700;
		
		g.translate(x, y);
		g.setColor(B23Client.GUI_PURPLE);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.black);
		g.drawRect(0, 0, w, h);

		// Rows are 60 px apart, and a black shadow is drawn a few pixels offset before the green
		// text. Only the selected map is drawn larger and shows its preview image.
		for(int i = 0 ; i < MapInfo.MAPS.length; i++) {
			MapInfo.MapType m = MapInfo.MAPS[i];
			if(i == current) {
				g.setFont(Fonts.c64size50);
				g.setColor(Color.black);
				g.drawString(MapInfo.getMapName(m), 38, 60 + i*60 - 5+3);
				g.setColor(B23Client.GUI_GREEN);
				g.drawString(MapInfo.getMapName(m), 35, 60 + i*60 - 5);
				g.drawImage(MapInfo.getMapImage(m), 600, 300, 350, 350, null);
			}else {
				g.setFont(Fonts.c64size40);
				g.setColor(Color.black);
				g.drawString(MapInfo.getMapName(m), 43, 60 + i*60 + 3);
				g.setColor(B23Client.GUI_GREEN);
				g.drawString(MapInfo.getMapName(m), 40, 60 + i*60);
			}
		}
		
		g.translate(-x, -y);
		
	}
	
}
