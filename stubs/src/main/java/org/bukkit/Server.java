// Stand-in for the Bukkit API and a server (see README): not a Minecraft server, a plain host for one plug-in.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** Loads one plug-in jar into a server with one flat world, and runs its commands, events and tasks. */
public class Server {
    public final PrintStream out;
    public final ConsoleCommandSender console;
    private final File root;
    private final Logger logger;
    private final List<World> worlds = List.of(new World("world"));
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Map<String, Command> commands = new LinkedHashMap<>();
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private JavaPlugin plugin;

    /** A server whose plugins/ folder lies under root; everything it shows goes to out. */
    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        this.console = new ConsoleCommandSender(out);
        this.logger = logger("");
        this.pluginManager = new PluginManager(logger);
        Bukkit.server = this;
    }

    /** A logger that prints "[LEVEL] prefix message" to out. */
    public Logger logger(String prefix) {
        Logger log = Logger.getAnonymousLogger();
        log.setUseParentHandlers(false);
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                out.println("[" + r.getLevel() + "] " + prefix + r.getMessage() + (r.getThrown() == null ? "" : ": " + r.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return log;
    }

    /** Reads plugin.yml from the jar, loads its main class with a loader of the jar's own and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File jar) throws Exception {
        Map<String, Object> description;
        try (JarFile file = new JarFile(jar); InputStream in = file.getInputStream(file.getEntry("plugin.yml"))) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            declared.forEach((n, c) -> commands.put(n.toLowerCase(), new Command(n, c == null ? null : (String) c.get("usage"))));
        }
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(root, "plugins/" + name));
        plugin.onEnable();
        return plugin;
    }

    /** Runs "label args..." for the sender; when the plug-in returns false the sender gets the usage. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!plugin.onCommand(sender, command, words[0], List.of(words).subList(1, words.length).toArray(new String[0]))) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
    }

    public <T extends Event> T callEvent(T event) {
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            out.println(event.getEventName() + " cancelled");
        }
        return event;
    }

    /** Moves every world's time on by one, then runs the tasks that are due. */
    public void tick() {
        worlds.forEach(w -> w.setTime(w.getTime() + 1));
        scheduler.tick();
    }

    /** The player joins with exactly these permissions and the same UUID as on every join. */
    public Player join(String name, Collection<String> permissions) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Player player = new Player(name, uuid, Set.copyOf(permissions), worlds.get(0).getSpawnLocation());
        online.put(name.toLowerCase(), player);
        String message = callEvent(new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game")).getJoinMessage();
        if (message != null && !message.isEmpty()) {
            broadcastMessage(message);
        }
        return player;
    }

    public void quit(Player player) {
        String message = callEvent(new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game")).getQuitMessage();
        online.remove(player.getName().toLowerCase());
        if (message != null && !message.isEmpty()) {
            broadcastMessage(message);
        }
    }

    /** Sends the message to every online player and to the console. */
    public void broadcastMessage(String message) {
        getOnlinePlayers().forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public World getWorld(String name) {
        return worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null);
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    /** The online player of that name, ignoring case, or null. */
    public Player getPlayer(String name) {
        return online.get(name.toLowerCase());
    }

    public Player getPlayer(UUID uuid) {
        return online.values().stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    public Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(title, size);
    }
}
