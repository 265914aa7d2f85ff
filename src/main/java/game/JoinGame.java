/*
 * Finds game servers on the local network and lists them. The constructor blocks while search
 * runs. search discovers hosts over UDP, then connects to each one in turn and asks it for a
 * ServerInfo. A listener thread appends each reply to serverInfos, and draw shows one line per
 * reply.
 */
package game;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Listener.ThreadedListener;

import fonts.Fonts;

import game.Package.RequestServerInfo;
import game.Package.ServerInfo;

import java.awt.Graphics;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public class JoinGame {

	ArrayList<ServerInfo> serverInfos = new ArrayList<ServerInfo>();
	/**
	 * This flag is volatile so the busy-wait in search sees the update made on the listener
	 * thread.
	 */
	volatile boolean hasRecieved = false;
	JFrame frame;
	public JoinGame(B23Client b23Client, JFrame frame) {
		this.frame = frame;
		search();
	}

	public String update(){
		try {
			Thread.sleep(20);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void search(){
		Client client = new Client();
		// Message classes must be registered before the client starts so that replies can be
		// deserialized.
		Package.register(client);
		client.start();

		// ThreadedListener delivers events on its own thread, so received runs while search is
		// spinning.
		client.addListener(new ThreadedListener(new Listener() {
			public void received(Connection connection, Object object) {
				if (object instanceof ServerInfo) {
					serverInfos.add((ServerInfo) object);
					hasRecieved = true;
				}
			}

			public void disconnected(Connection connection) {
				System.err.println("disconnect from server");
			}
		}));

		// Waits up to 5000 ms for UDP discovery replies on port 54777. An empty result skips the
		// loop and just stops the client.
		List<InetAddress> addresses = client.discoverHosts(54777, 5000);
		for (int i = 0; i < addresses.size(); i++) {
			try {
				client.connect(5000, addresses.get(i).getHostAddress(), Package.port, 54777);
			} catch (IOException e) {
				e.printStackTrace();
				// no reply can arrive from a host we could not connect to
				continue;
			}
			// The flag is reset before each request, so the wait is for this host's reply, while
			// the host stays connected and for at most 5000 ms.
			hasRecieved = false;
			client.sendTCP(new RequestServerInfo());
			long end = System.currentTimeMillis() + 5000;
			while(!hasRecieved && client.isConnected() && System.currentTimeMillis() < end);
		}
		// Stopping the client ends the search.
		client.stop();
	}

	
	public void draw(Graphics g){
		g.setColor(B23Client.GUI_PURPLE);
		g.fillRect(0, 0, frame.getWidth(),frame.getHeight());
		g.setColor(B23Client.GUI_GREEN);
		g.setFont(Fonts.c64size20);
		for (int i = 0; i < serverInfos.size(); i++) {
			ServerInfo si = serverInfos.get(i);
			// Each server gets one line, spaced 60 pixels apart.
			g.drawString(si.ip + " players " + si.players, 100, 100 + i*60);
		}
	}


}
