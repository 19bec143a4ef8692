/*
 * Checks a built plug-in jar end to end; each @BothParts test runs twice, for parts "001" and
 * "002". run starts a fresh Server over dir that prints into a buffer, loads the part's jar, feeds
 * console lines through Console.run and returns the output. Tests search that text with contains,
 * count and all, and those that call run twice or edit config.yml rely on both runs sharing dir.
 */
package hubsentials;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import host.Console;

/** Each test starts a part's built jar in the server stand-in and drives it with console lines. */
class HubsentialsTest {

    /**
     * RUNTIME retention lets JUnit find ParameterizedTest and ValueSource through this annotation;
     * a method carrying it runs once with part "001" and once with "002".
     */
    @Retention(RetentionPolicy.RUNTIME)
    @ParameterizedTest
    @ValueSource(strings = {"001", "002"})
    @interface BothParts {
    }

    /**
     * JUnit gives each test invocation a new directory, so parts and tests never share files,
     * while run calls within one test do.
     */
    @TempDir
    Path dir;

    /** Starts the part in dir, runs the lines and returns what was printed, colour codes removed. */
    String run(String part, String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush is on and the encoding is UTF-8, the charset the return line decodes with, so
        // the section signs survive for the strip.
        Server server = new Server(dir.toFile(), new PrintStream(bytes, true, StandardCharsets.UTF_8));
        server.load(Path.of("..", part + "_hubsentials", "target", "hubsentials-" + part + ".jar").toFile());
        Console.run(server, new BufferedReader(new StringReader(String.join("\n", lines))));
        // Each section sign goes together with the one character after it, so "§aHi" becomes "Hi";
        // a sign before a line break or at the very end stays.
        return bytes.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
    }

    Path config() {
        return dir.resolve("plugins/Hubsentials/config.yml");
    }

    /**
     * Limit -1 keeps trailing empty pieces, so pieces minus one counts matches even at the end:
     * count("a\nb\n", "\n") splits into "a", "b", "" and gives 2, where the default limit gives 1.
     */
    static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    static List<String> all(String text, String regex) {
        return Pattern.compile(regex).matcher(text).results().map(m -> m.group(1)).toList();
    }

    /**
     * The first run, with no lines, writes defaults; after the file's time is edited to 1000, a
     * second run sets the world to 1000 on its first tick and keeps the edited value in the file.
     */
    @BothParts
    void startWritesDefaultsAndKeepsValues(String part) throws Exception {
        assertTrue(run(part).contains("[INFO] [Hubsentials] Enabled Hubsentials"));
        String yml = Files.readString(config());
        for (String line : List.of("World: world", "X: 0", "Y: 64", "Z: 0", "serverName: A Minecraft Server", "timeNeverChanges: true", "time: 6000")) {
            assertTrue(yml.contains(line), line);
        }
        Files.writeString(config(), yml.replace("time: 6000", "time: 1000"));
        assertTrue(run(part, "tick", "look").contains("world time 1000"));
        assertTrue(Files.readString(config()).contains("time: 1000"));
    }

    /**
     * Tick 1 sets 6000; "tick 199" reaches tick 200 at 6199, untouched in between; tick 201 sets
     * 6000 again, so the reset repeats every 200 ticks from tick 1.
     */
    @BothParts
    void timeIsSetBackOnTheFirstTickAndEvery200(String part) throws Exception {
        assertEquals(List.of("6000", "6199", "6000"), all(run(part, "tick", "look", "tick 199", "look", "tick", "look"), "world time (\\d+)"));
    }

    /**
     * 12.7 65.2 -0.3 is floored to block 12, 65, -1 (floor, not truncation, for -0.3); Alex
     * joining afterwards lands there, and so does Bob in a second run, so the point survives a
     * restart.
     */
    @BothParts
    void hubpointSavesTheBlockForLaterJoinsAndRestarts(String part) throws Exception {
        String out = run(part, "join Steve hubsentials.admin", "Steve move 12.7 65.2 -0.3", "Steve /hubpoint", "join Alex", "Alex look");
        assertTrue(out.contains("[Steve] Set hub spawn point to World: world, X: 12, Y: 65, Z: -1"));
        assertTrue(out.contains("Alex at world 12.0 65.0 -1.0"));
        assertTrue(run(part, "join Bob", "Bob look").contains("Bob at world 12.0 65.0 -1.0"));
    }

