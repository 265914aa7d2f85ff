/*
 * Starts a KryoNet server on Package.port that closes any connection that asks for server info. It
 * then runs a JoinGame search with null arguments on its own thread, and fails unless that thread
 * ends within 15 seconds.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;

import game.Package.RequestServerInfo;

/**
 * JoinGame's search of the LAN, against a host on this machine.
 */
class JoinGameTest {

	@Test
	void aHostThatDropsTheInfoRequestDoesNotHangTheSearch() throws Exception {
		Server host = new Server();
		Package.register(host);
		host.addListener(new Listener() {
			@Override
			public void received(Connection c, Object o) {
				if (o instanceof RequestServerInfo) {
					c.close();
				}
			}
		});
		host.start();
		// The second argument is the UDP port.
		host.bind(Package.port, 54777);
		Thread search = new Thread(() -> new JoinGame(null, null));
		search.start();
		search.join(15000);
		assertFalse(search.isAlive(), "the search ends");
	}
}
