// Stand-in for the Bukkit API (see README): a plain replacement written from this plug-in's calls.
package org.bukkit;

import org.bukkit.block.Block;

/** A flat world: every block below y=64 is ground, every other one is air. */
public class World {
    private final String name;
    private long time;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** Nothing is drawn here: the stand-in has no renderer. */
    public void playEffect(Location location, Effect effect, int data) {
    }
}
