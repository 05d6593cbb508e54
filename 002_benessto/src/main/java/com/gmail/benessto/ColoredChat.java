/*
 * Lets players pick a chat text colour and a name colour with the color and colorname commands,
 * keeps each choice as player metadata owned by this plugin, and passes it to the FileManager.
 * onEnable creates the FileManager, registers the listener and fills the accepted colour names.
 * onCommand maps the first argument to a ChatColor and updates the metadata, which the listener
 * classes later read to format chat. The metadata helpers find this plugin's entries by comparing
 * plugin description names.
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
	protected final ArrayList<Player> playerList      		 = new ArrayList<Player>();
	/**
	 * Built during construction, so PlayerListener's static plugin reference is already set before
	 * onEnable runs.
	 */
	protected final Listener playerListener   				 = new PlayerListener(this);
	protected final String prefix							 = ChatColor.YELLOW + "[Ravelin's Colored Chat] " + ChatColor.WHITE + "\n";
	protected final String availableColors    				 = prefix + ChatColor.DARK_RED + ChatColor.RED + " Red" + ChatColor.WHITE + ", " + ChatColor.BLUE + "Blue" + ChatColor.WHITE + ", " + ChatColor.YELLOW + "Yellow" + ChatColor.WHITE + ", " + ChatColor.GOLD + "Gold" + ChatColor.WHITE + "," + ChatColor.GREEN + " Green" + ChatColor.WHITE + ", " + ChatColor.AQUA + " Aqua" + ChatColor.WHITE + ", " + ChatColor.DARK_AQUA + " Dark_aqua" + ChatColor.WHITE + ", " + ChatColor.DARK_PURPLE + " Dark_purple" + ChatColor.WHITE + ", " + ChatColor.LIGHT_PURPLE + " Light_purple" + ChatColor.WHITE + ", " + ChatColor.GRAY + "Gray" + ChatColor.WHITE + " and " + ChatColor.WHITE + "White";
	/**
	 * Lower-case names accepted by onCommand; it stays empty until onEnable fills it, and
	 * arguments are lower-cased before each contains check.
	 */
	protected ArrayList<String> colorList					 = new ArrayList<String>();
	
	protected FileManager fm; 
	
	
	public void onEnable(){
		// fm must exist before a join event arrives, because the join handler calls
		// plugin.fm.load.
		fm = new FileManager(this);
		getLogger().info("ColoredChat is enabled");
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(playerListener, this);
		
		// These must match the names onCommand maps to colours; a word missing here changes no
		// metadata and gets no reply.
		colorList.add("red"); 
		colorList.add("blue");
		colorList.add("yellow");
		colorList.add("gold");
		colorList.add("green");
		colorList.add("gray");
		colorList.add("aqua");
		colorList.add("dark_aqua");
		colorList.add("white");
		colorList.add("light_purple");
		colorList.add("dark_purple");
	}
	
	public void onDisable(){
		getLogger().info("Saving config");
			if(fm.save())
				getLogger().info("Saving success");
	}
	
	/**
	 * Returns true for color or colorname from a player with arguments, even an unknown word, and
	 * for color without arguments; returns false for non-players and for colorname without
	 * arguments.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if((cmd.getName().equalsIgnoreCase("color") || cmd.getName().equalsIgnoreCase("colorname")) && sender instanceof Player) {
			if(args != null && args.length > 0) {
					// WHITE is both the result for "white" and the fallback for "list" or an
					// unknown word; only the later colorList check tells these apart.
					ChatColor color = ChatColor.WHITE;
					final Player player = (Player)sender;
							
							if(args[0].equalsIgnoreCase("red"))
								color = ChatColor.RED;
							else if(args[0].equalsIgnoreCase("blue"))
								color = ChatColor.BLUE;
							else if(args[0].equalsIgnoreCase("yellow"))
								color = ChatColor.YELLOW;
							else if(args[0].equalsIgnoreCase("gold"))
								color = ChatColor.GOLD;
							else if(args[0].equalsIgnoreCase("green"))
								color = ChatColor.GREEN;
							else if(args[0].equalsIgnoreCase("gray"))
								color = ChatColor.GRAY;
							else if(args[0].equalsIgnoreCase("aqua"))
								color = ChatColor.AQUA;
							else if(args[0].equalsIgnoreCase("dark_aqua"))
								color = ChatColor.DARK_AQUA;
							else if(args[0].equalsIgnoreCase("white"))
								color = ChatColor.WHITE;
							else if(args[0].equalsIgnoreCase("light_purple"))
								color = ChatColor.LIGHT_PURPLE;
							else if(args[0].equalsIgnoreCase("dark_purple"))
								color = ChatColor.DARK_PURPLE;
							else if(args[0].equalsIgnoreCase("list")) {
								// Execution goes on after listing; color stays WHITE and "list" is
								// not in colorList, so no branch below fires.
								player.sendMessage(this.availableColors);
							}
							
							if(cmd.getName().equalsIgnoreCase("color")) {
								// Example: /color Gold gives GOLD, so the key "<name>color" with
								// value "Gold" goes to fm before the metadata step; "white" and
								// unknown words skip this.
								if(!color.equals(ChatColor.WHITE)) {
									fm.save(player.getName() + "color", args[0]);
									fm.save();
								}
									// No entry from this plugin sets the colour, a different
									// stored colour replaces it, and the same colour only reports
									// it.
									if(!containsMetadata(player, "color", this) && colorList.contains(args[0].toLowerCase())) {
										setMetadata(player, "color", color, this);
										player.sendMessage(ChatColor.DARK_RED + prefix + "Color is set to " + color + args[0]);
									}
									else if(getMetadata(player, "color", this) != null && !(getMetadata(player, "color", this).equals(color)) && colorList.contains(args[0].toLowerCase())) {
										setMetadata(player, "color", color, this);
										player.sendMessage(ChatColor.DARK_RED + prefix + "Color is changed to " + color + args[0]);
									}
									else if(getMetadata(player, "color", this) != null && getMetadata(player, "color", this).equals(color) && colorList.contains(args[0].toLowerCase())) {
										player.sendMessage(ChatColor.DARK_RED + prefix + "Color is already set to " + color + args[0]);
									}
							}
							else if(cmd.getName().equalsIgnoreCase("colorname")) {
								// Mirrors the color branch under the "colorname" key, which
								// PlayerListenerExecuter reads for the bracketed name.
								if(!color.equals(ChatColor.WHITE)) {
									fm.save(player.getName() + "colorname", args[0]);
									fm.save();
								}
								if(!(containsMetadata(player, "colorname", this)) && colorList.contains(args[0].toLowerCase())) {
									setMetadata(player, "colorname", color, this);
									player.sendMessage(ChatColor.DARK_RED + prefix + "Name color is set to " + color + args[0]);
								}
								else if(getMetadata(player, "colorname", this) != null && !(getMetadata(player, "colorname", this).equals(color)) && colorList.contains(args[0].toLowerCase())) {
									setMetadata(player, "colorname", color, this);
									player.sendMessage(ChatColor.DARK_RED + prefix + "Name color is changed to " + color + args[0]);
								}
								else if(getMetadata(player, "colorname", this) != null && getMetadata(player, "colorname", this).equals(color) && colorList.contains(args[0].toLowerCase())) {
									player.sendMessage(ChatColor.DARK_RED + prefix + "Name color is already set to " + color + args[0]);
								}
								
							}
							
							
							
							
				return true;
			}
			else if(cmd.getName().equalsIgnoreCase("color") && sender instanceof Player) {
				sender.sendMessage(ChatColor.DARK_RED + prefix + ChatColor.RED + "Usage: " + '\n' + "/color list" + '\n' + "/color [color]" + '\n' + "/colorname [color]" + '\n');
				return true;
			}
		}
		return false;
	}
	
    //Metadata for player
    public void setMetadata(Player player, String key, Object value, Plugin plugin)
	{
	  // The ChatColor object itself is stored, so getMetadata returns it ready for the executer's
	  // cast.
	  player.setMetadata(key, new FixedMetadataValue(plugin, value));
	}
	/**
	 * Returns the value of the first entry under key whose owning plugin has the same description
	 * name as plugin, or null when none matches.
	 */
	public Object getMetadata(Player player, String key, Plugin plugin){
		List<MetadataValue> values = player.getMetadata(key);
		for(MetadataValue value : values){
		    if(value.getOwningPlugin().getDescription().getName().equals(plugin.getDescription().getName())){
		    	return value.value();
		    }
		}
		return null;
	}
	/**
	 * Same match rule as getMetadata but static, so PlayerListenerExecuter can call it through the
	 * class; only presence is tested, not the value.
	 */
	public static boolean containsMetadata(Player player, String key, Plugin plugin){
		List<MetadataValue> values = player.getMetadata(key);
		for(MetadataValue value : values){
		    if(value.getOwningPlugin().getDescription().getName().equals(plugin.getDescription().getName())){
		    	return true;
		    }
		}
		return false;
	}
	
}//EOC
