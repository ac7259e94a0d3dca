// Stand-in for the Bukkit API: a joined player, holding the permissions given to it.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.command.CommandSender;

public record Player(String name, List<String> permissions) implements CommandSender {
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
	
	public boolean hasPermission(String permission) {
		// Only granted names count, ignoring op status and plugin.yml defaults.
		return permissions.contains(permission);
	}
}
