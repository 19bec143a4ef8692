/*
 * Bukkit plugin entry point that prepares the config and starts the hub features when the server
 * enables it. It stores itself in Values.plugin, registers a Listener, adds config defaults seeded
 * from the first loaded world's spawn, saves the config, then loads and caches the spawn through
 * Values. A WorldTimeTask repeats only when timeNeverChanges is true, and commands are handed to
 * Commands.
 */
package me.spammy23.hubsentials;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements CommandExecutor {

    public void onEnable() {
        // With copyDefaults on, saveConfig writes every default added below into config.yml while
        // keeping values the file already holds.
        getConfig().options().copyDefaults(true);
        Values.plugin = this;
        getServer().getPluginManager().registerEvents(new Listener(), this);

        // Default spawn location is the first world's spawn
        
        World w = getServer().getWorlds().get(0);
        Location l = w.getSpawnLocation();
        getConfig().addDefault("spawnLocation.World", w.getName());
        // Block coordinates drop the fraction, so a spawn at X 10.7 is stored as 10.
        getConfig().addDefault("spawnLocation.X", l.getBlockX());
        getConfig().addDefault("spawnLocation.Y", l.getBlockY());
        getConfig().addDefault("spawnLocation.Z", l.getBlockZ());
        
        // Set defaults
        
        getConfig().addDefault("serverName",        "A Minecraft Server"    );
        getConfig().addDefault("timeNeverChanges",  true                    );
        getConfig().addDefault("time",              6000                    );
        
        // Save
        
        saveConfig();
        
        // Enabled message
        
        getLogger().info("Enabled Hubsentials");
        
        Values.cacheSpawn( Values.loadSpawn() );
        
        // Repeating task every 200 ticks when the time never changes
        
        if(getConfig().getBoolean("timeNeverChanges")) {
        	// A period of 200 ticks is about ten seconds at 20 ticks per second, and the zero
        	// delay runs the task once right away.
        	Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new WorldTimeTask(this), 0L, 200L);
        }
    }

    public void onDisable() {

    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // If this returns false, Bukkit shows the command's usage message.
        return Commands.onCommand(sender, command, label, args);
    }
}
