/*
 * Bukkit plugin that puts a configured message on the server list and sends another to each
 * joining player, with commands to show, reload and change both. onEnable registers the listener,
 * writes the default config, then reloadConfig fills the cached strings and flags. The two event
 * handlers read only those cached fields. The set commands write the config, save it and reload
 * it, so the cache follows each change.
 */
package me.athena222.athenamotd;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Field initializers run when the plugin object is constructed, before onEnable, so this reads
	 * the config before saveDefaultConfig has written any defaults; onEnable reads it again after.
	 */
	public FileConfiguration config =  this.getConfig();
	
	/**
	 * Both messages are translated in reloadConfig, with '&' codes turned into colour codes, each
	 * time the config is read.
	 */
	public String motd;
	public String system;
	
	/**
	 * getBoolean with no default gives false for a missing key, so each feature stays off unless
	 * the config sets it to true.
	 */
	public boolean ingameEnabled;
	public boolean systemEnabled;
	
	public void onEnable() {
		this.getServer().getPluginManager().registerEvents(this, this);
		// saveDefaultConfig writes the bundled config.yml only when none exists; it must run
		// before reloadConfig so the reload reads a file that has the default keys.
		this.saveDefaultConfig();
		this.reloadConfig();
	}
	
	@Override
	public void reloadConfig() {
		// The superclass reload reads the file into a new configuration object, so getConfig then
		// returns that object; without reassigning config, the set commands would write to the
		// stale one.
		super.reloadConfig();
		config = this.getConfig();
		// The second argument is used only when the key is missing; a stored value such as "&aHi"
		// becomes green "Hi".
		motd = ChatColor.translateAlternateColorCodes('&', config.getString("ingame", "Welcome to the server!"));
		system = ChatColor.translateAlternateColorCodes('&', config.getString("system", "-=[My Server]=-"));
		ingameEnabled = config.getBoolean("ingameEnabled");
		systemEnabled = config.getBoolean("systemEnabled");
	}
	
	@EventHandler
	public void onServerListPing(ServerListPingEvent e) {
		// When disabled, the ping keeps whatever MOTD the server already put on the event.
		if(systemEnabled) {
			e.setMotd(system);
		} else {
			return;
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if(ingameEnabled) {
			e.getPlayer().sendMessage(motd);
		} else {
			return;
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console senders are stopped here because every branch below casts the sender to Player.
		if(!(sender instanceof Player)) {
			sender.sendMessage("Console cannot use AthenaMOTD commands!");
			return true;
		}
		
		Player player = (Player) sender;
		
		// Prefix and noPermission are read and translated on every command rather than cached, so
		// they reflect the config as of the last reload; their defaults already carry colour
		// codes.
		String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("prefix", ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "AthenaMOTD" + ChatColor.DARK_GRAY + "] "));
		
		String noPermission = ChatColor.translateAlternateColorCodes('&', config.getString("no-permission", ChatColor.RED + "You do not have permission to use this command!"));
		
		if(args.length == 0) {
			 // The else branch fires only for /athenamotd without the permission. A different command name
			 // from a player who has the permission falls through silently.
			 if(cmd.getName().equalsIgnoreCase("athenamotd") && player.hasPermission("athenamotd.check")) {
					player.sendMessage("");
			        player.sendMessage(ChatColor.AQUA + "AthenaMOTD " + this.getDescription().getVersion() + ChatColor.GRAY + " by ExampleAuthor");
			        player.sendMessage("");
			        player.sendMessage(ChatColor.AQUA + "Commands");
			        player.sendMessage(ChatColor.GRAY + "/athenamotd reload - Reload AthenaMOTD Configuration.");
			        player.sendMessage(ChatColor.GRAY + "/setmotd - Change the message displayed after you join.");
			        player.sendMessage(ChatColor.GRAY + "/setsystemmotd - Change the message displayed before you join.");
			        player.sendMessage(ChatColor.GRAY + "/athenamotd - Shows this page.");
			        
			        player.sendMessage("");
			        
			        player.sendMessage(ChatColor.AQUA + "Current Messages");
			        player.sendMessage(ChatColor.GRAY + "In-Game MOTD:");
			        
			        if(ingameEnabled) {
			        	player.sendMessage(motd);
			        } else {
			        	player.sendMessage(ChatColor.GRAY + "The in-game MOTD is disabled in the config!");
			        }
			        
			        player.sendMessage(ChatColor.GRAY + "System MOTD:");
			        
			        if(systemEnabled) {
			        	player.sendMessage(system);
			        } else {
			        	player.sendMessage(ChatColor.GRAY + "The system MOTD is disabled in the config!");
			        }
			        
			        player.sendMessage("");
			        
			 } else if(cmd.getName().equalsIgnoreCase("athenamotd") && !(player.hasPermission("athenamotd.check"))) {
				 player.sendMessage(noPermission);
			 }
		}
		
		// A player without athenamotd.reload gets noPermission for any single argument. A player
		// with that permission whose argument is not "reload" gets no reply.
		if(args.length == 1 && cmd.getName().equalsIgnoreCase("athenamotd")) {
			 if(args[0].equalsIgnoreCase("reload") && player.hasPermission("athenamotd.reload")) {
				this.reloadConfig();
				player.sendMessage(prefix + ChatColor.GREEN + "Successfully reloaded AthenaMOTD configuration.");
			 } else if(!(player.hasPermission("athenamotd.reload"))) {
				 player.sendMessage(noPermission);
			 }
		}
		
		
		// With permission but the in-game message disabled, the player is told it is disabled and
		// nothing is stored.
		if((cmd.getName().equalsIgnoreCase("setmotd")) && player.hasPermission("athenamotd.set")) {
			if(ingameEnabled) {
				if(args.length == 0) {
					player.sendMessage(prefix + ChatColor.RED + " Please specify a message!");
					return true;
				}
				
				// Each argument is followed by a space, so {"&aHello", "world"} becomes "&aHello
				// world " with a trailing space; the raw '&' text is what gets stored.
				StringBuilder str = new StringBuilder();
				for(int i = 0; i < args.length; i++) {
				    str.append(args[i] + " ");
				}
				
				String motd = str.toString();
				
				// Saving writes the file, and reloading re-reads it and retranslates the motd
				// field. The local motd shadows the field, so the confirmation shows the
				// untranslated text with '&' codes as typed.
				config.set("ingame", motd);
				this.saveConfig();
				this.reloadConfig();
				
				player.sendMessage(prefix + ChatColor.GREEN + "In-game MOTD set to: " + motd);
				return true;
			}
			
			player.sendMessage(prefix + "The in-game MOTD is disabled in the config!");
			
		} else if(cmd.getName().equalsIgnoreCase("setmotd") && !(player.hasPermission("athenamotd.set"))) {
			 player.sendMessage(noPermission);
		 }
		
		// Follows the same steps as setmotd, but for the server-list message under the "system"
		// key.
		if((cmd.getName().equalsIgnoreCase("setsystemmotd")) && player.hasPermission("athenamotd.set")) {
			if(systemEnabled) {
				if(args.length == 0) {
					player.sendMessage(prefix + ChatColor.RED + " Please specify a message!");
					return true;
				}
				
				StringBuilder str = new StringBuilder();
				for(int i = 0; i < args.length; i++) {
				    str.append(args[i] + " ");
				}
				
				String motd = str.toString();
				
				config.set("system", motd);
				this.saveConfig();
				this.reloadConfig();
				
				player.sendMessage(prefix + ChatColor.GREEN + "System MOTD set to: " + motd);
				return true;
			}
			
			player.sendMessage(prefix + "The system MOTD is disabled in the config!");
			
		} else if(cmd.getName().equalsIgnoreCase("setsystemmotd") && !(player.hasPermission("athenamotd.set"))) {
			 player.sendMessage(noPermission);
		 }
		
		// Returning true on every path means Bukkit never prints the command's usage text.
		return true;
	}	
}
