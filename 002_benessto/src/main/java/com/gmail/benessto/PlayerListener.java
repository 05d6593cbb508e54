/*
 * Passes each chat event to a new PlayerListenerExecuter and asks the plugin's FileManager to load
 * each joining player's data.
 */
package com.gmail.benessto;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener{
	/**
	 * Static and overwritten by every construction, so the last ColoredChat passed in is the one
	 * both handlers use.
	 */
	public static ColoredChat plugin;
	public PlayerListener(ColoredChat plugin) {
		PlayerListener.plugin = plugin;
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		try {
			new PlayerListenerExecuter(plugin).execute(this, e);
		}
		catch(Exception ex) {}
		
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerJoin(PlayerJoinEvent e) {
		plugin.fm.load(e.getPlayer());
	}
}//EOC