    @BothParts
    void spawnTeleportsToTheHubPoint(String part) throws Exception {
        assertTrue(run(part, "join Steve", "Steve move 5 80 5", "Steve /spawn", "Steve look").contains("Steve at world 0.0 64.0 0.0"));
    }

    @BothParts
    void staffChatReachesOnlyHoldersOfSc(String part) throws Exception {
        String out = run(part, "join Steve hubsentials.sc", "join Alex hubsentials.sc", "join Bob", "Steve /sc hello all staff");
        assertTrue(out.contains("[Steve] [Staff Chat] Steve: hello all staff"));
        assertTrue(out.contains("[Alex] [Staff Chat] Steve: hello all staff"));
        assertFalse(out.contains("[Bob] [Staff Chat]"));
    }

    /**
     * Alex's and Bob's looks during the first vanish give the two "cannot see Steve" lines; looks
     * after Steve reappears, and Carl's after Steve vanished again and quit, add none, and Carl's
     * look ends the output.
     */
    @BothParts
    void vanishHidesFromOnlineAndLaterPlayersUntilToggledBack(String part) throws Exception {
        String out = run(part, "join Steve hubsentials.staff", "join Alex", "Steve /v", "join Bob", "Alex look", "Bob look",
                "Steve /v", "Alex look", "Bob look", "Steve /v", "Steve quit", "join Carl", "Carl look");
        assertTrue(out.contains("[Steve] You have now Vanished!") && out.contains("[Steve] You have now Appeared!"));
        assertEquals(2, count(out, "cannot see Steve"));
        assertTrue(out.endsWith("slot 8: FEATHER Feather Blaster [A hub item]\n"), "a vanished player's quit spoils no later join");
    }

    /**
     * Exactly 500 blank lines reach Alex, each printed as "[Alex] " and a line break, then the
     * notice last.
     */
    @BothParts
    void clearChatPushesEveryonesChatAway(String part) throws Exception {
        String out = run(part, "join Steve hubsentials.staff", "join Alex", "Steve /cc");
        assertEquals(500, count(out, "[Alex] \n"));
        assertTrue(out.endsWith("[Alex] Chat was cleared by staff\n"));
    }

    @BothParts
    void flyTogglesBothWays(String part) throws Exception {
        String out = run(part, "join Steve hubsentials.flight", "Steve /fly", "Steve look", "Steve /fly", "Steve look");
        assertTrue(out.contains("[Steve] You can now fly!") && out.contains("[Steve] You have now left flying mode"));
        assertEquals(List.of("true", "false"), all(out, "flight (\\w+)"));
    }

    /**
     * Alex sees the broadcast and the refusal of his own message; Bob, holding hubsentials.bypass,
     * still reaches Alex, and after enable Alex's messages are delivered again.
     */
    @BothParts
    void disabledChatIsCancelledUnlessBypassed(String part) throws Exception {
        String out = run(part, "join Steve hubsentials.staff", "join Alex", "join Bob hubsentials.bypass", "Steve /Chat disable",
                "Alex say hi", "Bob say yo", "Steve /Chat enable", "Alex say back");
        assertTrue(out.contains("[Alex] Chat has been disabled") && out.contains("[Alex] Chat is disabled"));
        assertFalse(out.contains("<Alex> hi"));
        assertTrue(out.contains("[Alex] <Bob> yo") && out.contains("[Alex] <Alex> back"));
    }

    @BothParts
    void warnSendsTheWholeReason(String part) throws Exception {
        String out = run(part, "join Steve hubsentials.staff", "join Alex", "Steve /warn Alex stop spamming chat");
        assertTrue(out.contains("[Alex] [WARNING] stop spamming chat"));
        assertTrue(out.endsWith("[Steve] Warned Player!\n"));
    }

    @BothParts
    void alertReachesEveryone(String part) throws Exception {
        String out = run(part, "join Steve hubsentials.alert", "join Alex", "Steve /alert server restarting");
        assertTrue(out.contains("[Steve] [ALERT] server restarting") && out.contains("[Alex] [ALERT] server restarting"));
    }

