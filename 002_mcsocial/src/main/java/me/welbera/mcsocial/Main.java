/*
 * Keeps a small social profile for each player of a Bukkit server in the plugin's config, under
 * McSocial.Players.<name>, holding a status, friend and enemy lists, an inbox, a sent list and a
 * last-played value. On enable the plugin registers itself as its own event listener, so join and
 * quit events update Last Played and greet account holders with their inbox size. The /mcsocial
 * command reads and edits the same config keys, and each change is followed by saveConfig so the
 * file on disk matches memory. Join and quit only touch players whose key already exists, and
 * friend, accept and enemy refuse a target without one.
 */
package me.welbera.mcsocial;

import java.util.Calendar;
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
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	public final Logger logger = Logger.getLogger("Minecraft");
	public static Main plugin;
	
	/**
	 * Writes the in-memory configuration to the plugin's config file; onEnable calls it once, so
	 * the file is written at startup before any command edits it.
	 */
	public void loadConfiguration() {

        saveConfig();
	}

	/**
	 * An account is the existence of the McSocial.Players.<name> section. A name holding the path
	 * separator is rejected first, because it would split into nested keys and could point below a
	 * player's section, so that "Bob.Friends" would otherwise count as an account whenever Bob has
	 * a friend list.
	 */
	private boolean hasAccount(String name) {
		return name.indexOf(getConfig().options().pathSeparator()) < 0
				&& getConfig().isSet("McSocial.Players." + name);
	}

	public void onDisable() {
		

		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Has Been Disabled!");
	}


	public void onEnable() {

		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion()+ " Has Been Enabled!");

		// Registering this instance as a listener is what lets the @EventHandler methods below
		// receive join and quit events.
		Bukkit.getPluginManager().registerEvents(this, this);
		loadConfiguration();
		
		try{

			Class.forName("me.welbera.mcsocial.Main");
		}catch(ClassNotFoundException e){

	}
}

		//When a player joins.
		@EventHandler
		public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// This tests the raw key rather than hasAccount; a player with no account gets no greeting
		// and no Last Played change.
		if(getConfig().isSet("McSocial.Players." + player.getName())){
		// The count is the size of the Inbox list, so two pending friend requests give "You have 2
		// item(s) in your inbox."
		player.sendMessage(ChatColor.AQUA + "[McSocial] " + "Welcome, " + player.getName() + "! You have " + getConfig().getStringList("McSocial.Players." + player.getName()+ ".Inbox").size() + " item(s) in your inbox.");
		
		//When they join, their last seen time changes to "Online now!".
		getConfig().set("McSocial.Players." + player.getName() + ".Last Played", "Online now!");
		saveConfig();
		}
		
		
		}
		//When a player quits.
		@EventHandler
		public void onPlayerQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		if(getConfig().isSet("McSocial.Players." + player.getName())){
		
		//When they quit, their last seen time changes to the time they last played.
		// The Calendar holds the same moment as the current millis, so the Date stored here is the
		// time of quitting.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// A Date object replaces "Online now!", and the wall later prints it through string
		// concatenation.
		getConfig().set("McSocial.Players." + player.getName() + ".Last Played", cal.getTime());
		saveConfig();
		}
		
		}
		//This is the command manager.
		public boolean onCommand(CommandSender sender, Command cmd,String commandLabel,String[] args){
		// Every sub-command acts as or replies to a player, so the console is turned away.
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.AQUA + "McSocial commands can only be used by a player.");
			return true;
		}
		Player player = (Player)sender;
		PluginDescriptionFile pdfFile = this.getDescription();
		// Sub-commands are picked first by argument count and then by the first argument. Each
		// branch is a separate if, so unmatched words fall through with no reply.
		if(cmd.getName().equalsIgnoreCase("mcsocial")){ 
		//If they only do /mcsocial 
		if(args.length == 0){
			
			player.sendMessage(ChatColor.AQUA + "McSocial Version " + pdfFile.getVersion() + " by examplemaker.");
			player.sendMessage(ChatColor.AQUA + "Commands:");
			player.sendMessage(ChatColor.AQUA + "- /mcsocial: " + ChatColor.WHITE + "Show this.");
			player.sendMessage(ChatColor.AQUA + "- /mcsocial [player]: " + ChatColor.WHITE + "Show a player's wall.");
			player.sendMessage(ChatColor.AQUA + "- /mcsocial status [status]: " + ChatColor.WHITE + "Sets a player's status.");
			player.sendMessage(ChatColor.AQUA + "- /mcsocial friend [player]: " + ChatColor.WHITE + "Sends a friend request.");
			player.sendMessage(ChatColor.AQUA + "- /mcsocial accept [player]: " + ChatColor.WHITE + "Accepts a friend request.");
			player.sendMessage(ChatColor.AQUA + "- /mcsocial enemy [player]: " + ChatColor.WHITE + "Set a player as enemy.");
			player.sendMessage(ChatColor.AQUA + "- /mcsocial create account: " + ChatColor.WHITE + "Create an account.");
			}
		//If they do /mcsocial [playername] 
			if(args.length == 1){
				
				// args[0] goes into the config keys exactly as typed, so an unknown or differently
				// cased name shows "None" for status, empty lists, and the text null for Last
				// Played.
				player.sendMessage(ChatColor.AQUA + args[0] +"'s McSocial Wall:");
				player.sendMessage(ChatColor.AQUA + "Status:");
				player.sendMessage((String)getConfig().get("McSocial.Players." + args[0] + ".Status", "None"));
				player.sendMessage(ChatColor.AQUA + "Friends:");			
				List<String> friendlist = getConfig().getStringList("McSocial.Players." + args[0] + ".Friends");
					for(String s : friendlist){
						player.sendMessage(s);
						}
				
				player.sendMessage(ChatColor.AQUA + "Enemies:");	
				List<String> enemylist = getConfig().getStringList("McSocial.Players." + args[0] + ".Enemies");
					for(String s : enemylist){
						player.sendMessage(s);
						}
				
				player.sendMessage(ChatColor.AQUA + "Last Played:");
				player.sendMessage("" + getConfig().get("McSocial.Players." + args[0] + ".Last Played"));
			// Inbox and Sent are shown only when the requested name matches the caller's own,
			// ignoring case.
			if(args[0].equalsIgnoreCase(player.getName())){
			List<String> inbox = getConfig().getStringList("McSocial.Players." + player.getName() + ".Inbox");	
				List<String> sent = getConfig().getStringList("McSocial.Players." + player.getName() + ".Sent");
				player.sendMessage(ChatColor.AQUA + "Inbox:");			
					for(String s : inbox){
						player.sendMessage(s);
					
					}
				
				player.sendMessage(ChatColor.AQUA + "Sent:");			
					for(String s : sent){
						player.sendMessage(s);
					}
				}
			}
			
			// With exactly two arguments, several ifs test args[0] in turn; at most one matches
			// because the keywords differ.
			if(args.length == 2){
				
				//If they do /mcsocial status [status]
				if(args[0].equalsIgnoreCase("status")){

					player.sendMessage(ChatColor.AQUA + "New status set.");
					getConfig().set("McSocial.Players." + player.getName() + ".Status", args[1]);
					saveConfig();
					
				}
				//If they do /mcsocial friend [playername]
				if(args[0].equalsIgnoreCase("friend")){	
					// Three lists are read before the target check. Only the caller's Sent and the
					// target's Inbox are written, and only when the target has an account, is not
					// the caller and is not already in the caller's Friends.
					List<String> friends = getConfig().getStringList("McSocial.Players." + player.getName() + ".Friends");
					List<String> sent = getConfig().getStringList("McSocial.Players." + player.getName() + ".Sent");
					List<String> inbox = getConfig().getStringList("McSocial.Players." + args[1] + ".Inbox");
					if(hasAccount(args[1])){
					if(!args[1].equalsIgnoreCase(player.getName())){		
					if(!friends.contains(args[1])){
					
					// If Alice sends to Bob, Alice's Sent gains "Friend request to Bob" and Bob's
					// Inbox gains "Friend request from Alice". Pending requests are not checked,
					// so repeating the command adds another pair of entries.
					sent.add("Friend request to " + args[1]);
					getConfig().set("McSocial.Players." + player.getName() + ".Sent", sent);
					inbox.add("Friend request from " + player.getName());
					getConfig().set("McSocial.Players." + args[1] + ".Inbox", inbox);
					saveConfig();
					player.sendMessage(ChatColor.AQUA + "Friend request sent.");
					
					}else if(friends.contains(args[1])){
						player.sendMessage(ChatColor.AQUA + "You are already friends with " + args[1] + "!");
					}
					}
					// This self check sits inside the account test, so it only replies when the
					// caller names themselves and has an account.
					if(args[1].equalsIgnoreCase(player.getName())){
						player.sendMessage(ChatColor.AQUA + "You can not be friends with yourself! Sorry :(");	
							}
					}
					if(!hasAccount(args[1])){
						player.sendMessage(ChatColor.AQUA + "That player does not have an account!");	
					}
					}
				
				//If they type /mcsocial accept [playername]
				if(args[0].equalsIgnoreCase("accept")){
					// Accepting needs the exact inbox text "Friend request from <name>", so
					// args[1] must match the sender's name as it was stored, case included.
					List<String> inbox = getConfig().getStringList("McSocial.Players." + player.getName() + ".Inbox");
					List<String> sent = getConfig().getStringList("McSocial.Players." + args[1] + ".Sent");
					List<String> senderfriends = getConfig().getStringList("McSocial.Players." + args[1] + ".Friends");
					List<String> recieverfriends = getConfig().getStringList("McSocial.Players." + player.getName() + ".Friends");
					if(hasAccount(args[1])){
					if(inbox.contains("Friend request from " + args[1])){
					
					// Each player gains the other in Friends. The request is then taken from the
					// caller's Inbox and the sender's Sent, and List.remove drops only the first
					// matching entry.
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
						
					}
					else{
						player.sendMessage(ChatColor.AQUA + "You do not have a friend request from them!");
					}
					}
					if(!hasAccount(args[1])){
						player.sendMessage(ChatColor.AQUA + "That player does not have an account!");
					}
					}
					if(args[0].equalsIgnoreCase("enemy")){
					// Enemies are one-sided: only the caller's list changes, and the target's data
					// is untouched.
					List<String> list = getConfig().getStringList("McSocial.Players." + player.getName() + ".Enemies");
					if(hasAccount(args[1])){
					if(!args[1].equalsIgnoreCase(player.getName())){					
					if(!list.contains(args[1])){
						list.add(args[1]);
						getConfig().set("McSocial.Players." + player.getName() + ".Enemies", list);
						saveConfig();
						player.sendMessage(ChatColor.AQUA + "You are now enemies with " + args[1] + ".");
					}else if(list.contains(args[1])){
						player.sendMessage(ChatColor.AQUA + "You are already enemies with " + args[1] + ".");
					}
					}	
					if(args[1].equalsIgnoreCase(player.getName())){
						player.sendMessage(ChatColor.AQUA + "You can not be enemies with yourself!");
					}
					}
					if(!hasAccount(args[1])){
						player.sendMessage(ChatColor.AQUA + "That player does not have an account!");
					}
					}
					
					//If they do /mcsocial create account
					if(args[0].equalsIgnoreCase("create") && args[1].equalsIgnoreCase("account")){
					// This uses the raw key test. The list fields start as the text "None";
					// getStringList on a non-list value gives an empty list, so the first add
					// later replaces that text with a real list.
					if(!getConfig().isSet("McSocial.Players." + player.getName() )){
						
						//set their status to none
						getConfig().set("McSocial.Players." + player.getName() + ".Status", "None");
						//add a friend list
						getConfig().set("McSocial.Players." + player.getName() + ".Friends", "None");
						//add an enemy list
						getConfig().set("McSocial.Players." + player.getName() + ".Enemies", "None");
						//add an inbox
						getConfig().set("McSocial.Players." + player.getName() + ".Inbox", "None");
						//add a sent list
						getConfig().set("McSocial.Players." + player.getName() + ".Sent", "None");
						//add a last seen time so we can use that if they're offline.
						getConfig().set("McSocial.Players." + player.getName() + ".Last Played", "Online now!");
						
						saveConfig();
						player.sendMessage(ChatColor.AQUA + "You have successfully created an McSocial account!");
						
					}
					else{
						player.sendMessage(ChatColor.AQUA + "You already have an account!");

						}
					}
			}
			// With more than two arguments only status is handled; friend, accept, enemy and
			// create followed by extra words do nothing.
			if(args.length > 2){
				//If they type /mcsocial status [status with multiple words]
			//The remaining arguments are joined into one status
				if(args[0].equalsIgnoreCase("status")){
					// The words after "status" are joined with a space after each, so /mcsocial
					// status at the mine stores "at the mine " with a trailing space.
					StringBuilder s = new StringBuilder();
				    for (int x = 1; x < args.length; x++){
				            s.append( args[x] + " ");    
				            }
					player.sendMessage(ChatColor.AQUA + "New status set.");
					getConfig().set("McSocial.Players." + player.getName() + ".Status", s.toString());
					saveConfig();
				
				}
			}
		// Returning true for every mcsocial call, handled or not, stops Bukkit from printing the
		// command's usage text.
		return true;
			
			
			
			
		}
		// False is reached only for other command names sent here, and it lets Bukkit show that
		// command's usage message.
		return false;
		
		}
		
		
		}
