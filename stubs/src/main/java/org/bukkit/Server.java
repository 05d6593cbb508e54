// Stand-in for Bukkit, not Bukkit itself: only what ColoredChat calls.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();
}
