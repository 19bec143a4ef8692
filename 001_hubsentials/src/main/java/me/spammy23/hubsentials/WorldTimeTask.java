/*
 * Each run sets every loaded world's time to the config's "time" value, read afresh.
 */
package me.spammy23.hubsentials;

import org.bukkit.Bukkit;

final class WorldTimeTask implements Runnable {
	
	private main plugin;
	
	WorldTimeTask(main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public final void run() {
		Bukkit.getWorlds().forEach(w -> w.setTime(plugin.getConfig().getInt("time")));
	}
}
