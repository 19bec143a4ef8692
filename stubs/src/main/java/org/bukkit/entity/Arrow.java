// Stand-in for the Bukkit API (see README): a plain replacement written from this plug-in's calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public class Arrow extends Entity {
    private final ProjectileSource shooter;

    public Arrow(Location location, ProjectileSource shooter) {
        super(location);
        this.shooter = shooter;
    }

    public ProjectileSource getShooter() {
        return shooter;
    }
}
