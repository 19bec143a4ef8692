/*
 * Shared static state that Commands and Listener read and write. It holds the hub item names and
 * lore tags, the permission prefix, the feather cooldown, the vanished set, the chat switch, and a
 * cached spawn kept as a world name plus block coordinates. setSpawn writes the spawn to both the
 * config and the cache, while cacheSpawn fills only the cache. loadSpawn reads the config without
 * caching it, and getSpawn builds a new Location from the cache. plugin has to be set before
 * setSpawn or loadSpawn is called, since both use its config.
 */
package me.spammy23.hubsentials;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Values {
	
	/**
	 * UUIDs of players who used the feather launch and haven't stood above a non-air block since.
	 */
	static ArrayList<UUID> featherCooldown = new ArrayList<>();
	static JavaPlugin plugin;
	/**
	 * Lore lists are compared with equals, so a hub item is one whose lore is exactly this single
	 * line.
	 */
	static final List<String> hubItemLore = new ArrayList<>(Collections.singletonList("A hub item"));
	static final List<String> armorLore = new ArrayList<>(Collections.singletonList("Hub Armor"));
	static final String teleBowName = ChatColor.GREEN + "Tele-Bow";
	static final String featherBlasterName = ChatColor.LIGHT_PURPLE + "Feather Blaster";
	static String permissionPrefix = "hubsentials.";
	static HashSet<UUID> vanished = new HashSet<>();
	static boolean chatDisabled = false;
	private static String spawnWorld;
	private static double spawnX;
	private static double spawnY;
	private static double spawnZ;
	
	static void setSpawn(Location location) {
		World world = location.getWorld();
		// Block coordinates are floored, so x = -0.5 is stored as -1.0 and x = 10.7 as 10.0.
		double x = location.getBlockX();
		double y = location.getBlockY();
		double z = location.getBlockZ();
		plugin.getConfig().set("spawnLocation.World", world.getName());
		plugin.getConfig().set("spawnLocation.X", x); 
		plugin.getConfig().set("spawnLocation.Y", y);
		plugin.getConfig().set("spawnLocation.Z", z);
		plugin.saveConfig();
		spawnX = x;
		spawnY = y;
		spawnZ = z;
		spawnWorld = world.getName();
	}
	
	static void cacheSpawn(Location location) {
		World world = location.getWorld();
		double x = location.getBlockX();
		double y = location.getBlockY();
		double z = location.getBlockZ();
		
		spawnWorld = world.getName();
		spawnX = x;
		spawnY = y;
		spawnZ = z;
	}
	
	static Location getSpawn() {
		return new Location(Bukkit.getWorld(spawnWorld), spawnX, spawnY, spawnZ);
	}
	
	static Location loadSpawn() {
		String sWorld = plugin.getConfig().getString("spawnLocation.World");
		double x = plugin.getConfig().getDouble("spawnLocation.X");
		double y = plugin.getConfig().getDouble("spawnLocation.Y");
		double z = plugin.getConfig().getDouble("spawnLocation.Z");
		return new Location(Bukkit.getWorld(sWorld), x, y, z);
	}
	
	static void toggleVanish(Player player) {
		// Membership in vanished decides whether to hide or show the player. Players who join
		// later are hidden from them in Listener.onPlayerJoin.
		if(!vanished.contains(player.getUniqueId())) {
			for(Player p : Bukkit.getOnlinePlayers()) {
				p.hidePlayer(player);
			}
			vanished.add(player.getUniqueId());
			player.sendMessage(ChatColor.GREEN + "You have now Vanished!");
		} else {
			for(Player p : Bukkit.getOnlinePlayers()) {
				p.showPlayer(player);
			}
			vanished.remove(player.getUniqueId());
			player.sendMessage(ChatColor.GREEN + "You have now Appeared!");
		}
	}
	
	static void setChatEnabled(boolean b) {
		chatDisabled = !b;
	}
}
