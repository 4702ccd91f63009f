// Stand-in of the Bukkit API, not Bukkit: a named permission.
package org.bukkit.permissions;

public class Permission {

	// The stand-in server gives ops every permission and others none, so the name is not kept.
	public Permission(String name) {
	}
}