    /**
     * config.yml holds only serverName before the first run, and the spawn at 0 64 0 shows
     * defaults for the rest; the arrow takes serverName as its name, and "[A hub item]" is the
     * lore list as ItemStack.toString prints it.
     */
    @BothParts
    void joinGivesTheHubItemsQuietly(String part) throws Exception {
        Files.createDirectories(config().getParent());
        Files.writeString(config(), "serverName: Lobby\n");
        String out = run(part, "join Steve", "Steve look");
        assertFalse(out.contains("joined the game"));
        assertTrue(out.contains("Steve at world 0.0 64.0 0.0, walk speed " + (part.equals("001") ? "0.3" : "0.5")));
        assertTrue(out.contains("held slot 4\n  slot 0: BOW Tele-Bow [A hub item]\n  slot 4: ARROW Lobby [A hub item]\n"
                + "  slot 8: FEATHER Feather Blaster [A hub item]\n"));
    }

    @BothParts
    void quitIsNotBroadcast(String part) throws Exception {
        assertFalse(run(part, "join Steve", "join Alex", "Alex quit").contains("left the game"));
    }

    /**
     * A handler for EntityDamageEvent also receives each EntityDamageByEntityEvent, its subclass;
     * the two counted are Steve hitting Alex and Alex hitting Steve with empty slot 2 in hand.
     * PluginManager logs "Could not pass event" when a handler throws.
     */
    @BothParts
    void theWorldStaysAsItIs(String part) throws Exception {
        String out = run(part, "join Steve", "join Alex", "Steve break 1 63 1", "Steve place 1 64 1", "weather", "decay 1 70 1",
                "Steve hurt", "Steve hit Alex", "Steve hunger 5", "Steve look", "Alex hold 2", "Alex hit Steve");
        for (String event : List.of("BlockBreak", "BlockPlace", "WeatherChange", "LeavesDecay", "EntityDamage", "EntityDamageByEntity")) {
            assertTrue(out.contains(event + "Event cancelled"), event);
        }
        assertTrue(out.contains("food 20"));
        assertEquals(2, count(out, "EntityDamageByEntityEvent cancelled"));
        assertFalse(out.contains("Could not pass event"));
    }

    /**
     * Plain annotations limit this to part 001; the bow still in slot 0 after death shows the
     * inventory was kept.
     */
    @ParameterizedTest
    @ValueSource(strings = "001")
    void part001KeepsTheInventoryOnDeath(String part) throws Exception {
        assertTrue(run(part, "join Steve", "Steve die", "Steve look").contains("slot 0: BOW"));
    }

    /**
     * Exactly Alex's two messages with the link text are cancelled, the capitalised one too; his
     * plain sentence passes, and Steve, holding hubsentials.staff, may send the link.
     */
    @BothParts
    void linkFilterCancelsLinksOnly(String part) throws Exception {
        String out = run(part, "join Alex", "join Steve hubsentials.staff", "Alex say example.com/x", "Alex say see Example.com now", "Alex say see you there",
                "Steve say example.com");
        assertEquals(2, count(out, "AsyncPlayerChatEvent cancelled"));
        assertFalse(out.contains("<Alex> example.com"));
        assertTrue(out.contains("[CONSOLE] <Alex> see you there") && out.contains("[CONSOLE] <Steve> example.com"));
    }

    @BothParts
    void featherBoostsOncePerTouchOfGround(String part) throws Exception {
        // The boost is spent until the player stands on ground; a new join starts at rest but stays spent.
        String out = run(part, "join Steve", "Steve hold 8", "Steve use", "Steve look", "Steve quit", "join Steve", "Steve hold 8",
                "Steve move 0 70 0", "Steve use", "Steve look", "Steve move 0 64 0", "Steve use", "Steve look");
        // One value per look: boost on ground, none in the air after rejoining, boost again back
        // on ground at y 64.
        assertEquals(List.of("0.0,2.0,0.0", "0.0,0.0,0.0", "0.0,2.0,0.0"), all(out, "velocity (\\S+),"));
    }

