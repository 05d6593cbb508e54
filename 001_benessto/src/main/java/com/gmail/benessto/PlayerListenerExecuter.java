/*
 * Rewrites a chat event's format from the player's stored color choices, read through
 * ColoredChat's metadata helpers. The message text goes into the format string itself rather than
 * being left as a placeholder.
 */
package com.gmail.benessto;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.Plugin;

public class PlayerListenerExecuter implements EventExecutor {
	private Plugin plugin;

	PlayerListenerExecuter(Plugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public void execute(Listener listener, Event event) throws EventException {
		if (event instanceof AsyncPlayerChatEvent) {
			Player player = ((AsyncPlayerChatEvent) event).getPlayer();
			// The message becomes part of a format string, so '%' must be escaped
			String message = ((AsyncPlayerChatEvent) event).getMessage().replace("%", "%%");
			// There are three cases: both choices, text color only, and name color only. With
			// neither choice stored, the event's format is left unchanged.
			if (ColoredChat.containsMetadata(player, "color", plugin) && ColoredChat.containsMetadata(player,"colorname", plugin)) {
				ChatColor color = (ChatColor) ColoredChat.getMetadata(player, "color", plugin);
				// colorName is appended again after the display name, so the closing '>' is also
				// drawn in the name color: gold "<name>" followed by red message text.
				ChatColor colorName = (ChatColor) ColoredChat.getMetadata(player, "colorname", plugin);
				((AsyncPlayerChatEvent) event).setFormat(colorName + "<" + player.getDisplayName() + colorName + "> " + color+ message);
			} else if (ColoredChat.containsMetadata(player, "color", plugin) && !ColoredChat.containsMetadata(player,"colorname", plugin)) {
				ChatColor color = (ChatColor) ColoredChat.getMetadata(player, "color", plugin);
				ChatColor colorName = ChatColor.WHITE;
				((AsyncPlayerChatEvent) event).setFormat(colorName + "<" + player.getDisplayName() + "> " + color+ message);
			} else if (!ColoredChat.containsMetadata(player, "color", plugin) && ColoredChat.containsMetadata(player,"colorname", plugin)) {
				// The message text falls back to white while the name keeps its stored color.
				ChatColor color = ChatColor.WHITE;
				ChatColor colorName = (ChatColor) ColoredChat.getMetadata(player, "colorname", plugin);
				((AsyncPlayerChatEvent) event).setFormat(colorName + "<" + player.getDisplayName() + colorName + "> " + color+ message);
			}
		}
	}
}
