// Stand-in of the Bukkit API, not Bukkit: a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener {
}
