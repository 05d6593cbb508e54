/*
 * Keeps colour choices in a Properties table that is read once from config.properties in the
 * plugin's data folder. save(key, value) changes only the in-memory table, while save() writes the
 * whole table, creating the folder first, and reports success. load(player) passes each stored
 * colour of that player to the plugin's setMetadata.
 */
package com.gmail.benessto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

//Keeps each player's chosen colours (key: player name + "color" or "colorname") in the data folder
public class FileManager {
	private final ColoredChat plugin;
	private final File file;
	private final Properties colors = new Properties();
	
	public FileManager(final ColoredChat plugin) {
		this.plugin = plugin;
		this.file = new File(plugin.getDataFolder(), "config.properties");
		if(file.exists()) {
			try(InputStream in = new FileInputStream(file)) {
				colors.load(in);
			}
			catch(IOException ex) {
				plugin.getLogger().warning("Could not read " + file + ": " + ex);
			}
		}
	}
	
	public void save(String key, String value) {
		colors.setProperty(key, value);
	}
	
	public boolean save() {
		plugin.getDataFolder().mkdirs();
		try(OutputStream out = new FileOutputStream(file)) {
			colors.store(out, "ColoredChat colors");
			return true;
		}
		catch(IOException ex) {
			plugin.getLogger().warning("Could not write " + file + ": " + ex);
			return false;
		}
	}
	
	//Gives a joining player back the colours saved for him
	public void load(Player player) {
		for(String key : new String[] { "color", "colorname" }) {
			// Keys have no separator, so Bob's keys are Bobcolor and Bobcolorname.
			String color = colors.getProperty(player.getName() + key);
			// Stored names are upper-cased for valueOf, so a saved Dark_Aqua yields DARK_AQUA; a
			// name that is no constant throws IllegalArgumentException.
			if(color != null)
				plugin.setMetadata(player, key, ChatColor.valueOf(color.toUpperCase()), plugin);
		}
	}
}//EOC
