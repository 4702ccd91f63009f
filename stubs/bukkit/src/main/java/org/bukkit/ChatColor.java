// Stand-in of the Bukkit API, not Bukkit: the colours and formats the plug-in uses.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), GOLD('6'), GREEN('a'), AQUA('b'), RED('c'), UNDERLINE('n'), ITALIC('o');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	// Minecraft's formatting code: the section sign and one character.
	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
