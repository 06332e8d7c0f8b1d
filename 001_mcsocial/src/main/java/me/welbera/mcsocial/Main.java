/*
 * Keeps a small social profile for each player in the plugin configuration under
 * McSocial.Players.<name>, with Status, Friends, Enemies, Inbox and Sent entries, and exposes it
 * through the /mcsocial command and a greeting on join. onCommand picks its action from the
 * argument count: none prints help, one shows a wall, and two runs a sub-command. Each change
 * reads lists from the configuration, edits them, writes them back with set and then calls
 * saveConfig so the file matches memory. Friend requests are stored as text: the sender's Sent
 * list and the receiver's Inbox get matching strings, which accept later looks up and removes by
 * their exact wording.
 */
package me.welbera.mcsocial;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	public final Logger logger = Logger.getLogger("Minecraft");
	public static Main plugin;

	/**
	 * Only writes the in-memory configuration to the plugin's config file; nothing is read or
	 * given default values here.
	 */
	public void loadConfiguration() {
		saveConfig();
	}
	/**
	 * A dot is the configuration path separator, so a name containing one would point at a nested
	 * key instead of a player, and such names count as having no account. Otherwise a player has
	 * an account when their section is set, as create account does.
	 */
	private boolean hasAccount(String name) {
		return name.indexOf('.') < 0 && getConfig().isSet("McSocial.Players." + name);
	}
	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Has Been Disabled!");
	}
	@Override
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " Has Been Enabled!");
        // Registering this object as a listener is what makes onPlayerJoin run; without it no
        // greeting is sent.
        Bukkit.getPluginManager().registerEvents(this, this);
        loadConfiguration();

		try {
			Class.forName("me.welbera.mcsocial.Main");
		} catch (ClassNotFoundException e) {}
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){ 
		Player player = event.getPlayer();
		// Only players whose section exists are greeted. The count is the number of Inbox entries,
		// which is zero right after create account because the stored value there is the string
		// None, not a list.
		if(getConfig().isSet("McSocial.Players." + player.getName())) {
		player.sendMessage(ChatColor.AQUA + "Welcome, " + player.getName() + "! Your McSocial account has " + getConfig().getStringList("McSocial.Players." + player.getName() + ".Inbox").size() + " item in it's inbox.");
		}
	}
	
	/**
	 * Always returns true, so Bukkit never prints the plugin.yml usage text, and argument counts
	 * other than zero, one or two do nothing. A status with spaces, such as /mcsocial status hello
	 * world, arrives as three arguments and is ignored.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Every sub-command acts as or replies to a player, so the console is turned away.
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.AQUA + "McSocial commands can only be used by a player.");
			return true;
		}
		Player player = (Player)sender;
		PluginDescriptionFile pdfFile = this.getDescription();
		if(cmd.getName().equalsIgnoreCase("mcsocial")) {
			if(args.length==0){
				player.sendMessage(ChatColor.AQUA + "McSocial Version " + pdfFile.getVersion() + " by pluginauthor.");
				player.sendMessage(ChatColor.AQUA + "Commands:");
				player.sendMessage(ChatColor.AQUA + "- /mcsocial: " + ChatColor.WHITE + "Show this.");
				player.sendMessage(ChatColor.AQUA + "- /mcsocial [player]: " + ChatColor.WHITE + "Show a player's wall.");
				player.sendMessage(ChatColor.AQUA + "- /mcsocial status [status]: " + ChatColor.WHITE + "Sets a player's status.");
				player.sendMessage(ChatColor.AQUA + "- /mcsocial friend [player]: " + ChatColor.WHITE + "Sends a friend request.");
				player.sendMessage(ChatColor.AQUA + "- /mcsocial accept [player]: " + ChatColor.WHITE + "Accepts a friend request.");
				player.sendMessage(ChatColor.AQUA + "- /mcsocial enemy [player]: " + ChatColor.WHITE + "Set a player as enemy.");
				player.sendMessage(ChatColor.AQUA + "- /mcsocial create account: " + ChatColor.WHITE + "Create an account.");
			}
			// Any single argument is taken as a player name, so /mcsocial status on its own shows
			// the wall of a player called status. Names without an account show None and empty
			// lists.
			if (args.length==1) {
				player.sendMessage(ChatColor.AQUA + args[0] + "'s McSocial Wall:");
				player.sendMessage(ChatColor.AQUA + "Status:");
				player.sendMessage((String) getConfig().get("McSocial.Players." + args[0] + ".Status", "None"));
				player.sendMessage(ChatColor.AQUA + "Friends:");
		        List<String> friendlist = getConfig().getStringList("McSocial.Players." + args[0] + ".Friends");
		        for (String s : friendlist) {
		            player.sendMessage(s);
		        }
		        player.sendMessage(ChatColor.AQUA + "Enemies:");
		        List<String> enemylist = getConfig().getStringList("McSocial.Players." + args[0] + ".Enemies");
		        for (String s : enemylist) {
		            player.sendMessage(s);
		        }
		        
		        // Inbox and Sent are listed only when viewers name themselves, with the names
		        // compared ignoring case.
		        if (args[0].equalsIgnoreCase(player.getName())) {
		        	List<String> inbox = getConfig().getStringList("McSocial.Players." + player.getName() + ".Inbox");
		        	List<String> sent = getConfig().getStringList("McSocial.Players." + player.getName() + ".Sent");
			        player.sendMessage(ChatColor.AQUA + "Inbox:");
			        for (String s : inbox) {
			            player.sendMessage(s);
			        }
			        player.sendMessage(ChatColor.AQUA + "Sent:");
			        for (String s : sent) {
			            player.sendMessage(s);
			        }
		        }
			}
			if (args.length==2) {
				if (args[0].equalsIgnoreCase("status")) {
					player.sendMessage(ChatColor.AQUA + "New status set.");
					// Only the single word in args[1] becomes the status. No account is required,
					// so this also creates the player's section.
					getConfig().set("McSocial.Players." + player.getName() + ".Status", args[1]);
					saveConfig();
				}
				if (args[0].equalsIgnoreCase("friend")) {
		        	List<String> friends = getConfig().getStringList("McSocial.Players." + player.getName() + ".Friends");
		        	List<String> sent = getConfig().getStringList("McSocial.Players." + player.getName() + ".Sent");
		        	// These lists are read before the account check, but they are written back
		        	// only when every check passes.
		        	List<String> inbox = getConfig().getStringList("McSocial.Players." + args[1] + ".Inbox");
					if(hasAccount(args[1])) {
						if(args[1].equalsIgnoreCase(player.getName())!=true) {
							if(friends.contains(args[1])!=true) {
								// The text of these two entries must match what accept looks for
								// and removes, so changing the wording here breaks accepting.
								// Sending twice adds duplicate entries, and accept removes one of
								// each.
								sent.add("Friend request to " + args[1]);
								getConfig().set("McSocial.Players." + player.getName() + ".Sent", sent);
								inbox.add("Friend request from " + player.getName());
								getConfig().set("McSocial.Players." + args[1] + ".Inbox", inbox);
								saveConfig();
								player.sendMessage(ChatColor.AQUA + "Friend request sent.");
							} else if (friends.contains(args[1])) {
								player.sendMessage(ChatColor.AQUA + "You are already friends with " + args[1] + "!");
							}
						} if (args[1].equalsIgnoreCase(player.getName())) {
							player.sendMessage(ChatColor.AQUA + "You can not be friends with yourself! Sorry :(");
						}
					} if(hasAccount(args[1])!=true) {
						player.sendMessage(ChatColor.AQUA + "That player does not have an account!");
					}
				}
				if (args[0].equalsIgnoreCase("accept")) {
		        	List<String> inbox = getConfig().getStringList("McSocial.Players." + player.getName() + ".Inbox");
		        	List<String> sent = getConfig().getStringList("McSocial.Players." + args[1] + ".Sent");
		        	List<String> senderfriends = getConfig().getStringList("McSocial.Players." + args[1] + ".Friends");
		        	List<String> recieverfriends = getConfig().getStringList("McSocial.Players." + player.getName() + ".Friends");
					if(hasAccount(args[1])) {
							// The request is found only by the exact text that friend stored in
							// this player's Inbox. On a match, both players gain each other as
							// friends, one Inbox entry and one Sent entry are removed, and the
							// file is saved once.
							if(inbox.contains("Friend request from " + args[1])) {
								recieverfriends.add(args[1]);
								getConfig().set("McSocial.Players." + player.getName() + ".Friends", recieverfriends);
								senderfriends.add(player.getName());
								getConfig().set("McSocial.Players." + args[1] + ".Friends", senderfriends);
								inbox.remove("Friend request from " + args[1]);
								getConfig().set("McSocial.Players." + player.getName() + ".Inbox", inbox);
								sent.remove("Friend request to " + player.getName());
								getConfig().set("McSocial.Players." + args[1] + ".Sent", sent);
								saveConfig();
								player.sendMessage(ChatColor.AQUA + "You are now friends with " + args[1]);
							} else {
								player.sendMessage(ChatColor.AQUA + "You do not have a friend request from them!");
							}
						} 
					if(hasAccount(args[1])!=true) {
						player.sendMessage(ChatColor.AQUA + "That player does not have an account!");
				}
				}
				if (args[0].equalsIgnoreCase("enemy")) {
		        	// Enmity is one-sided: only the caller's Enemies list changes, and the named
		        	// player's list is left as it is.
		        	List<String> list = getConfig().getStringList("McSocial.Players." + player.getName() + ".Enemies");
		        	if (hasAccount(args[1])) {
						if(args[1].equalsIgnoreCase(player.getName())!=true) {
							if(list.contains(args[1])!=true) {
								list.add(args[1]);
								getConfig().set("McSocial.Players." + player.getName() + ".Enemies", list);
								saveConfig();
								player.sendMessage(ChatColor.AQUA + "You are now enemies with " + args[1] + ".");
							} else if (list.contains(args[1])) {
								player.sendMessage(ChatColor.AQUA + "You are already enemies with " + args[1] + ".");
							}
						} if (args[1].equalsIgnoreCase(player.getName())) {
							player.sendMessage(ChatColor.AQUA + "You can not be enemies with yourself!");
						}
					} if(hasAccount(args[1])!=true) {
						player.sendMessage(ChatColor.AQUA + "That player does not have an account!");
					}
				}
				if (args[0].equalsIgnoreCase("create") && args[1].equalsIgnoreCase("account")) {
					// Every list key is seeded with the string None rather than a list.
					// getStringList returns an empty list for a non-list value, so later reads
					// start empty, and the first set replaces the string with a real list.
					if(getConfig().isSet("McSocial.Players." + player.getName())!=true) {
						getConfig().set("McSocial.Players." + player.getName() + ".Status", "None");
						getConfig().set("McSocial.Players." + player.getName() + ".Friends", "None");
						getConfig().set("McSocial.Players." + player.getName() + ".Enemies", "None");
						getConfig().set("McSocial.Players." + player.getName() + ".Inbox", "None");
						getConfig().set("McSocial.Players." + player.getName() + ".Sent", "None");
						saveConfig();
						player.sendMessage(ChatColor.AQUA + "You have successfully created an McSocial account!");
					} else {
						player.sendMessage(ChatColor.AQUA + "You already have an account!");
					}
				}
			}
		}
		return true;
	}
}
