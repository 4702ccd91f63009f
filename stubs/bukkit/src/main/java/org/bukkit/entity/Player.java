// Stand-in of the Bukkit API, not Bukkit: an online player.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, OfflinePlayer {

	UUID getUniqueId();

	InetSocketAddress getAddress();

	void kickPlayer(String message);
}
