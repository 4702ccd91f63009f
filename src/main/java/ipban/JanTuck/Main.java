/*
 * Bootstraps the plugin: on enable it hands one shared BanLib and itself to the event listener and
 * the command handler, compares a remotely announced version with its own, logs to the console,
 * then registers the listener and the ipban command executor; on disable it logs a message.
 */
package ipban.JanTuck;

import commands.Commands;

import fileLib.BanLib;

import ipban.Events.IpBans;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import updater.Updater;

public class Main extends JavaPlugin {

	public PluginDescriptionFile pdfFile;
	ConsoleCommandSender console;
	public List<String> list;
	BanLib blib = new BanLib();

	IpBans ib = new IpBans();
	Commands c = new Commands();
	Updater u = new Updater();
	
	@Override
	public void onEnable() {
		ib.registerplugin(blib,this);
		c.registerplugin(blib,this);
		// Must run before u.update, which reads plugin.pdfFile for its fallback version.
		this.pdfFile = this.getDescription();
		console = Bukkit.getServer().getConsoleSender();
		String Version = u.update(this);	

		// Compares both versions as numbers: a remote "1.5" against a local "1.4" prints the
		// notice, while a failed fetch returns the local version, so the values are equal and
		// nothing prints.
		if(Float.parseFloat(Version) > Float.parseFloat(pdfFile.getVersion())){
			console.sendMessage(ChatColor.RED + "[" + ChatColor.UNDERLINE + pdfFile.getName() + ChatColor.RED + "]" + ChatColor.GOLD + " Version " + ChatColor.GREEN + "V"+Version +  ChatColor.GOLD + " is available | Find it at" + ChatColor.AQUA +" https://dev.bukkit.org/bukkit-plugins/jtipban/ " + ChatColor.GOLD + "| If this version isn't on the website please wait for it to get approved by the bukkit moderators. ");
		}
		
		console.sendMessage(ChatColor.RED + "[" + ChatColor.UNDERLINE + pdfFile.getName() + ChatColor.RED + "]" + ChatColor.GOLD + " Has been enabled. Running version : " + ChatColor.GREEN + "V"+pdfFile.getVersion());

		
		Bukkit.getServer().getPluginManager().registerEvents(ib, this);
		getCommand("ipban").setExecutor(c);

	}
	
	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		console.sendMessage(ChatColor.RED + "[" + ChatColor.UNDERLINE + pdfFile.getName() + ChatColor.RED + "]" + ChatColor.GOLD + " Has been Disabled.");
	}
	
}