    /**
     * The held arrow in slot 4 opens the Armor menu; the gold helmet click is refused and the
     * diamond one equips the set, both clicks cancelled, and the output ends with it listed boots
     * to helmet.
     */
    @BothParts
    void armourMenuPutsOnAPermittedSetOnly(String part) throws Exception {
        String out = run(part, "join Steve hubsentials.armor.diamond", "Steve use", "Steve look", "Steve click 3", "Steve click 4",
                "Steve look");
        assertTrue(out.contains("  open: Armor\n    slot 3: GOLD_HELMET Gold Armor [Hub Armor]\n"
                + "    slot 4: DIAMOND_HELMET Diamond Armor [Hub Armor]\n    slot 5: CHAINMAIL_HELMET Chainmail Armor [Hub Armor]\n"));
        assertTrue(out.contains("[Steve] You don't have the correct permissions to do this"));
        assertEquals(2, count(out, "InventoryClickEvent cancelled"));
        assertFalse(out.contains("GOLD_BOOTS"));
        assertTrue(out.contains("[Steve] Successfully Set your Armor"));
        assertTrue(out.endsWith("  armour: DIAMOND_BOOTS\n  armour: DIAMOND_LEGGINGS\n  armour: DIAMOND_CHESTPLATE\n  armour: DIAMOND_HELMET\n"));
    }

    /**
     * With the bow held, Steve moves to where the arrow lands and the arrow goes; holding slot 4,
     * the arrow stays and so does Steve.
     */
    @BothParts
    void teleBowMovesTheShooterOnlyWhileHeld(String part) throws Exception {
        String out = run(part, "join Steve", "Steve hold 0", "Steve shoot 5 70 5", "Steve look", "Steve hold 4", "Steve shoot 9 70 9",
                "Steve look");
        assertTrue(out.contains("The arrow is removed\nSteve at world 5.0 70.0 5.0"));
        assertTrue(out.contains("The arrow lies at world 9.0 70.0 9.0\nSteve at world 5.0 70.0 5.0"));
    }

    @BothParts
    void hubItemsCannotBeDroppedOrMoved(String part) throws Exception {
        String out = run(part, "join Steve", "Steve drop", "Steve hopper", "Steve look");
        assertTrue(out.contains("PlayerDropItemEvent cancelled") && out.contains("InventoryMoveItemEvent cancelled"));
        assertTrue(out.contains("slot 4: ARROW"));
    }

    /**
     * Alex has no permissions, so all eight of his commands are refused; the four lines with no
     * player name come from the console and are refused as not from a player.
     */
    @BothParts
    void commandsAreRefusedWithoutPermissionOrAPlayer(String part) throws Exception {
        String out = run(part, "join Steve", "join Alex", "Alex /hubpoint", "Alex /sc hi", "Alex /v", "Alex /cc", "Alex /fly",
                "Alex /Chat disable", "Alex /warn Steve hi", "Alex /alert hi", "/hubpoint", "/spawn", "/v", "/fly");
        assertEquals(8, count(out, "[Alex] You don't have the correct permissions to run this command"));
        assertEquals(4, count(out, "[CONSOLE] You MUST be a Player to run this command"));
        for (String done : List.of("Staff Chat", "Vanished", "cleared", "fly", "Chat has been", "WARNING", "ALERT", "Set hub")) {
            assertFalse(out.contains(done), done);
        }
    }

    /**
     * Too few arguments to /warn and an unknown /Chat option give usage lines, an offline name its
     * own message, and chat stays enabled after the bad /Chat.
     */
    @BothParts
    void badArgumentsGiveUsageOrNotOnline(String part) throws Exception {
        String out = run(part, "join Steve hubsentials.staff", "join Alex", "Steve /warn Alex", "Steve /warn Bob be nice", "Steve /Chat off",
                "Alex say still here");
        assertTrue(out.contains("[Steve] /warn <player> <reason>"));
        assertTrue(out.contains("[Steve] 'Bob is not online"));
        assertTrue(out.contains("[Steve] /Chat <enable|disable>"));
        assertTrue(out.contains("<Alex> still here") && !out.contains("Chat has been"));
    }
}
