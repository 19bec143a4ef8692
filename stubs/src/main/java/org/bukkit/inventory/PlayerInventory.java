// Stand-in for the Bukkit API (see README): a plain replacement written from this plug-in's calls.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

/** 36 slots, the first nine the hotbar, and four armour pieces: boots, leggings, chestplate, helmet. */
public class PlayerInventory extends Inventory {
    private final ItemStack[] armor = new ItemStack[4];
    private int heldSlot;

    public PlayerInventory() {
        super("Inventory", 36);
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setBoots(ItemStack item) {
        armor[0] = item;
    }

    public void setLeggings(ItemStack item) {
        armor[1] = item;
    }

    public void setChestplate(ItemStack item) {
        armor[2] = item;
    }

    public void setHelmet(ItemStack item) {
        armor[3] = item;
    }

    /** Empties every slot and the armour. */
    @Override
    public void clear() {
        super.clear();
        Arrays.fill(armor, null);
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    /** The held stack, or an AIR stack when the hand is empty. */
    public ItemStack getItemInHand() {
        ItemStack item = getItem(heldSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
