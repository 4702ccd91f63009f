// Stand-in of the Bukkit API, not Bukkit: a player known to the server, online or not.
package org.bukkit;

public interface OfflinePlayer {

	// The last known name, or null for a player who never joined.
	String getName();
}
