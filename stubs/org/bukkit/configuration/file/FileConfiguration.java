// Stand-in for the Bukkit API: the values read from a plug-in's config.yml.
package org.bukkit.configuration.file;

import java.util.*;

public record FileConfiguration(Map<String, Object> values) {
	public String getString(String path, String def) {
		return Objects.toString(values.get(path), def);
	}
	
	public boolean getBoolean(String path) {
		// Absent keys give false; Bukkit checks config defaults first.
		return Boolean.TRUE.equals(values.get(path));
	}
	
	public void set(String path, Object value) {
		values.put(path, value);
	}
}
