// Stand-in for the encyclopedia's random-article page that the lobby's -rand command reads
// (Lobby.rand), which can't be reached here. Run it as a single source file and point the game at
// it through the JVM's own proxy settings:
//   java stubs/RandomArticleServer.java 8089 &
//   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8089 -jar target/b23.jar
// It answers every GET with a short page whose fourth line is the title line that Lobby.rand cuts
// the title from, the title drawn at random from the ones below.

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;

public class RandomArticleServer {

	static final String[] TITLES = { "Commodore 64", "Lockstep protocol", "Real-time strategy", "Hovercraft",
			"Local area network", "Resource extraction", "Tank destroyer", "Missile", "Laser", "Grenade",
			"Factory", "Bridge", "Lake Vostok", "Scorched earth", "Birdie (golf)", "Annihilation" };

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		Random random = new Random();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String title = TITLES[random.nextInt(TITLES.length)];
			String page = "<!DOCTYPE html>\n<html>\n<head>\n<title>" + title
					+ " - Wikipedia, the free encyclopedia</title>\n</head>\n<body><h1>" + title + "</h1></body>\n</html>\n";
			byte[] body = page.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		System.out.println("random article stand-in on 127.0.0.1:" + port);
	}
}
