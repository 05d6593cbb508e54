// Stand-in for Bukkit, not Bukkit itself: only what ColoredChat calls.
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Only HIGH; Bukkit also has LOWEST, LOW, NORMAL, HIGHEST and MONITOR.
	 */
	HIGH
}
