package com.gmail.benessto;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.EventExecutor;

public class PlayerListener implements Listener{
	public static ColoredChat plugin;
	public PlayerListener(ColoredChat plugin) {
		PlayerListener.plugin = plugin;
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		final EventExecutor executer = new PlayerListenerExecuter(plugin);
		try {
			executer.execute(this, e);
		}
		catch(Exception ex) {}
		
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerJoin(PlayerJoinEvent e) {
		final Player player = e.getPlayer();
		
		plugin.fm.load(player);
	}
}//EOC
