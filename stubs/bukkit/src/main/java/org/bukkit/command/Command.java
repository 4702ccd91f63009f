// Stand-in of the Bukkit API, not Bukkit: a command the server knows.
package org.bukkit.command;

public class Command {
}
