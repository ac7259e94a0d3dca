// Stand-in for a Bukkit server: starts the plug-in that plugin.yml names, then plays the lines read from standard input.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public static Server running;
	public final Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
	private final List<Listener> listeners = new ArrayList<>();
	
	public Server getPluginManager() {
		return this;
	}
	
	/**
	 * Ignores plugin, which Bukkit keeps as the listener's owner.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}
	
	private void fire(Object event) throws Exception {
		for(Listener listener : listeners) {
			for(Method method : listener.getClass().getMethods()) {
				// Calls every public annotated method whose parameter accepts the event, with none
				// of Bukkit's priority ordering.
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}
	
	public static void main(String[] args) throws Exception {
		running = new Server();
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) running.description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		Map<String, CommandSender> senders = new HashMap<>();
		senders.put("console", message -> System.out.println("[console] " + message));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			String[] words = line.split(" ");
			String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
			if(words[0].equals("join") && words.length > 1) {
				Player player = new Player(words[1], List.of(rest));
				senders.put(words[1], player);
				running.fire(new PlayerJoinEvent(player));
			} else if(line.equals("ping")) {
				ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server");
				running.fire(event);
				System.out.println("[server list] " + event.getMotd());
			} else if(words.length > 1 && senders.containsKey(words[0]) && words[1].startsWith("/") && ((Map<?, ?>) running.description.get("commands")).containsKey(words[1].substring(1))) {
				// The returned boolean is ignored; Bukkit shows the command's usage when it is
				// false.
				plugin.onCommand(senders.get(words[0]), new Command(words[1].substring(1)), words[1].substring(1), rest);
			} else {
				System.out.println("Unknown line: " + line);
			}
		}
	}
}
