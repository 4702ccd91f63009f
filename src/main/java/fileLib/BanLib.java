package fileLib;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds the ban file in memory. It is loaded once, when the object is built, from a path relative
 * to the server's working directory.
 */
public class BanLib {
	public File datafile = new File("plugins/IpBan/bans.yml");
	public FileConfiguration config = YamlConfiguration.loadConfiguration(datafile);
	
	//Just a void function to save the config to the file
	public void saveBanCf(){
		try {
			config.save(datafile);
		} catch (IOException e) {}}
	
	//Saves the ban to the data file in the specified string format
	public void saveBan(ConfigurationSection section,List<String> s){
		section.set("UUID", s.get(0));
		section.set("Expires", s.get(1));
		section.set("Reason", s.get(2));
		section.set("BannedBy", s.get(3));
	}
	
	/**
	* Searches the config for a ban on this specific IP 
	* 
	* Returns true only if the ban exists 
	*/
	public boolean getBanstate(String ip){
		ip = ip.replaceAll("\\.","-");
		if(config.contains(ip)){return true;}
		return false;
	}
	
	
	/**
	* Searches the config for a ban on this specific IP 
	* 
	* Return: List<String> 
	*
	* Format:
	* 0: UUID
	* 1: Expires in
	* 2: Reason
	* 3: BannedBy
	*
	*/
	public List<String> getBanData(String ip){
		// Returns an empty list when the IP has no ban, so callers check getBanstate before
		// indexing.
		List<String> data = new ArrayList<String>();
		ip = ip.replaceAll("\\.","-");
		
		if(config.contains(ip)){
			ConfigurationSection section = config.getConfigurationSection(ip);
			String uuid = section.getString("UUID");
			String expire = section.getString("Expires");
			String reason = section.getString("Reason");
			String banner = section.getString("BannedBy");
			
			data.add(uuid);
			data.add(expire);
			data.add(reason);
			data.add(banner);}
		return data;}
	
	
	/**
	* Returns whether or not a given String in the format of an ip is a valid IP address
	* 
	*/
	public boolean validIP (String ip) {
	    try {
	        if ( ip == null || ip.isEmpty() ) {return false;}
	        String[] parts = ip.split( "\\." );
	        if ( parts.length != 4 ) {return false;}
	        for ( String s : parts ){
	            int i = Integer.parseInt( s );
	            if ( (i < 0) || (i > 255) ) {return false;}}
	        // split drops trailing empty strings, so "1.2.3.4." gives four parts and only this
	        // check rejects it.
	        if ( ip.endsWith(".") ) {return false;}
	        return true;
	    } catch (NumberFormatException nfe) {return false;}}

	
}
