package ipban.Events;

import fileLib.BanLib;

import ipban.JanTuck.Main;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;

/**
 * Enforces bans on server-list pings and logins, and removes temp bans lazily once their time has
 * passed.
 */
public class IpBans implements Listener {
	ConsoleCommandSender s = Bukkit.getConsoleSender();
	BanLib bl;
	Main plugin;
	
	//Set the variables for the class
		public void registerplugin(BanLib bl, Main plugin){
			this.plugin = plugin;
			this.bl = bl;}
	
	//This listens to the server list ping from the player
	//Shows the ban reason to a banned IP in the server list
	@EventHandler
	public void OnServerListPing(ServerListPingEvent e){	
		
		//Checks if there is ban on this ip
		if(bl.getBanstate(e.getAddress().toString().substring(1))){
			
			//Gets ban data for the IP
			List<String> data = bl.getBanData(e.getAddress().toString().substring(1));
			String expires = data.get(1);
			long unixTime = System.currentTimeMillis() / 1000L;
			// A value with no digits, such as "Never", becomes 0. That marks a permanent ban and
			// skips the expiry check.
			Long l = Long.parseLong(!expires.replaceAll("[^\\d.]", "").equals("")?expires:"0");
			
			//If the "expires" time is passed the server removing the ban from the config
			if(unixTime>l && l!=0){
				// The expired entry is deleted and saved, then the ping proceeds as for an
				// unbanned address.
				bl.config.set(e.getAddress().toString().substring(1).replaceAll("\\.", "-"), null);
				s.sendMessage(ChatColor.RED+"["+ChatColor.UNDERLINE+"JTIpBan"+ChatColor.RED+"]"+ChatColor.GOLD+" Unbanned "+e.getAddress().toString()+" time exceeded");
				bl.saveBanCf();
				return;}
			
			String reason = data.get(2);
			// Reporting max players equal to the online count makes the server look full to the
			// banned client.
			e.setMaxPlayers(Bukkit.getOnlinePlayers().size());
			e.setMotd(ChatColor.RED+"You have been banned from this server!\nReason: "+ChatColor.DARK_RED+reason);
		}}
	
	
	//Denies the login of a banned IP and shows the ban data
	@EventHandler
	public void OnPlayerConnect(PlayerLoginEvent e){
		
		//ip
		String ip = e.getAddress().toString().substring(1);
		
		//Checks if there is ban on this ip
		if(bl.getBanstate(ip)){
			
			//Gets ban data for the IP
			List<String> data = bl.getBanData(ip);
			String uuid = data.get(0);
			String expires = data.get(1);
			long unixTime = System.currentTimeMillis() / 1000L;
			Long l = Long.parseLong(!expires.replaceAll("[^\\d.]", "").equals("")?expires:"0");
			
			//If the "expires" time is passed the server removing the ban from the config
			if(unixTime>l && l!=0){
				bl.config.set(ip.replaceAll("\\.", "-"), null);
				s.sendMessage(ChatColor.RED+"["+ChatColor.UNDERLINE+"JTIpBan"+ChatColor.RED+"]"+ChatColor.GOLD+" Unbanned "+ip+" time exceeded");
				bl.saveBanCf();
				return;}
			
			// Shows the time left: expiry 4600 at now 1000 gives "3600 Seconds". Permanent bans
			// keep the stored text.
			expires = l==0?expires:(l-unixTime)+""+ChatColor.GOLD+" Seconds";
			String reason = data.get(2);
			String Bannedby = data.get(3);
			// BannedBy is "Console" or a UUID string, and a UUID is resolved here to the player's
			// last known name.
			Bannedby = Bannedby.equals("Console")?Bannedby:Bukkit.getOfflinePlayer(UUID.fromString(Bannedby)).getName();
			e.disallow(PlayerLoginEvent.Result.KICK_BANNED, ChatColor.RED+""+ChatColor.ITALIC+"You have been banned from this server!\n\n"+ChatColor.GOLD+"IP: "+ChatColor.DARK_RED+ip+"\n\n"+ChatColor.GOLD+"UUID: "+ChatColor.DARK_RED+uuid+"\n\n"+ChatColor.GOLD+"Reason: "+ChatColor.DARK_RED+reason+"\n\n"+ChatColor.GOLD+"Expires in: "+ChatColor.DARK_RED+expires+"\n\n"+ChatColor.GOLD+"Banned by: "+ChatColor.DARK_RED+Bannedby);
		}}
}
