/*
 * Holds the red refusal text shown when an armor pick lacks permission.
 */
package me.spammy23.hubsentials;

import org.bukkit.ChatColor;

final class ArmorMessages {

	static String noPermission = ChatColor.RED + "You don't have the correct permissions to do this";
	
}
