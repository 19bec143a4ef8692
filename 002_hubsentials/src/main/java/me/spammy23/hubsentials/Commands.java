/*
 * Dispatches the plugin's chat commands by command name and replies to each one, and it expects
 * the sender, command and arguments of a Bukkit command invocation. Each case checks whether the
 * sender is a player and whether it holds a permission formed from Values.baseperm plus a suffix.
 * It then acts on shared state in Values: the stored hub location, the vanished-player set and the
 * chat-disabled flag. Replies go to the sender, to every online player, or only to online players
 * who hold the staff-chat permission.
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
     * Returns true when the command was handled. A false result makes Bukkit show the command's
     * usage text, which happens for a name with no case here and for malformed Chat or warn
     * arguments. Permission nodes are built by concatenation, so the suffix "admin" gives
     * "hubsentials.admin".
     */
    public static boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {

        switch (command.getName()) {

            case "hubpoint":
                if(!(sender instanceof Player)) {
                    sender.sendMessage(Values.CommandReturns.notPlayer);
                    return true;
                }

                if(!sender.hasPermission(Values.baseperm + "admin")) {
                    sender.sendMessage(Values.CommandReturns.noPerms);
                    return true;
                }

                Player sp = ((Player) sender);
                Location loc = sp.getLocation();

                // Values keeps only the world name and the block coordinates, so the saved point
                // is the corner of the block the player stands in, not their exact position.
                Values.setHubLocation(loc);

                sp.sendMessage(ChatColor.GREEN + "Set hub spawn point to " + ChatColor.AQUA + "World: " + loc.getWorld().getName() + ", X: " + loc.getBlockX()  + ", Y: " + loc.getBlockY() + ", Z: " + loc.getBlockZ());
                return true;

            case "spawn":
                if(!(sender instanceof Player)) {
                    sender.sendMessage(Values.CommandReturns.notPlayer);
                    return true;
                }

                Player p = (Player) sender;
                // The location is rebuilt from the config on every call, so a change made through
                // hubpoint applies to the next spawn without a restart.
                p.teleport(Values.getHubLocation());
                return true;

            case "sc":

                if(!sender.hasPermission(Values.baseperm + "sc")) {
                    sender.sendMessage(Values.CommandReturns.noPerms);
                    return true;
                }

                String chat = String.join(" ", args);

                // A player sender sees their own line too, because the check above requires the
                // same permission that selects recipients here.
                for(Player staff : Bukkit.getOnlinePlayers()) {
                    if(staff.hasPermission(Values.baseperm + "sc")) {
                        staff.sendMessage(ChatColor.RED + "[Staff Chat] " + ChatColor.BLUE + sender.getName() + ": " + chat);
                    }
                }

                // Only non-console senders are written to the server log, which records who sent
                // each staff message.
                if(!(sender instanceof ConsoleCommandSender)) {
                    Bukkit.getServer().getLogger().info(sender.getName() + " Privately sent '" + chat + "' to all online staff");
                }
                return true;

            case "v":
                if(!sender.hasPermission(Values.baseperm + "staff")) {
                    sender.sendMessage(Values.CommandReturns.noPerms);
                    return true;
                }

                if(sender instanceof Player) {
                    Player player = ((Player) sender);

                    Values.setInvisible(player);
                    return true;
                }

                sender.sendMessage(Values.CommandReturns.notPlayer);
                return true;

            case "cc":
                if(!sender.hasPermission(Values.baseperm + "staff")) {
                    sender.sendMessage(Values.CommandReturns.noPerms);
                    return true;
                }

                for(Player player : Bukkit.getOnlinePlayers()) {
                    // Five hundred blank lines push earlier messages out of each client's visible
                    // chat before the notice appears.
                    for(int i = 0; i < 500; i++) {
                        player.sendMessage("\n");
                    }
                    player.sendMessage("Chat was cleared by staff");
                }
                return true;

            case "fly":
                if(sender instanceof Player) {
                    if(sender.hasPermission(Values.baseperm + "flight")) {
                        Player player = (Player) sender;
                        // The toggle reads the current flag, so running fly twice puts the player
                        // back where they started. The reply reads the flag after the change.
                        player.setAllowFlight(!player.getAllowFlight());
                        player.sendMessage(player.getAllowFlight() ? ChatColor.GREEN + "You can now fly!": ChatColor.GREEN + "You have now left flying mode");
                    } else {
                        sender.sendMessage(Values.CommandReturns.noPerms);
                    }
                } else {
                    sender.sendMessage(Values.CommandReturns.notPlayer);
                }
                return true;

            case "Chat":
                if(sender.hasPermission(Values.baseperm + "staff")) {
                    if(args.length > 0) {
                        String action = args[0].toLowerCase();
                        if(action.equals("enable") || action.equals("disable")) {
                            for(Player player : Bukkit.getOnlinePlayers()) {
                                // Appending "d" to the lowercased action gives "enabled" or
                                // "disabled". The broadcast goes out before the flag is stored.
                                player.sendMessage("Chat has been " + action + "d");
                            }
                            // setChat inverts its argument into Values.chatDisabled, so "enable"
                            // clears the flag that the chat listener checks.
                            Values.setChat(action.equals("enable"));
                        } else {
                            return false;

                        }
                    } else {
                        return false;
                    }
                    return true;
                } else {
                    sender.sendMessage(Values.CommandReturns.noPerms);
                }
                return false;
            case "warn":
                if(sender.hasPermission(Values.baseperm + "staff")) {
                    // Needs a name and a message: every word after the name, joined with single
                    // spaces, is delivered.
                    if(args.length < 2) {
                        return false;
                    }
                    // Bukkit.getPlayer looks the name up among online players. A null result means
                    // no match, and the sender gets the not-online reply.
                    if(Bukkit.getPlayer(args[0]) == null) {
                        sender.sendMessage(ChatColor.BOLD  + "" + ChatColor.ITALIC  + "'" + ChatColor.RED + args[0] + ChatColor.RESET + ChatColor.RED + " is not online");
                        return true;
                    }
                    if(!Bukkit.getPlayer(args[0]).isOnline()) {
                        sender.sendMessage(ChatColor.BOLD  + "" + ChatColor.ITALIC  + "'" + ChatColor.RED + args[0] + ChatColor.RESET + ChatColor.RED + " is not online");
                        return true;
                    }
                    // With args ["Steve", "stop", "that"], the player Steve receives "[WARNING]
                    // stop that".
                    Bukkit.getPlayer(args[0]).sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "[WARNING] " + ChatColor.RED + String.join(" ", java.util.Arrays.copyOfRange(args, 1, args.length)));
                    sender.sendMessage(ChatColor.GREEN + "Warned Player!");
                    return true;
                } else  {
                    sender.sendMessage(Values.CommandReturns.noPerms);
                }
                return false;
            case "alert":
                if(sender.hasPermission(Values.baseperm + "alert")) {
                    for(Player player : Bukkit.getOnlinePlayers()) {
                        // All arguments are joined with single spaces, so an empty argument list
                        // still broadcasts the bare "[ALERT] " prefix.
                        player.sendMessage(ChatColor.BOLD + "" + ChatColor.GOLD + "[ALERT] " + ChatColor.AQUA + String.join(" ", args));
                    }
                } else {
                    sender.sendMessage(Values.CommandReturns.noPerms);
                }
                return true;

        }

        // Reached only when the command name matches no case above.
        return false;

    }

}
