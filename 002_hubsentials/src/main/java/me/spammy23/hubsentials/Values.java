/*
 * Holds the plugin's shared static state and settings, which the command and listener classes read
 * and change, and keeps the hub spawn point in the plugin config. plugin must be assigned before
 * setHubLocation or getHubLocation is called, since both read and write through its config.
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
     * UUIDs of players who have used the feather launch and not yet landed. The click handler
     * checks and fills it; the move handler clears entries.
     */
    static ArrayList<UUID> fdisabled = new ArrayList<>();
    static JavaPlugin plugin;

    /**
     * Single-line lore lists that mark hub items and armour-menu icons. Handlers compare whole
     * lists with equals, so an item with extra lore lines does not match.
     */
    static final List<String> itemLore = new ArrayList<>(Collections.singletonList("A hub item"));
    static final List<String> armorLore = new ArrayList<>(Collections.singletonList("Hub Armor"));
    static final String bowName = ChatColor.GREEN + "Tele-Bow";
    static final String featherName = ChatColor.LIGHT_PURPLE + "Feather Blaster";

    static String baseperm = "hubsentials.";
    /**
     * UUIDs of vanished players. setInvisible toggles entries, and the join handler reads them to
     * hide these players from newcomers.
     */
    static HashSet<UUID> invisible = new HashSet<>();

    static boolean chatDisabled = false;

    /**
     * Stores the world name and block coordinates, then saves the config to disk. A player at X
     * 10.7, Y 64.2, Z -3.4 is stored as 10, 64 and -4, because getBlockZ rounds down.
     */
    static void setHubLocation(Location loc) {

        World w = loc.getWorld();
        double x = loc.getBlockX();
        double y = loc.getBlockY();
        int z = loc.getBlockZ();

        plugin.getConfig().set("spawnLocation.World", w.getName());
        plugin.getConfig().set("spawnLocation.X", x);
        plugin.getConfig().set("spawnLocation.Y", y);
        plugin.getConfig().set("spawnLocation.Z", z);
        plugin.saveConfig();
    }

    static Location getHubLocation() {

        String WorldName = plugin.getConfig().getString("spawnLocation.World");
        double X = plugin.getConfig().getDouble("spawnLocation.X");
        double Y = plugin.getConfig().getDouble("spawnLocation.Y");
        double Z = plugin.getConfig().getDouble("spawnLocation.Z");

        // Yaw and pitch are not stored, so the result has the Location constructor's defaults. The
        // world is looked up by name on each call.
        return new Location(Bukkit.getWorld(WorldName), X, Y, Z);
    }

    static final class ListenerReturns {
        static String noPerms = ChatColor.RED + "You don't have the correct permissions to do this";
    }

    static final class CommandReturns {
        static String noPerms = ChatColor.RED + "You don't have the correct permissions to run this command";
        static String notPlayer = "You MUST be a Player to run this command";
    }

    /**
     * Toggles vanish. A player not in invisible is hidden from every online player and added;
     * otherwise they are shown to all and removed.
     */
    static void setInvisible(Player player) {
        if(!invisible.contains(player.getUniqueId())) {
            for(Player p : Bukkit.getOnlinePlayers()) {
                p.hidePlayer(player);
            }
            invisible.add(player.getUniqueId());
            player.sendMessage(ChatColor.GREEN + "You have now Vanished!");
        } else {
            for(Player p : Bukkit.getOnlinePlayers()) {
                p.showPlayer(player);
            }
            invisible.remove(player.getUniqueId());
            player.sendMessage(ChatColor.GREEN + "You have now Appeared!");
        }
    }

    static void setChat(boolean b) {
        // The flag stores the opposite of the argument, so true enables chat.
        chatDisabled = !b;
    }

}
