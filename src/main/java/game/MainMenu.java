/*
 * Runs the title menu. update turns key presses into an Action, moves the highlighted entry,
 * advances the spin angle and sleeps 20 ms. draw paints the spinning builder sprite and the three
 * entries with the highlighted one enlarged. Within one update, later checks override earlier
 * ones, so ENTER or SPACE on the highlighted entry wins over the J, H and E shortcuts.
 */
package game;

import art.Art;

import fonts.Fonts;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

import sound.Sound;

import utils.Vec2;

public class MainMenu {
	Input input;
	JFrame frame;
	Sound sound;
	
	public static enum Action{
		NO_ACTION, JOIN_GAME, HOST_GAME, EXIT
	}
	
	/**
	 * Index into actions, kept between 0 and 2 by wrapping. The ENTER handling assumes 0 is JOIN,
	 * 1 is HOST and 2 is EXIT.
	 */
	int pos = 0;
	String[] actions = {"JOIN", "HOST", "EXIT"};
	
	/**
	 * Spin angle for the sprite, raised by 0.01 on each update.
	 */
	double rot;
	
	public MainMenu(Input input, JFrame frame, Sound sound) {
		this.input = input;
		this.frame = frame;
		this.sound = sound;
	}
	
	public Action update(){
		Action action = Action.NO_ACTION;
		
		if(input.isKeyPressed(KeyEvent.VK_J)){
			action = Action.JOIN_GAME;
		}
		
		if(input.isKeyPressed(KeyEvent.VK_H)){
			action = Action.HOST_GAME;
		}
		
		if(input.isKeyPressed(KeyEvent.VK_E)){
			action = Action.EXIT;
		}
		
		if(input.isKeyPressed(KeyEvent.VK_DOWN)){
			pos++;
			// Wraps forward from the last entry to the first, for example from 2 to 0.
			if(pos == actions.length){
				pos = 0;
			}
			sound.playSound(Sound.CLICK);
		}
		
		if(input.isKeyPressed(KeyEvent.VK_UP)){
			pos--;
			if(pos == -1){
				pos = actions.length - 1;
			}
			sound.playSound(Sound.CLICK);
		}
		
		if(input.isKeyPressed(KeyEvent.VK_ENTER) || input.isKeyPressed(KeyEvent.VK_SPACE)){
			if(pos == 0){
				action = Action.JOIN_GAME;
			} else if(pos == 1){
				action = Action.HOST_GAME;
			} else if(pos == 2){
				action = Action.EXIT;
			}
		}
		
		rot += 0.01;
		
		try {
			// Paces the menu loop by blocking the calling thread for 20 ms on every update.
			Thread.sleep(20);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return action;
	}
	public void draw(Graphics g){	
		g.setColor(B23Client.GUI_PURPLE);
		g.fillRect(0, 0, frame.getWidth(), frame.getHeight());
		
		g.setColor(Color.red);
		// The sprite is drawn twice, in red and darker red, and the two calls differ only in the
		// final flag.
		Sprite3D.drawStanding(g, Sprite3D.spriteToArray(Art.builder), Color.red, new Vec2(frame.getWidth()/2, frame.getHeight()/2 + 300), 800, rot, true);
		Sprite3D.drawStanding(g, Sprite3D.spriteToArray(Art.builder), Color.red.darker(), new Vec2(frame.getWidth()/2, frame.getHeight()/2 + 300), 800, rot, false);
		
		g.setColor(B23Client.GUI_GREEN);
		for(int i = 0; i < actions.length; i++){
			
			if(pos == i){
				g.setFont(Fonts.c64size120);
				// Shifts the enlarged entry up and left. It is undone after drawing so that later
				// entries and later drawing are not offset.
				g.translate(-30, -20);
			}else {
				g.setFont(Fonts.c64size100);
			}
			
			g.setColor(Color.BLACK);
			g.drawString(actions[i], frame.getWidth()/2 - 120 + 10, frame.getHeight()/2 - 200 + i*200 + 10);
			
			g.setColor(B23Client.GUI_GREEN);
			g.drawString(actions[i], frame.getWidth()/2 - 120, frame.getHeight()/2 - 200 + i*200);
			
			if(pos == i){
				g.translate(30, 20);
			}
		}
	}
}
