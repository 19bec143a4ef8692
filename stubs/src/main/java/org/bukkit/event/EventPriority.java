// Stand-in for the Bukkit API (see README): a plain replacement written from this plug-in's calls.
package org.bukkit.event;

/** Handlers run in this order. */
public enum EventPriority {
    NORMAL, HIGHEST
}
