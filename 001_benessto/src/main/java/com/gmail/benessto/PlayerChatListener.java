/*
 * Forwards each chat event, at HIGH priority, to a new PlayerListenerExecuter using the plugin
 * held in a static field that the constructor sets; any exception thrown is caught and dropped.
 */
package com.gmail.benessto;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener {
	
	public static ColoredChat plugin;
	public PlayerChatListener(ColoredChat plugin) {
		PlayerChatListener.plugin = plugin;
	}
	@EventHandler(priority=EventPriority.HIGH)
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		try {
			new PlayerListenerExecuter(plugin).execute(this, e);
		} catch (Exception e1) {
		}
	}
}
