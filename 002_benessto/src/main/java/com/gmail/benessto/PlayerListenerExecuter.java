/*
 * Rewrites a chat event's format string from the player's "color" and "colorname" metadata so the
 * name brackets and the message take the chosen colours.
 */
package com.gmail.benessto;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.EventExecutor;

public class PlayerListenerExecuter implements EventExecutor{
	
	private ColoredChat plugin;
	
	PlayerListenerExecuter(final ColoredChat plugin) {
		this.plugin = plugin;
	}
	@Override
	public void execute(Listener listener, Event event) throws EventException {
		
		// Other event types pass through untouched; the casts below rely on this check.
		if(event instanceof AsyncPlayerChatEvent){
			final Player player = ((AsyncPlayerChatEvent)event).getPlayer();
			// The message is embedded in a format string, so '%' must be escaped
			String message = ((AsyncPlayerChatEvent)event).getMessage().replace("%", "%%");
			// Example: colorname RED, color GOLD, name Steve, message "50%" gives RED<Steve RED>
			// GOLD 50%%, which formatting prints as 50%; RED is repeated after the display name so
			// any colour inside the name does not reach the closing bracket.
			if(ColoredChat.containsMetadata(player, "color", plugin) && ColoredChat.containsMetadata(player, "colorname", plugin)) { //Has both colors
				final ChatColor color = (ChatColor) plugin.getMetadata(player, "color", plugin);
				final ChatColor colorName = (ChatColor) plugin.getMetadata(player, "colorname", plugin);
				((AsyncPlayerChatEvent)event).setFormat(colorName + "<" + player.getDisplayName() + colorName + "> " + color + message);
			}
			else if(ColoredChat.containsMetadata(player, "color", plugin) && !ColoredChat.containsMetadata(player, "colorname", plugin)) { //Has color
				final ChatColor color = (ChatColor) plugin.getMetadata(player, "color", plugin);
				final ChatColor colorName = ChatColor.WHITE;
				((AsyncPlayerChatEvent)event).setFormat(colorName + "<" + player.getDisplayName() + "> " + color + message);
			}
			else if(!ColoredChat.containsMetadata(player, "color", plugin) && ColoredChat.containsMetadata(player, "colorname", plugin)) { //Has colorname
				final ChatColor color = ChatColor.WHITE;
				final ChatColor colorName = (ChatColor) plugin.getMetadata(player, "colorname", plugin);
				((AsyncPlayerChatEvent)event).setFormat(colorName + "<" + player.getDisplayName() + colorName + "> " + color + message);
			}
				
		

		}
	}
	
	
}
