// Stand-in for the Bukkit API (see README): a plain replacement written from this plug-in's calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class ProjectileHitEvent extends Event {
    private final Entity projectile;

    public ProjectileHitEvent(Entity projectile) {
        this.projectile = projectile;
    }

    public Entity getEntity() {
        return projectile;
    }
}
