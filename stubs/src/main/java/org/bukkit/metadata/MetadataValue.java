// Stand-in for Bukkit, not Bukkit itself: only what ColoredChat calls.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
	Plugin getOwningPlugin();

	Object value();
}
