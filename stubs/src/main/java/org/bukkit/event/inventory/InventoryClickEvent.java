// Stand-in for the Bukkit API (see README): a plain replacement written from this plug-in's calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click by a player on one slot of the inventory they have open. */
public class InventoryClickEvent extends Event {
    private final Player who;
    private final Inventory inventory;
    private final int slot;

    public InventoryClickEvent(Player who, Inventory inventory, int slot) {
        this.who = who;
        this.inventory = inventory;
        this.slot = slot;
    }

    public Player getWhoClicked() {
        return who;
    }

    public ItemStack getCurrentItem() {
        return inventory.getItem(slot);
    }
}
