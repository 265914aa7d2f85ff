/*
 * Plays a scripted boot-screen animation line by line: update reveals the current message and then
 * waits 10 ticks before the next one, and draw shows every line revealed so far with a blinking
 * cursor. Messages with delay 0 appear whole in one tick, while typed ones reveal one character
 * every 5 updates. isFinished turns true on the first update after the last message finishes and
 * its pause runs out.
 */
package game;

import fonts.Fonts;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JFrame;

public class C64Intro{

	JFrame frame;
	Message[] messages;
	int currentMessage = 0;
	boolean finished = false;

	
	int delayBetween = 10;
	int delayBetweenCounter = delayBetween;

	public C64Intro(JFrame frame){
		
		this.frame = frame;

		int typed = 5;
		messages = new Message[]{
			 new Message("      **** COMMODORE 64 BASIC V2 ****", 0)
			,new Message(" 64K RAM SYSTEM 38911 BASIC BYTES FREE", 0)
			,new Message("", 0)
			,new Message("READY.", 0)
			,new Message("LOAD", typed)
			,new Message("", 0)
			,new Message("PRESS PLAY ON TAPE", 0)
			,new Message("OK", 0)
			,new Message("", 0)
			,new Message("SEARCHING", 0)
			,new Message("FOUND AGE OF ANNIHILATION", 0)
			,new Message("LOADING", 0)
			,new Message("READY.", 0)
			,new Message("", 0)
			,new Message("RUN", typed)
		};
		
	}

	public boolean isFinished() {
		return finished ;
	}

	Color bg = new Color(49, 64, 255);
	Color txtCol = new Color(135, 140, 255);
	
	public void draw(Graphics g){

		g.setColor(txtCol);
		g.fillRect(0, 0, 800, 800);
		
		g.setColor(bg);
		g.fillRect(50, 50, 700, 700);
		
		g.setColor(txtCol);
		g.setFont(Fonts.c64size20);
		
		int i;
		// After the loop, i is one past the last drawn line, so the cursor code reads
		// messages[i-1].
		for(i = 0; i<=currentMessage && i<messages.length; i++) {		
			g.drawString(messages[i].text(), 60, 50+20+i*25);		
		}
	
		// blinking cursor
		if((System.currentTimeMillis()%800) < 400) {
			 // A finished line puts the cursor at the start of the next row; otherwise the cursor
			 // sits after the last revealed character, at 20 px per character.
			 if(messages[i-1].finished) {
				 g.fillRect(60, 50+20+i*25-20, 20, 20);
			 }else{
				 g.fillRect(60+ messages[i-1].text().length()*20 , 50+20+i*25-40, 20, 20);
			 }
		}
		
		
	}

	public void update(){

		if(delayBetweenCounter>0) {
			delayBetweenCounter--;
			return;
		}
		
		if(currentMessage == messages.length) {
			finished = true;
		}else{
			messages[currentMessage].update();
			if(messages[currentMessage].finished) {
				currentMessage++;
				delayBetweenCounter = delayBetween;
			}
		}	
	}
	
	private class Message{
	
		private String text;
		int delay;
		int counter;
		int pos;
		boolean finished = false;
		
		public Message(String text, int delay) {
			this.text = text;
			this.delay = delay;
			this.counter = delay;
		}
		
		public String text() {
			return text.substring(0, pos);
		}
		
		/**
		 * For "LOAD" with delay 5, pos rises by one every 5 calls, so the message finishes after
		 * 20 calls.
		 */
		public void update() {
			
			if(delay == 0) {
				finished = true;
				pos = text.length();
				return;
			}
			
			counter--;
			if(counter <= 0){
				pos++;
				counter = delay;
				if(pos == text.length())
					finished = true;
			}
		}
	}
}
