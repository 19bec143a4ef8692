// Stand-in for the Bukkit API (see README): a plain replacement written from this plug-in's calls.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A stub of Bukkit's ItemStack.
 */
public class ItemStack {
    private final Material type;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** A copy of the meta; AIR has none. */
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    /**
     * Stores any enchantment at any level, as addUnsafeEnchantment does; Bukkit's addEnchantment
     * throws IllegalArgumentException for a level out of range or an enchantment the item cannot
     * take.
     */
    public void addEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack other && type == other.type && enchantments.equals(other.enchantments)
                && Objects.equals(getItemMeta(), other.getItemMeta());
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        ItemMeta m = getItemMeta();
        return type + (m == null || m.getDisplayName() == null ? "" : " " + m.getDisplayName())
                + (m == null || m.getLore() == null ? "" : " " + m.getLore());
    }
}
