// Stand-in for the Bukkit API (see README): a plain replacement written from this plug-in's calls.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return y < 64 ? Material.GRASS : Material.AIR;
    }

    public Block getRelative(BlockFace face) {
        return new Block(world, x + face.modX, y + face.modY, z + face.modZ);
    }
}
