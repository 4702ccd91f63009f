package commands;

import fileLib.BanLib;

import ipban.JanTuck.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;

/**
 * Handles the add, temp and remove subcommands. Each one writes or deletes a section of the ban
 * file, keyed by the IP with its dots as dashes. registerplugin must run before any command, because
 * bl is used without a check.
 */
public class Commands implements CommandExecutor {
	BanLib bl;
	Main plugin;
	
	//Set the variables for the class
	public void registerplugin(BanLib bl, Main plugin){
		this.plugin = plugin;
		this.bl = bl;}
	
	public void saveBan(ConfigurationSection section,List<String> s){
		bl.saveBan(section, s);}
	
	public void savebancf(){
		bl.saveBanCf();}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// If the command has less than 2 arguments we know it must be invalid
		if(args.length>1){
			
			/**
			* ADD 
			* Used to add a ban to the config.
			* You must correctly parse arguments to the command
			* Can be used online or offline as long as its a valid IP address
			*/
			if(args[0].equalsIgnoreCase("add") && sender.hasPermission(new Permission("Ipban.add"))){
				// A name that matches an online player bans that player's current address.
				// Otherwise args[1] is treated as a literal IPv4 address.
				Player p = Bukkit.getPlayer(args[1]);
				
				//player is online 
				if(p!=null){
					// The order must match BanLib.saveBan: UUID, expiry, reason, banner. "Never"
					// has no digits, so the login check reads it as 0, a ban that never lapses.
					List<String> temp = new ArrayList<String>();
					temp.add(p.getUniqueId().toString());
					temp.add("Never");
					//Handle the reason for the ban string
					String reason = "";
					// The words after the target are joined by single spaces. With no extra words
					// the reason stays empty.
					for(int i = 2;i<args.length;i++){
						reason = reason==""?args[i]:reason+" "+args[i];}
					temp.add(reason);
					// The banner is stored as a UUID or the literal "Console", which the login
					// message uses to resolve a name.
					temp.add(sender instanceof Player?((Player)sender).getUniqueId().toString():"Console");
					
					String ip = p.getAddress().getHostString();
					String ip2 = ip.replaceAll("\\.","-");
					saveBan(bl.config.createSection(ip2),temp);
					// createSection only changes memory, so the ban is saved to disk before the
					// kick.
					savebancf();
					
					sender.sendMessage(ChatColor.RED+"["+ChatColor.UNDERLINE+"JTIpBan"+ChatColor.RED+"]"+ChatColor.GOLD+"Banned IP: "+ChatColor.DARK_RED+ip+ChatColor.GOLD+" Reason: "+ChatColor.DARK_RED+reason);
					p.kickPlayer(ChatColor.RED+"IP banned.\n Rejoin for more info.");
				}
				
				//player is offline
				else{
					String ip = args[1];
					if(bl.validIP(ip)){
						String ip2 = ip.replaceAll("\\.","-");
						
						List<String> temp = new ArrayList<String>();
						temp.add("UUID NOT DETECTED");
						temp.add("Never");
						//Handle the reason for the ban string
						String reason = "";
						for(int i = 2;i<args.length;i++){
							reason = reason==""?args[i]:reason+" "+args[i];}
						temp.add(reason);
						temp.add(sender instanceof Player?((Player)sender).getUniqueId().toString():"Console");		
						
						saveBan(bl.config.createSection(ip2),temp);
						savebancf();
						
						sender.sendMessage(ChatColor.RED+"["+ChatColor.UNDERLINE+"JTIpBan"+ChatColor.RED+"]"+ChatColor.GOLD+"Banned IP: "+ChatColor.DARK_RED+ip+ChatColor.GOLD+" Reason: "+ChatColor.DARK_RED+reason);
						
						// Kicks every online player whose address string exactly equals the banned
						// one.
						for(Player player: Bukkit.getOnlinePlayers()){
							String tempip = player.getAddress().getHostString();
							if(ip.equals(tempip)){
								player.kickPlayer(ChatColor.RED+"IP banned.\n Rejoin for more info.");}}}}}
			
			
			/**
			* TEMP 
			* Used to temp-ban an IP from the server.
			* You must correctly parse arguments to the command
			* Can be used online or offline as long as its a valid IP address
			*/
			if(args[0].equalsIgnoreCase("temp") && sender.hasPermission(new Permission("Ipban.temp"))){
				// A missing or non-numeric duration is answered with the usage, and nothing is saved.
				try{Long.parseLong(args[2]);}catch(ArrayIndexOutOfBoundsException | NumberFormatException ex){
					sender.sendMessage(ChatColor.RED+"["+ChatColor.UNDERLINE+"JTIpBan"+ChatColor.RED+"]"+ChatColor.GOLD+" Usage: /ipban temp <player|ip> <seconds> [reason]");
					return true;}
				
				Player p = Bukkit.getPlayer(args[1]);
				
				//player is online
				if(p!=null){
					List<String> temp = new ArrayList<String>();
					temp.add(p.getUniqueId().toString());
					// The expiry is absolute Unix seconds: now 1000 plus args[2] of 3600 stores
					// "4600". The reason therefore starts at args[3].
					long unixTime = System.currentTimeMillis() / 1000L;
					temp.add(String.valueOf(unixTime+Long.parseLong(args[2])));
					//Handle the reason for the ban string
					String reason = "";
					for(int i = 3;i<args.length;i++){
						reason = reason==""?args[i]:reason+" "+args[i];}
					temp.add(reason);
					temp.add(sender instanceof Player?((Player)sender).getUniqueId().toString():"Console");		
					
					String ip = p.getAddress().getHostString();
					String ip2 = ip.replaceAll("\\.","-");
					saveBan(bl.config.createSection(ip2),temp);
					savebancf();
					
					sender.sendMessage(ChatColor.RED+"["+ChatColor.UNDERLINE+"JTIpBan"+ChatColor.RED+"]"+ChatColor.GOLD+"Banned IP: "+ChatColor.DARK_RED+ip+ChatColor.GOLD+" Reason: "+ChatColor.DARK_RED+reason+ChatColor.GOLD+" Ban expires in: "+ChatColor.DARK_RED+(args[2])+ChatColor.GOLD+" Seconds");
					p.kickPlayer(ChatColor.RED+"IP banned.\n Rejoin for more info.");
				}
				
				//player is offline
				else{
					String ip = args[1];
					if(bl.validIP(ip)){
						String ip2 = ip.replaceAll("\\.","-");
						
						List<String> temp = new ArrayList<String>();
						long unixTime = System.currentTimeMillis() / 1000L;
						temp.add("UUID NOT DETECTED");
						temp.add(String.valueOf(unixTime+Long.parseLong(args[2])));
						//Handle the reason for the ban string
						String reason = "";
						for(int i = 3;i<args.length;i++){
							reason = reason==""?args[i]:reason+" "+args[i];}
						temp.add(reason);
						temp.add(sender instanceof Player?((Player)sender).getUniqueId().toString():"Console");		
						
						saveBan(bl.config.createSection(ip2),temp);
						savebancf();
						
						sender.sendMessage(ChatColor.RED+"["+ChatColor.UNDERLINE+"JTIpBan"+ChatColor.RED+"]"+ChatColor.GOLD+"Banned IP: "+ChatColor.DARK_RED+ip+ChatColor.GOLD+" Reason: "+ChatColor.DARK_RED+reason+ChatColor.GOLD+" Ban expires in: "+ChatColor.DARK_RED+(args[2])+ChatColor.GOLD+" Seconds");
						for(Player player: Bukkit.getOnlinePlayers()){
							String tempip = player.getAddress().getHostString();
							if(ip.equals(tempip)){
								player.kickPlayer(ChatColor.RED+"IP banned.\n Rejoin for more info.");}}}}}
			
			/**
			* REMOVE 
			* Used to revoke a ban in the system for a specific IP. 
			* You must use a valid IP as an argument and it must be banned in order for the ban to be revoked
			*/
			if(args[0].equalsIgnoreCase("remove") && sender.hasPermission(new Permission("Ipban.remove"))){
				String ip = args[1];
				// The key must exist before deleting. Setting a path to null removes the whole
				// section.
				if(ip!="" && bl.validIP(ip)){
					
					String ip2 = ip.replaceAll("\\.","-");
					if(!bl.config.contains(ip2)){
						sender.sendMessage(ChatColor.RED+"["+ChatColor.UNDERLINE+"JTIpBan"+ChatColor.RED+"]"+ChatColor.GOLD+" This ip is not banned.");
						return true;}
					bl.config.set(ip2, null);
					savebancf();
					sender.sendMessage(ChatColor.RED+"["+ChatColor.UNDERLINE+"JTIpBan"+ChatColor.RED+"]"+ChatColor.GOLD+" Unbanned IP: "+ip);}}}
		
		// Always returns true, so Bukkit never prints the usage text, even for unknown or
		// unpermitted subcommands.
		return true;
	}

	public int getNumber() {
		return 0;
	}
}
