// Stand-in for Bukkit, not Bukkit itself: only what ColoredChat calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
}
