// Stand-in for the Bukkit API (see README): a plain replacement written from this plug-in's calls.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.projectiles.ProjectileSource;

/** An online player: holds exactly the permissions named at join; messages are printed as [NAME]. */
public class Player extends Entity implements CommandSender, ProjectileSource {
    private final String name;
    private final UUID uuid;
    private final Set<String> permissions;
    private final Set<UUID> hidden = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;
    private float walkSpeed = 0.2f;
    private boolean allowFlight;
    private int foodLevel = 20;

    public Player(String name, UUID uuid, Set<String> permissions, Location location) {
        super(location);
        this.name = name;
        this.uuid = uuid;
        this.permissions = permissions;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().out.println("[" + name + "] " + message);
    }

    /**
     * Only permissions named at join count, unlike Bukkit, where a permission the player has not
     * been given falls back to its registered default, such as ops holding op-default ones.
     */
    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(uuid) == this;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    /**
     * Accepts any value, unlike Bukkit, which throws for speeds outside -1 to 1.
     */
    public void setWalkSpeed(float walkSpeed) {
        this.walkSpeed = walkSpeed;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    public void hidePlayer(Player player) {
        if (player != this) {
            hidden.add(player.getUniqueId());
        }
    }

    public void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }
}
