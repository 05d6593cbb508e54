// Stand-in for Bukkit, not Bukkit itself: only what ColoredChat calls.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.metadata.MetadataValue;

public interface Player extends CommandSender {
	String getName();

	String getDisplayName();

	void setMetadata(String key, MetadataValue value);

	List<MetadataValue> getMetadata(String key);
}
