// Stand-in for the Bukkit API (see README): a plain replacement written from this plug-in's calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class LeavesDecayEvent extends Event {
    private final Block block;

    public LeavesDecayEvent(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
