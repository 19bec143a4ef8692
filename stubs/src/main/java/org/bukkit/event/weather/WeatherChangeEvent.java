// Stand-in for the Bukkit API (see README): a plain replacement written from this plug-in's calls.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Event;

/** The world's weather is about to change: to rain when toWeatherState is true. */
public class WeatherChangeEvent extends Event {
    private final World world;
    private final boolean toWeatherState;

    public WeatherChangeEvent(World world, boolean toWeatherState) {
        this.world = world;
        this.toWeatherState = toWeatherState;
    }

    public World getWorld() {
        return world;
    }

    public boolean toWeatherState() {
        return toWeatherState;
    }
}
