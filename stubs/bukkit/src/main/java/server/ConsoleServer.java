// Stand-in of the Minecraft server that loads the plug-in, not a server: it plays one from lines
// typed at its console and prints all it says, with the colour codes left out.
package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer implements Server {

	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> online = new LinkedHashMap<String, Player>();
	private final Map<UUID, String> names = new HashMap<UUID, String>();
	private final Set<String> ops = new HashSet<String>();
	private JavaPlugin plugin;

	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			print(message);
		}

		public boolean hasPermission(Permission permission) {
			return true;
		}
	};

	// Becomes Bukkit's server at once: the plug-in's classes read it while they are created.
	public ConsoleServer(PrintStream out) {
		this.out = out;
		// Each new instance replaces the previous one, which lets the tests start several;
		// Bukkit's own setServer throws once a server is set.
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do {
			line = in.readLine();
		} while (server.line(line == null ? "stop" : line));
	}

	// Creates the class that plugin.yml names and enables it.
	public void start() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	// Runs one console line; false once it was "stop".
	public boolean line(String line) {
		String[] words = line.split(" ");
		try {
			if (words[0].equals("stop")) {
				// Only onDisable is called; listeners stay registered, unlike Bukkit, which
				// unregisters a disabled plug-in's listeners.
				plugin.onDisable();
				return false;
			} else if (words[0].equals("join")) {
				join(words[1], words[2]);
			} else if (words[0].equals("ping")) {
				ServerListPingEvent event = new ServerListPingEvent(InetAddress.getByName(words[1]), "A Minecraft Server", online.size(), 20);
				pluginManager.callEvent(event);
				print(event.getMotd() + " (" + event.getNumPlayers() + "/" + event.getMaxPlayers() + ")");
			} else if (words[0].equals("op")) {
				ops.add(words[1]);
			} else if (words[0].endsWith(":")) {
				String name = words[0].substring(0, words[0].length() - 1);
				Player player = online.get(name);
				if (player == null) {
					print(name + " is not online");
				} else {
					command(player, line.substring(line.indexOf('/') + 1));
				}
			} else {
				command(console, line);
			}
		} catch (Exception e) {
			e.printStackTrace(out);
		}
		return true;
	}

	// A client NAME logs in from IP, and is online unless a listener disallows it.
	public PlayerLoginEvent join(String name, String ip) throws Exception {
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		names.put(id, name);
		PlayerLoginEvent event = new PlayerLoginEvent(InetAddress.getByName(ip));
		pluginManager.callEvent(event);
		if (event.getResult() == PlayerLoginEvent.Result.ALLOWED) {
			// Every client gets port 25565 here; a real server reports the port the client
			// connected from.
			online.put(name, new Client(name, id, new InetSocketAddress(event.getAddress(), 25565)));
			print(name + " joined");
		} else {
			print(name + " could not join: " + event.getKickMessage());
		}
		return event;
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private void print(String text) {
		out.println(text.replaceAll("\u00A7.", ""));
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayer(String name) {
		return online.get(name);
	}

	// A copy, so a plug-in may kick players while it goes through them.
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<Player>(online.values());
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		return () -> names.get(id);
	}

	private class Client implements Player {

		private final String name;
		private final UUID id;
		private final InetSocketAddress address;

		Client(String name, UUID id, InetSocketAddress address) {
			this.name = name;
			this.id = id;
			this.address = address;
		}

		public String getName() {
			return name;
		}

		public UUID getUniqueId() {
			return id;
		}

		public InetSocketAddress getAddress() {
			return address;
		}

		public boolean hasPermission(Permission permission) {
			return ops.contains(name);
		}

		public void sendMessage(String message) {
			print("[to " + name + "] " + message);
		}

		public void kickPlayer(String message) {
			// The player leaves at once; Bukkit also fires kick and quit events, which this stub
			// skips.
			online.remove(name);
			print(name + " was kicked: " + message);
		}
	}
}
