// Stand-in for the Bukkit API (see README): a plain replacement written from this plug-in's calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class BlockPlaceEvent extends PlayerEvent {
    private final Block block;

    public BlockPlaceEvent(Block block, Player player) {
        super(player);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
