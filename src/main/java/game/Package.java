/*
 * Defines the network message classes, the default port and the default player name. register adds
 * these classes to a KryoNet endpoint's Kryo so they can be sent. Lobby builds ClientLobbyPackage
 * and reads LobbyPlayerServerPackage and ChatMessage. Player is created from a
 * LobbyPlayerServerPackage.
 */
package game;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.EndPoint;

import java.util.ArrayList;

import orders.AttackOrder;
import orders.BuilderBuildOrder;
import orders.FactoryBuildOrder;
import orders.FactoryRemoveBuildOrder;
import orders.HelpBuildOrder;
import orders.MoveOrder;
import orders.Order;
import orders.SpawnOrder;

import utils.Vec2;

// contains all classes for network
public class Package {
	public static int port = 1630;	
	
	public static final String DEAFAULT_PLAYER_NAME = "NO_NAME";
	
	/**
	 * Kryo gives classes IDs in registration order, so client and server must call this with the
	 * same list in the same order. Array types and ArrayList are registered separately from their
	 * element classes.
	 */
	public static void register(EndPoint endPoint){		
		Kryo kryo = endPoint.getKryo();
		kryo.register(String.class);
		kryo.register(String[].class);
		
		kryo.register(ChatMessage.class);
		kryo.register(ChatMessage[].class);
		kryo.register(LobbyPlayerServerPackage.class);
		kryo.register(LobbyPlayerServerPackage[].class);
		kryo.register(LobbyServerPackage.class);
		kryo.register(ClientLobbyPackage.class);
		
		kryo.register(Vec2.class);
		kryo.register(int[].class);
		
		kryo.register(Order.class);
		kryo.register(SpawnOrder.class);
		kryo.register(MoveOrder.class);
		kryo.register(AttackOrder.class);
		kryo.register(FactoryBuildOrder.class);
		kryo.register(FactoryRemoveBuildOrder.class);
		kryo.register(BuilderBuildOrder.class);
		kryo.register(HelpBuildOrder.class);
		kryo.register(Order[].class);
		kryo.register(ArrayList.class);
		
		kryo.register(ClientPackage.class);
		kryo.register(ServerPackage.class);		
		
		kryo.register(ConnectionPackage.class);
		kryo.register(StartStopPackage.class);
		
		kryo.register(ServerInfo.class);
		kryo.register(RequestServerInfo.class);
	}

	public static class ChatMessage{
		String message;
		int playerID;
	}
	
	public static class LobbyPlayerServerPackage{
		int playerID;
		int team;
		int color;
		boolean ready;
		String name;
	}
	
	public static class LobbyServerPackage{
		/**
		 * Starts at -1 until a map is assigned. In Lobby, only the host's M dialog writes the
		 * client's map value.
		 */
		int map = -1;
		LobbyPlayerServerPackage[] players;
		ChatMessage[] newMessages;
	}
	
	public static class ClientPackage{
		Order[] orders;
		int playerID;
		int simulationNumber;
	}
	
	public static class ClientLobbyPackage{
		int playerID;
		boolean changeTeam;
		boolean changeColor;
		boolean changeReady;
		boolean start;
		
		ChatMessage[] chatMessages;
		String newName;
		int map = -1;
	}
	
	public static class ServerPackage{
		// joins everything together in 2 dimension.
		// for example: at index 3 is all orders for player 3 store
		ArrayList<Order[]> playerOrders;
	}
	
	// used to transfer from server to client at the beginning of the game
	public static class ConnectionPackage{
		int playerID;
		/**
		 * Lets both sides seed their simulation with the same value.
		 */
		public long simulationSeed;
	}
	
	public static class StartStopPackage{
		boolean start;
	}
	
	public static class ServerInfo{
		int players;
		String ip;
	}
	
	/**
	 * Carries no fields; the type alone is the request.
	 */
	public static class RequestServerInfo{};
}
