// Stand-in for the Bukkit API (see README): a plain replacement written from this plug-in's calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/** The player's food level is about to become getFoodLevel(). */
public class FoodLevelChangeEvent extends PlayerEvent {
    private int level;

    public FoodLevelChangeEvent(Player player, int level) {
        super(player);
        this.level = level;
    }

    public int getFoodLevel() {
        return level;
    }

    public void setFoodLevel(int level) {
        this.level = level;
    }
}
