// Stand-in of the Bukkit API, not Bukkit: a client logging in, allowed unless a listener disallows it.
package org.bukkit.event.player;

import java.net.InetAddress;

public class PlayerLoginEvent {

	public enum Result {
		ALLOWED, KICK_BANNED
	}

	private final InetAddress address;
	private Result result = Result.ALLOWED;
	private String message = "";

	public PlayerLoginEvent(InetAddress address) {
		this.address = address;
	}

	public InetAddress getAddress() {
		return address;
	}

	public void disallow(Result result, String message) {
		this.result = result;
		this.message = message;
	}

	public Result getResult() {
		return result;
	}

	public String getKickMessage() {
		return message;
	}
}
