// The console of the server stand-in (see README): reads one line at a time and drives the plug-in.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class Console {
    private Console() {
    }

    /** Starts the server in the current folder with the plug-in jar named first, and reads standard input. */
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar stubs/target/stubs.jar PLUGIN.jar");
            System.exit(2);
        }
        Server server = new Server(new File("."), System.out);
        server.load(new File(args[0]));
        run(server, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Runs each line; a line starting with # is skipped, and a line that fails prints why. */
    public static void run(Server server, BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null;) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                try {
                    run(server, line, line.split(" +"));
                } catch (RuntimeException e) {
                    server.out.println("Error: " + e);
                }
            }
        }
    }

    private static void run(Server s, String line, String[] w) {
        if (line.startsWith("/")) {
            s.dispatch(s.console, line.substring(1));
            return;
        }
        switch (w[0]) {
            case "join" -> s.join(w[1], List.of(w).subList(2, w.length));
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    s.tick();
                }
            }
            case "look" -> s.getWorlds().forEach(world -> s.out.println(world.getName() + " time " + world.getTime()));
            case "weather" -> s.callEvent(new WeatherChangeEvent(s.getWorlds().get(0), true));
            case "decay" -> s.callEvent(new LeavesDecayEvent(at(s.getWorlds().get(0).getSpawnLocation(), w, 1).getBlock()));
            default -> player(s, player(s, w[0]), line.substring(w[0].length()).trim(), w);
        }
    }

    private static void player(Server s, Player p, String rest, String[] w) {
        if (rest.startsWith("/")) {
            s.dispatch(p, rest.substring(1));
            return;
        }
        PlayerInventory inv = p.getInventory();
        switch (w.length > 1 ? w[1] : "") {
            case "say" -> {
                String text = rest.substring(3).trim();
                // The chat event runs on the console thread, and the broadcast uses a fixed <name>
                // text form sent to every online player, unlike Bukkit, which fires this event
                // asynchronously and uses the event's format and recipients.
                if (!s.callEvent(new AsyncPlayerChatEvent(p, text)).isCancelled()) {
                    s.broadcastMessage("<" + p.getName() + "> " + text);
                }
            }
            case "hold" -> inv.setHeldItemSlot(Integer.parseInt(w[2]));
            case "use" -> s.callEvent(new PlayerInteractEvent(p));
            case "click" -> s.callEvent(new InventoryClickEvent(p, p.getOpenInventory() != null ? p.getOpenInventory() : inv, Integer.parseInt(w[2])));
            case "shoot" -> {
                Arrow arrow = new Arrow(at(p.getLocation(), w, 2), p);
                s.callEvent(new ProjectileHitEvent(arrow));
                s.out.println(arrow.isValid() ? "The arrow lies at " + arrow.getLocation() : "The arrow is removed");
            }
            case "move" -> {
                // The player is moved before the move event fires, and cancelling it does not move
                // them back, unlike Bukkit, which returns a player to the start of a cancelled
                // move.
                p.teleport(at(p.getLocation(), w, 2));
                s.callEvent(new PlayerMoveEvent(p));
            }
            case "drop" -> {
                if (!s.callEvent(new PlayerDropItemEvent(p, new Item(p.getLocation(), p.getItemInHand()))).isCancelled()) {
                    inv.setItem(inv.getHeldItemSlot(), null);
                }
            }
            case "hopper" -> s.callEvent(new InventoryMoveItemEvent(p.getItemInHand()));
            case "hit" -> s.callEvent(new EntityDamageByEntityEvent(p, player(s, w[2])));
            case "hurt" -> s.callEvent(new EntityDamageEvent(p));
            case "hunger" -> {
                FoodLevelChangeEvent event = s.callEvent(new FoodLevelChangeEvent(p, Integer.parseInt(w[2])));
                if (!event.isCancelled()) {
                    p.setFoodLevel(event.getFoodLevel());
                }
            }
            case "break" -> s.callEvent(new BlockBreakEvent(at(p.getLocation(), w, 2).getBlock(), p));
            case "place" -> s.callEvent(new BlockPlaceEvent(at(p.getLocation(), w, 2).getBlock(), p));
            case "die" -> {
                // Without keepInventory the inventory is only cleared, unlike Bukkit, where the
                // items are dropped into the world.
                if (!s.callEvent(new PlayerDeathEvent(p)).getKeepInventory()) {
                    inv.clear();
                }
            }
            case "quit" -> s.quit(p);
            case "look" -> look(s, p);
            default -> s.out.println("Unknown line: " + w[0] + " " + rest);
        }
    }

    private static Player player(Server s, String name) {
        Player p = s.getPlayer(name);
        if (p == null) {
            throw new IllegalArgumentException("no player " + name + " is online");
        }
        return p;
    }

    /** The place X Y Z given from word i on, in the world of near. */
    private static Location at(Location near, String[] w, int i) {
        return new Location(near.getWorld(), Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]));
    }

    private static void look(Server s, Player p) {
        PlayerInventory inv = p.getInventory();
        s.out.println(p.getName() + " at " + p.getLocation() + ", walk speed " + p.getWalkSpeed() + ", flight " + p.getAllowFlight()
                + ", velocity " + p.getVelocity() + ", food " + p.getFoodLevel() + ", held slot " + inv.getHeldItemSlot());
        slots(s, "  ", inv);
        for (ItemStack piece : inv.getArmorContents()) {
            if (piece != null) {
                s.out.println("  armour: " + piece);
            }
        }
        Inventory open = p.getOpenInventory();
        if (open != null) {
            s.out.println("  open: " + open.getTitle());
            slots(s, "    ", open);
        }
        s.getOnlinePlayers().stream().filter(q -> !p.canSee(q)).forEach(q -> s.out.println("  cannot see " + q.getName()));
    }

    private static void slots(Server s, String indent, Inventory inv) {
        for (int i = 0; i < inv.getSize(); i++) {
            if (inv.getItem(i) != null) {
                s.out.println(indent + "slot " + i + ": " + inv.getItem(i));
            }
        }
    }
}
