// Stand-in for Bukkit, not Bukkit itself: only what ColoredChat calls.
package org.bukkit.plugin;

public interface Plugin {
	PluginDescriptionFile getDescription();
}
