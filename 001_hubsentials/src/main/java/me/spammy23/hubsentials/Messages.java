/*
 * Holds the shared replies for senders without permission or that aren't players.
 */
package me.spammy23.hubsentials;

import org.bukkit.ChatColor;

final class Messages {

	static String noPermission = ChatColor.RED + "You don't have the correct permissions to run this command";
	static String mustBePlayer = "You MUST be a Player to run this command";
	
}
