/*
 * A Bukkit plugin that lets a player pick a chat text color with /color and a name color with
 * /colorname. Each choice is stored as player metadata owned by this plugin. onEnable registers
 * the chat listener and fills colorList, which onCommand checks before storing a typed name. The
 * static metadata helpers are shared with PlayerListenerExecuter, which reads the keys "color" and
 * "colorname" on every chat message to build its format.
 */
package com.gmail.benessto;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class ColoredChat extends JavaPlugin {
	protected final ArrayList<Player> playerList = new ArrayList<Player>();
	protected final Listener playerListener = new PlayerChatListener(this);
	/**
	 * Ends with a newline, so every message built from it shows this header on its own line with
	 * the text below it.
	 */
	protected final String prefix = ChatColor.YELLOW + "[Nexadar's ColoredChat] " + ChatColor.WHITE + '\n';
	/**
	 * Sent for /color list; each color name is written in its own color, with red separators
	 * between names.
	 */
	protected final String availableColors = prefix + ChatColor.DARK_RED + ChatColor.RED + " Red" + ChatColor.RED + ", " + ChatColor.BLUE + "Blue" + ChatColor.RED + ", " + ChatColor.YELLOW + "Yellow" + ChatColor.RED + ", " + ChatColor.GOLD + "Gold" + ChatColor.RED + "," + ChatColor.GREEN + " Green" + ChatColor.RED + ", " + ChatColor.AQUA + " Aqua" + ChatColor.RED + ", " + ChatColor.DARK_AQUA + " Darkaqua" + ChatColor.RED + ", " + ChatColor.GRAY + "Gray" + ChatColor.RED + " and " + ChatColor.WHITE + "White" + ChatColor.WHITE;
	/**
	 * Lower-case names that may be stored: an argument counts only if its lower-cased form is
	 * here, so "list" and unknown words never change metadata.
	 */
	protected ArrayList<String> colorList = new ArrayList<String>();

	@Override
	public void onEnable() {
		this.getLogger().info("ColoredChat is enabled");
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(playerListener, this);
		// These entries must match the strings tested in onCommand's if-chain, since a name listed
		// here but missing there would be stored as WHITE.
		colorList.add("red");
		colorList.add("blue");
		colorList.add("yellow");
		colorList.add("gold");
		colorList.add("green");
		colorList.add("gray");
		colorList.add("aqua");
		colorList.add("darkaqua");
		colorList.add("white");
	}

	@Override
	public void onDisable() {
		this.getLogger().info("ColoredChat is disabled");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Both /color and /colorname arrive here, and args must hold at least one word before
		// args[0] is read.
		if (sender instanceof Player && (args != null && args.length > 0)) {
			// Unmatched words keep WHITE, but they are not in colorList, so the storing branches
			// below skip them.
			ChatColor color = ChatColor.WHITE;
			Player player = (Player) sender;
			if (args[0].equalsIgnoreCase("red")) {
				color = ChatColor.RED;
			} else if (args[0].equalsIgnoreCase("blue")) {
				color = ChatColor.BLUE;
			} else if (args[0].equalsIgnoreCase("yellow")) {
				color = ChatColor.YELLOW;
			} else if (args[0].equalsIgnoreCase("gold")) {
				color = ChatColor.GOLD;
			} else if (args[0].equalsIgnoreCase("green")) {
				color = ChatColor.GREEN;
			} else if (args[0].equalsIgnoreCase("gray")) {
				color = ChatColor.GRAY;
			} else if (args[0].equalsIgnoreCase("aqua")) {
				color = ChatColor.AQUA;
			} else if (args[0].equalsIgnoreCase("darkaqua")) {
				color = ChatColor.DARK_AQUA;
			} else if (args[0].equalsIgnoreCase("white")) {
				color = ChatColor.WHITE;
			} else if (args[0].equalsIgnoreCase("list")) {
				player.sendMessage(availableColors);
			}
			// Each command has three outcomes: with no metadata yet the color is set, a different
			// stored color is changed, and the same color is only reported. For example, /color
			// Red with BLUE stored takes the second branch and stores RED.
			if (cmd.getName().equalsIgnoreCase("color")) {
				if (!containsMetadata(player, "color", this) && colorList.contains(args[0].toLowerCase())) {
					setMetadata(player, "color", color, this);
					player.sendMessage(ChatColor.DARK_RED+prefix + "Color is set to " + color + args[0]);
				} else if (getMetadata(player, "color", this) != null && !getMetadata(player, "color", this).equals(color) && colorList.contains(args[0].toLowerCase())) {
					setMetadata(player, "color", color, this);
					player.sendMessage(ChatColor.DARK_RED+prefix + "Color is changed to " + color + args[0]);
				} else if (getMetadata(player, "color", this) != null && getMetadata(player, "color", this).equals(color) && colorList.contains(args[0].toLowerCase())) {
					player.sendMessage(ChatColor.DARK_RED+prefix + "Color is already set to " + color + args[0]);
				}
			} else if (cmd.getName().equalsIgnoreCase("colorname")) {
				if (!containsMetadata(player, "colorname", this) && colorList.contains(args[0].toLowerCase())) {
					setMetadata(player, "colorname", color, this);
					player.sendMessage(ChatColor.DARK_RED+prefix + "Name color is set to " + color + args[0]);
				} else if (getMetadata(player, "colorname", this) != null && !getMetadata(player, "colorname", this).equals(color) && colorList.contains(args[0].toLowerCase())) {
					setMetadata(player, "colorname", color, this);
					player.sendMessage(ChatColor.DARK_RED+prefix + "Name color is changed to " + color + args[0]);
				} else if (getMetadata(player, "colorname", this) != null && getMetadata(player, "colorname", this).equals(color) && colorList.contains(args[0].toLowerCase())) {
					player.sendMessage(ChatColor.DARK_RED+prefix + "Name color is already set to " + color + args[0]);
				}
			}
			return true;
		} else if (cmd.getName().equalsIgnoreCase("color") && sender instanceof Player && args != null) {
			sender.sendMessage(ChatColor.DARK_RED + prefix + ChatColor.RED + "Usage: " + '\n' + "/color list" + '\n' + "/color [color]" + '\n' + "/colorname [color]" + '\n');
			return true;
		}
		return false;
	}
	
	/**
	 * Wrapping the value in FixedMetadataValue ties it to the given plugin, so a later call with
	 * the same key replaces this plugin's earlier value.
	 */
	public static void setMetadata(Player player, String key, Object value, Plugin plugin) {
		player.setMetadata(key, new FixedMetadataValue(plugin, value));
	}
	 
	/**
	 * Entries are matched by the owning plugin's description name, not object identity; the first
	 * match's raw value is returned, or null when none matches.
	 */
	public static Object getMetadata(Player player, String key, Plugin plugin) {
		List<MetadataValue> values = player.getMetadata(key);
		for (MetadataValue value : values) {
			if (value.getOwningPlugin().getDescription().getName().equals(plugin.getDescription().getName())) return value.value();
		}
		return null;
	}
	 
	/**
	 * Uses the same name match as getMetadata but only reports whether an entry exists, so an
	 * entry holding null still counts as present.
	 */
	public static boolean containsMetadata(Player player, String key, Plugin plugin) {
		List<MetadataValue> values = player.getMetadata(key);
		for (MetadataValue value : values) {
			if (value.getOwningPlugin().getDescription().getName().equals(plugin.getDescription().getName())) return true;
		}
		return false;
	}
	 
	 
}
