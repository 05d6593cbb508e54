// Stand-in for a Bukkit server, not Bukkit nor Minecraft: loads one plugin jar and lets typed lines play players.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
	private final PrintStream out;
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();

	private StandInServer(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		run(new File(args[0]), System.in, System.out);
	}

	/** Loads the plugin in jar (a jar or a classes folder), plays the lines of in, then disables it. */
	public static void run(File jar, InputStream in, PrintStream out) throws Exception {
		StandInServer server = new StandInServer(out);
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader());
		Map<String, Object> yml;
		try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(stream);
		}
		@SuppressWarnings("unchecked")
		Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) yml.get("commands");
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.description = new PluginDescriptionFile(name);
		plugin.dataFolder = new File(jar.getAbsoluteFile().getParentFile(), name);
		plugin.logger = Logger.getAnonymousLogger();
		plugin.logger.setUseParentHandlers(false);
		plugin.logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + name + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		plugin.onEnable();
		BufferedReader lines = new BufferedReader(new InputStreamReader(in));
		for (String line = lines.readLine(); line != null && !line.equals("stop"); line = lines.readLine()) {
			String[] words = line.trim().split(" ", 2);
			if (words.length < 2) {
				continue;
			}
			if (words[0].equals("join")) {
				server.player(words[1]);
			} else if (words[1].startsWith("/")) {
				Player player = server.player(words[0]);
				String[] command = words[1].substring(1).split(" ");
				Map<String, String> declared = commands.get(command[0]);
				if (declared == null) {
					player.sendMessage("Unknown command: " + command[0]);
				} else if (!plugin.onCommand(player, new Command(command[0]), command[0], Arrays.copyOfRange(command, 1, command.length))) {
					// Sends the usage as written; Bukkit first replaces <command> in it with the
					// label.
					player.sendMessage(declared.get("usage"));
				}
			} else {
				Player player = server.player(words[0]);
				AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, words[1]);
				server.fire(chat);
				out.println(String.format(chat.getFormat(), player.getDisplayName(), chat.getMessage()));
			}
		}
		plugin.onDisable();
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public handler methods count, and the plugin argument is ignored. Bukkit also finds
		// a listener's non-public handlers and refuses a plugin that is not enabled.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(Map.entry(method, listener));
			}
		}
	}

	private void fire(Event event) throws Exception {
		// Handlers run in registration order, and an exception from one ends the whole run. Bukkit
		// orders them by priority and logs such an exception, then goes on.
		for (Map.Entry<Method, Listener> handler : handlers) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}

	/** The online player of that name; one who is not online yet joins first. */
	private Player player(String name) throws Exception {
		Player player = players.get(name);
		if (player == null) {
			player = new StandInPlayer(name);
			players.put(name, player);
			fire(new PlayerJoinEvent(player));
		}
		return player;
	}

	private class StandInPlayer implements Player {
		private final String name;
		private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

		StandInPlayer(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getDisplayName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[to " + name + "] " + message);
		}

		@Override
		public void setMetadata(String key, MetadataValue value) {
			List<MetadataValue> values = metadata.computeIfAbsent(key, k -> new ArrayList<>());
			values.removeIf(old -> old.getOwningPlugin() == value.getOwningPlugin());
			values.add(value);
		}

		@Override
		public List<MetadataValue> getMetadata(String key) {
			return new ArrayList<>(metadata.getOrDefault(key, List.of()));
		}
	}
}
