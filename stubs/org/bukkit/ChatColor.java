// Stand-in for the Bukkit API: the chat colours the plug-in names, each printing as § and its code.
package org.bukkit;

public enum ChatColor {
	AQUA, DARK_GRAY, GOLD, GRAY, GREEN, RED;
	
	@Override
	public String toString() {
		return "§" + "b867ac".charAt(ordinal());
	}
	
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// Unlike Bukkit, keeps upper-case codes as typed and skips x.
		return textToTranslate.replaceAll(java.util.regex.Pattern.quote("" + altColorChar) + "(?=[0-9a-fk-orA-FK-OR])", "§");
	}
}
