// Stand-in for the Bukkit API: a plug-in, its plugin.yml, and its config.yml kept in plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Callable;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private final File configFile = new File("plugins/" + getServer().description.get("name"), "config.yml");
	private FileConfiguration config;
	
	public record Description(Map<String, Object> values) {
		public String getVersion() {
			return String.valueOf(values.get("version"));
		}
	}
	
	public void onEnable() {
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
	
	public Server getServer() {
		return Server.running;
	}
	
	public Description getDescription() {
		return new Description(getServer().description);
	}
	
	public FileConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}
	
	public void reloadConfig() {
		Map<String, Object> values = configFile.exists() ? new Yaml().load(io(() -> Files.readString(configFile.toPath()))) : null;
		// Unlike Bukkit, no defaults from the jar's config.yml are attached to the loaded values.
		config = new FileConfiguration(values == null ? new LinkedHashMap<>() : values);
	}
	
	public void saveConfig() {
		// Write failures throw here; Bukkit logs them instead.
		io(() -> Files.writeString(configFile.toPath(), new Yaml().dumpAsMap(getConfig().values())));
	}
	
	public void saveDefaultConfig() {
		if(!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			io(() -> Files.copy(JavaPlugin.class.getResourceAsStream("/config.yml"), configFile.toPath()));
		}
	}
	
	private static <T> T io(Callable<T> task) {
		try {
			return task.call();
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}
}
