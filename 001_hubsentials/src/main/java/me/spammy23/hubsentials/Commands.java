/*
 * Handles the plugin's commands by comparing the command name against a fixed set and running one
 * branch per name. The branches read and change shared state in Values: the cached spawn, the
 * vanished set and the chat switch, which Listener then applies on joins and in chat. Each
 * permission node is Values.permissionPrefix plus a short suffix such as "staff" or "sc". A
 * handled command returns true. False, which Bukkit answers with the command's usage text, comes
 * from an unknown name or from bad arguments to Chat or warn.
 */
package me.spammy23.hubsentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Commands {

	/**
	 * cmd is compared with equals, so case matters: the Chat branch needs the name to be exactly
	 * "Chat".
	 */
	public static boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String cmd = command.getName();
			if(cmd.equals("hubpoint")) {
				if(!(sender instanceof Player)) {
					sender.sendMessage(Messages.mustBePlayer);
				} else {
					if(sender.hasPermission(Values.permissionPrefix + "admin")) {
						// The spawn is taken from where the admin stands. Values.setSpawn keeps
						// only whole block coordinates, which are also the numbers shown in the
						// reply.
						Location spawn = ((Player) sender).getLocation();
						Values.setSpawn(spawn);
						sender.sendMessage(ChatColor.GREEN + "Set hub spawn point to " + ChatColor.AQUA + "World: " + spawn.getWorld().getName() + ", X: " + spawn.getBlockX() + ", Y: " + spawn.getBlockY() + ", Z: " + spawn.getBlockZ());
					} else {
						sender.sendMessage(Messages.noPermission);
					}
				}
				return true;
			} else if(cmd.equals("spawn")) {
				if(!(sender instanceof Player)) {
					sender.sendMessage(Messages.mustBePlayer);
				} else {
					Player player = ((Player) sender);
					// There is no permission check here, so any player can return to the cached
					// spawn.
					player.teleport(Values.getSpawn());
				}
				return true;
			} else if(cmd.equals("sc")) {
				if(sender.hasPermission(Values.permissionPrefix + "sc")) {
					// All arguments are joined with single spaces, so "/sc meeting now" relays
					// "meeting now".
					String message = String.join(" ", args);
					for(Player pl : Bukkit.getOnlinePlayers()) {
						// A player sender sees its own relay only if it also holds the sc node.
						if(pl.hasPermission(Values.permissionPrefix + "sc")) {
							pl.sendMessage(ChatColor.RED + "[Staff Chat] " + ChatColor.BLUE + sender.getName() + ": " + message);
						}
					}
					// Messages from any non-console sender are also written to the server log.
					if(!(sender instanceof ConsoleCommandSender)) {
						Bukkit.getServer().getLogger().info(sender.getName() + " Privately sent '" + message + "' to all online staff");
					}
				} else {
					sender.sendMessage(Messages.noPermission);
				}
				return true;
			} else if(cmd.equals("v")) {
				if(sender.hasPermission(Values.permissionPrefix + "staff")) {
					if((sender instanceof Player)) {
						Values.toggleVanish((Player) sender);
					} else {
						sender.sendMessage(Messages.mustBePlayer);
					}
				} else {
					sender.sendMessage(Messages.noPermission);
				}
				return true;
			} else if(cmd.equals("cc")) {
				if(sender.hasPermission(Values.permissionPrefix + "staff")) {
					for(Player p : Bukkit.getOnlinePlayers()) {
						// 500 blank lines per player push earlier chat out of the visible window
						// before the notice arrives.
						for(int i = 0; i < 500; i++) {
							p.sendMessage("\n");
						}
						p.sendMessage("Chat was cleared by staff");
					}
				} else {
					sender.sendMessage(Messages.noPermission);
				}
				return true;
			} else if(cmd.equals("fly")) {
				if(sender instanceof Player) {
					if(sender.hasPermission(Values.permissionPrefix + "flight")) {
						((Player) sender).setAllowFlight(!((Player) sender).getAllowFlight());
						// The flag is read after the toggle, so the text reports the new state.
						sender.sendMessage(((Player) sender).getAllowFlight() ? ChatColor.GREEN + "You can now fly!" : ChatColor.GREEN + "You have now left flying mode");
					} else {
						sender.sendMessage(Messages.noPermission);
					}
				} else {
					sender.sendMessage(Messages.mustBePlayer);
				}
				return true;
			} else if(cmd.equals("Chat")) {
				if(sender.hasPermission(Values.permissionPrefix + "staff")) {
					if(args.length > 0) {
						// The argument is lower-cased first, so "Enable" and "ENABLE" are accepted
						// too.
						String s = args[0].toLowerCase();
						if(s.equals("enable") || s.equals("disable")) {
							for(Player pl : Bukkit.getOnlinePlayers()) {
								// Appending "d" gives the past form: "disable" becomes "Chat has
								// been disabled".
								pl.sendMessage("Chat has been " + s + "d");
							}
							Values.setChatEnabled(s.equals("enable"));
							return true;
						} else {
							// Any other word returns false and leaves the chat switch unchanged.
							return false;
						}
					} else {
						return false;
					}
				} else {
					sender.sendMessage(Messages.noPermission);
				}
				return true;
			} else if(cmd.equals("warn")) {
				if(sender.hasPermission(Values.permissionPrefix + "staff")) {
					// The command needs a player name and at least one word of message.
					if(args.length < 2) {
						return false;
					} else {
						// A null lookup and an offline player get the same reply, and each one
						// ends the command.
						if(Bukkit.getPlayer(args[0]) == null) {
							sender.sendMessage(ChatColor.BOLD + "" + ChatColor.ITALIC + "'" + ChatColor.RED + args[0] + ChatColor.RESET + ChatColor.RED + " is not online");
							return true;
						} else {
							if(!Bukkit.getPlayer(args[0]).isOnline()) {
								sender.sendMessage(ChatColor.BOLD + "" + ChatColor.ITALIC + "'" + ChatColor.RED + args[0] + ChatColor.RESET + ChatColor.RED + " is not online");
								return true;
							} else {
								// Every word after the name is sent, joined with single spaces.
								Bukkit.getPlayer(args[0]).sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "[WARNING] " + ChatColor.RED + String.join(" ", java.util.Arrays.copyOfRange(args, 1, args.length)));
								sender.sendMessage(ChatColor.GREEN + "Warned Player!");
							}
						}
					}
				} else {
					sender.sendMessage(Messages.noPermission);
				}
				return true;
			} else if(cmd.equals("alert")) {
				if(sender.hasPermission(Values.permissionPrefix + "alert")) {
					for(Player pl : Bukkit.getOnlinePlayers()) {
						// With no arguments, the alert is only the gold prefix.
						pl.sendMessage(ChatColor.BOLD + "" + ChatColor.GOLD + "[ALERT] " + ChatColor.AQUA + String.join(" ", args));
					}
				} else {
					sender.sendMessage(Messages.noPermission);
				}
				return true;
			}
		return false;
	}
}
