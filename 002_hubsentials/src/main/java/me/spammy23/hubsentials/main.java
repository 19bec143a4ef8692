/*
 * Bukkit plugin entry point that, on enable, stores itself in Values.plugin, registers a Listener,
 * writes default config keys and, if timeNeverChanges is set, starts a task resetting world time;
 * commands go to Commands.onCommand.
 */
package me.spammy23.hubsentials;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements CommandExecutor
{
	public void onEnable()
	{
		// Defaults must be copied so saveConfig writes every added default missing from the saved
		// file.
		this.getConfig().options().copyDefaults(true);
		Values.plugin = this;
		getServer().getPluginManager().registerEvents(new Listener(), this);
		
		// The default spawn comes from the first loaded world.
		World w = getServer().getWorlds().get(0);
		Location spawn = w.getSpawnLocation();
		this.getConfig().addDefault("spawnLocation.World", w.getName());
		this.getConfig().addDefault("spawnLocation.X", spawn.getBlockX());
		this.getConfig().addDefault("spawnLocation.Y", spawn.getBlockY());
		this.getConfig().addDefault("spawnLocation.Z", spawn.getBlockZ());
		this.getConfig().addDefault("serverName", "A Minecraft Server");
		this.getConfig().addDefault("timeNeverChanges", true);
		this.getConfig().addDefault("time", 6000);
		saveConfig();
		
		getLogger().info("Enabled Hubsentials");
		
		// Re-applies the configured time to every world every 200 ticks
		if(this.getConfig().getBoolean("timeNeverChanges"))
		{
			// No start delay; 200 ticks is about ten seconds at 20 ticks per second.
			Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
			{
				public void run()
				{
					Bukkit.getWorlds().forEach(world -> world.setTime(getConfig().getInt("time")));
				}	
			},0L,200L);
		}
	}
	
	public void onDisable()
	{
		
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// A false result makes Bukkit show the command's usage text.
		return Commands.onCommand(sender, command, label, args);
	}
}
