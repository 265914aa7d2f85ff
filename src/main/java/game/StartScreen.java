/*
 * Shows a small settings window, blocks until Start accepts its input, then opens the game window
 * around the given client. init fills width and height from the screen size and the port from
 * Package.port, waits for the Start listener to set ok once all three parse as integers, copies
 * the values into fields and returns the frame built by getFrame. getPort and the public volume
 * fields hold those values only after init has returned.
 */
package game;

import fonts.Fonts;

import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class StartScreen implements ChangeListener {

	private Dimension res = new Dimension(800, 600);

	private boolean fullscreen;

	public float soundVolume;
	public float musicVolume;

	private int portNum;

	/**
	 * Written by the Start listener on the Swing event thread and read by the wait loop in init;
	 * volatile makes that write visible to the looping thread.
	 */
	private volatile boolean ok;

	/**
	 * Must run on a thread other than the Swing event thread, since the Start listener that ends
	 * the wait below runs there. The layout is null, so every component is placed by its absolute
	 * bounds.
	 */
	public JFrame init(final B23Client b23client) {

		JFrame ss = new JFrame("BIRDIE 23 - Age Of Annihilation");
		ss.setSize(235, 250);
		ss.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		ss.setLayout(null);
		ss.setFont(Fonts.c64size15);

		Checkbox full = new Checkbox("Full screen", null, true);
		full.setBounds(10, 10, 150, 20);
		ss.add(full);

		ss.setLocationRelativeTo(null);

		ss.setResizable(false);

		JLabel text = new JLabel(" Sound volume");
		text.setBounds(110, 85, 200, 20);

		JLabel text2 = new JLabel(" Music volume");
		text2.setBounds(110, 125, 200, 20);

		JSlider sVolume = new JSlider(JSlider.HORIZONTAL, 0, 10, 5);
		sVolume.setBounds(10, 90, 100, 20);
		sVolume.setMajorTickSpacing(2);
		sVolume.setMinorTickSpacing(1);
		sVolume.setPaintTicks(false);

		sVolume.setPaintLabels(false);

		ss.add(sVolume);
		ss.add(text);
		ss.add(text2);

		JSlider mVolume = new JSlider(JSlider.HORIZONTAL, 0, 10, 5);
		mVolume.setBounds(10, 130, 100, 20);
		mVolume.setMajorTickSpacing(2);
		mVolume.setMinorTickSpacing(1);
		mVolume.setPaintTicks(false);

		mVolume.setPaintLabels(false);

		ss.add(mVolume);

		JTextField width = new JTextField(Toolkit.getDefaultToolkit().getScreenSize().width + "");
		width.setBounds(10, 30, 100, 20);
		width.setEditable(true);

		JTextField height = new JTextField(Toolkit.getDefaultToolkit().getScreenSize().height + "");
		height.setBounds(10, 50, 100, 20);
		height.setEditable(true);

		JTextField port = new JTextField(Package.port + "");
		port.setBounds(10, 70, 100, 20);
		port.setEditable(true);

		JLabel text3 = new JLabel(" Width");
		text3.setBounds(110, 30, 200, 20);

		JLabel text4 = new JLabel(" Height");
		text4.setBounds(110, 50, 200, 20);

		JLabel text5 = new JLabel(" TCP Port");
		text5.setBounds(110, 70, 200, 20);

		ss.add(width);
		ss.add(height);
		ss.add(port);
		ss.add(text3);
		ss.add(text4);
		ss.add(text5);

		ss.setVisible(true);

		JButton OKbutton = new JButton("Start");
		OKbutton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					Integer.parseInt(width.getText());
					Integer.parseInt(height.getText());
					Integer.parseInt(port.getText());
					ok = true;
				} catch (NumberFormatException ex) {
					// Start does nothing until width, height and port are whole numbers.
				}
			}
		});
		OKbutton.setBounds(10, 160, 200, 50);
		ss.add(OKbutton);

		// Spins until Start has validated the fields, so the parses below succeed.
		while (!ok)
			;

		// Start has checked that these parse.
		res.width = Integer.parseInt(width.getText());
		res.height = Integer.parseInt(height.getText());

		portNum = Integer.parseInt(port.getText());

		fullscreen = full.getState();
		// Slider steps 0 to 10 become volumes 0.0 to 1.0, for example 7 gives 0.7; they are read
		// only once, here.
		soundVolume = (sVolume.getValue() / 10f);
		musicVolume = (mVolume.getValue() / 10f);
		ss.dispose();

		return getFrame(b23client);

	}

	/**
	 * Returns 0 until init has read the port field.
	 */
	public int getPort() {
		return portNum;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
	}

	private JFrame getFrame(B23Client b23client) {

		JFrame f = new JFrame("BIRDIE 23 - Age Of Annihilation");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Full screen means an undecorated frame of the entered size, not centred; windowed mode
		// is resizable and centred.
		if (fullscreen) {
			f.setUndecorated(true);
			f.setSize(res);
		} else {
			f.setSize(res);
			f.setResizable(true);
			f.setLocationRelativeTo(null);
		}

		f.add(b23client);

		f.setVisible(true);

		return f;

	}
}
