// Stand-in for Bukkit, not Bukkit itself: only what ColoredChat calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
