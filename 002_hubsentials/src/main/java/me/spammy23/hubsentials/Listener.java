/*
 * Enforces the hub's rules through Bukkit event handlers and gives out and operates the hub items.
 * Many handlers cancel their event outright, so blocks, weather, leaves and health stay unchanged.
 * The chat handlers block messages that look like links, or any message sent while chat is
 * disabled. On join a player is moved to the hub and given a tele-bow, a feather and a menu arrow
 * marked with Values.itemLore. Later handlers compare against that mark to let the bow teleport,
 * the feather launch and the arrow open an armour menu, and to stop the items being dropped or
 * moved. The click and move handlers share Values.fdisabled to allow one feather launch per
 * landing.
 */
package me.spammy23.hubsentials;

import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class Listener implements org.bukkit.event.Listener {

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {
        // An empty quit message replaces the default broadcast when a player leaves.
        e.setQuitMessage("");
    }

    /**
     * Keeps players' hunger full
     */
    @EventHandler
    public void onHungerChange(FoodLevelChangeEvent e) {

        // The event is not cancelled. Its new level is replaced with 20, the top of the food
        // scale.
        e.setFoodLevel(20);

    }

    /**
     * Cancels every block break whoever causes it; onBlockBreak below cancels the same event.
     */
    @EventHandler
    public void onBlockPlace(BlockBreakEvent e) {
        e.setCancelled(true);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        e.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void UrlFilter(AsyncPlayerChatEvent event) {
        // Staff skip the filter only while the event is still uncancelled. A message already
        // cancelled by an earlier handler is checked even for staff.
        if (!event.isCancelled() && event.getPlayer().hasPermission(Values.baseperm + "staff")) { return; }
        String regex = "((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(event.getMessage());
        if (m.find()) {
            // At HIGHEST priority this decision comes after lower-priority handlers have run. Each
            // blocked attempt is written to the plugin log.
            event.setCancelled(true);
            Values.plugin.getLogger().info(event.getPlayer().getDisplayName() + " was stopped from saying '" + event.getMessage() + "' because it contained a link");
        }

    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // The guards stop on an empty slot, an item without meta or an item without lore; only
        // items whose lore equals Values.armorLore belong to the armour menu.
        if (e.getCurrentItem() == null) {
            return;
        }
        if (e.getCurrentItem().getItemMeta() == null) {
            return;
        }
        if (e.getCurrentItem().getItemMeta().getLore() == null) {
            return;
        }
        if (e.getCurrentItem().getItemMeta().getLore().equals(Values.armorLore)) {
            PlayerInventory pinv = e.getWhoClicked().getInventory();
            // The clicked helmet picks the set: diamond, gold or chainmail, each behind its own
            // armor.* permission node. With permission, all four armour slots are replaced and the
            // menu closes.
            if (e.getCurrentItem().getType() == Material.DIAMOND_HELMET) {
                if(e.getWhoClicked().hasPermission(Values.baseperm + "armor.diamond")) {
                    pinv.setBoots(new ItemStack(Material.DIAMOND_BOOTS));
                    pinv.setHelmet(new ItemStack(Material.DIAMOND_HELMET));
                    pinv.setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE));
                    pinv.setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS));
                    e.getWhoClicked().closeInventory();
                    e.getWhoClicked().sendMessage(ChatColor.GREEN + "Successfully Set your Armor");
                } else {
                    e.getWhoClicked().sendMessage(Values.ListenerReturns.noPerms);
                }
            }
            if (e.getCurrentItem().getType() == Material.GOLD_HELMET) {
                if(e.getWhoClicked().hasPermission(Values.baseperm + "armor.gold")) {
                    pinv.setBoots(new ItemStack(Material.GOLD_BOOTS));
                    pinv.setHelmet(new ItemStack(Material.GOLD_HELMET));
                    pinv.setChestplate(new ItemStack(Material.GOLD_CHESTPLATE));
                    pinv.setLeggings(new ItemStack(Material.GOLD_LEGGINGS));
                    e.getWhoClicked().closeInventory();
                    e.getWhoClicked().sendMessage(ChatColor.GREEN + "Successfully Set your Armor");
                } else {
                    e.getWhoClicked().sendMessage(Values.ListenerReturns.noPerms);
                }
            }
            if (e.getCurrentItem().getType() == Material.CHAINMAIL_HELMET) {
                if(e.getWhoClicked().hasPermission(Values.baseperm + "armor.chainmail")) {
                    pinv.setBoots(new ItemStack(Material.CHAINMAIL_BOOTS));
                    pinv.setHelmet(new ItemStack(Material.CHAINMAIL_HELMET));
                    pinv.setChestplate(new ItemStack(Material.CHAINMAIL_CHESTPLATE));
                    pinv.setLeggings(new ItemStack(Material.CHAINMAIL_LEGGINGS));
                    e.getWhoClicked().closeInventory();
                    e.getWhoClicked().sendMessage(ChatColor.GREEN + "Successfully Set your Armor");
                } else {
                    e.getWhoClicked().sendMessage(Values.ListenerReturns.noPerms);
                }
            }
            // Cancelled for any armor-menu item, even without permission, so menu items cannot be
            // taken out.
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onChat(AsyncPlayerChatEvent event) {
        if(Values.chatDisabled && !event.getPlayer().hasPermission(Values.baseperm + "bypass")) {
            event.setCancelled(true);
            event.getPlayer().sendMessage("Chat is disabled");
        }
    }

    @EventHandler
    public void onLeafDecay(LeavesDecayEvent e) {

        e.setCancelled(true);

    }

    @EventHandler
    public void onClick(PlayerInteractEvent e) {


        // Each guard returns early when nothing usable is held, so only items carrying exactly
        // Values.itemLore reach the branches below.
        if (e.getPlayer().getItemInHand() == null) {
            return;
        }
        if (e.getPlayer().getItemInHand().getItemMeta() == null) {
            return;
        }
        if (e.getPlayer().getItemInHand().getItemMeta().getLore() == null) {
            return;
        }
        List<String> lore = e.getPlayer().getItemInHand().getItemMeta().getLore();
        if (lore != null && lore.equals(Values.itemLore)) {
            ItemStack item = e.getPlayer().getItemInHand();

            if (item.getType() == Material.FEATHER) {
                Player p = e.getPlayer();
                Vector v = p.getVelocity();
                // A player already in fdisabled gets no boost. Adding them here blocks a second
                // launch until onPlayerMove finds solid ground beneath them and removes the entry.
                // The boost keeps horizontal velocity and sets vertical velocity to 2.
                if (!Values.fdisabled.contains(p.getUniqueId())) {
                    e.getPlayer().setVelocity(new Vector(v.getX(), 2, v.getZ()));
                    Values.fdisabled.add(e.getPlayer().getUniqueId());
                }
            }
            if (item.getType() == Material.ARROW) {
                Player p = e.getPlayer();
                // Builds a nine-slot inventory titled "Armor" with helmets in slots 3, 4 and 5.
                // The armorLore they carry is what onInventoryClick matches to hand out the full
                // set.
                Inventory gui = Bukkit.createInventory(null, 9, "Armor");

                ItemStack diamond = new ItemStack(Material.DIAMOND_HELMET);
                ItemMeta diamondMeta = diamond.getItemMeta();
                diamondMeta.setDisplayName(ChatColor.AQUA + "Diamond Armor");
                diamondMeta.setLore(Values.armorLore);
                diamond.setItemMeta(diamondMeta);

                ItemStack gold = new ItemStack(Material.GOLD_HELMET);
                ItemMeta goldMeta = gold.getItemMeta();
                goldMeta.setDisplayName(ChatColor.YELLOW + "Gold Armor");
                goldMeta.setLore(Values.armorLore);
                gold.setItemMeta(goldMeta);

                ItemStack chain = new ItemStack(Material.CHAINMAIL_HELMET);
                ItemMeta chainMeta = chain.getItemMeta();
                chainMeta.setDisplayName(ChatColor.GRAY + "Chainmail Armor");
                chainMeta.setLore(Values.armorLore);
                chain.setItemMeta(chainMeta);

                gui.setItem(4, diamond);
                gui.setItem(3, gold);
                gui.setItem(5, chain);
                p.openInventory(gui);
            }
        }
    }

    @EventHandler
    public void onWeatherChange(WeatherChangeEvent event) {
        event.setCancelled(true);
    }

    /**
     * Disable ALL Damage Done to the hub
     */
    @EventHandler
    public void onAnyDamage(EntityDamageEvent event) {
        event.setCancelled(true);
    }


    /**
    * Cancel player-on-player damage when the damager holds a hub item
    *
    */
    @EventHandler
        public void onPlayerDamagedByEntity(EntityDamageByEntityEvent event) {

        // Only hits between two players are checked, and only the attacker's held item decides. If
        // its lore equals Values.itemLore, the hit is cancelled.
        if(event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
            Player damager = (Player) event.getDamager();

            ItemMeta meta = damager.getItemInHand().getItemMeta();

            if(meta != null && Values.itemLore.equals(meta.getLore())) {
                event.setCancelled(true);
            }

        }
    }

    /**
     * Puts item into slot place and moves any item already there into the first empty slot,
     * scanning from slot 0. If no slot is empty, empty keeps its starting value 10. Example: with
     * slots 0 to 2 filled and slot 3 empty, forcing into slot 0 moves the old slot-0 item to slot
     * 3.
     */
    private static void forceIntoSlot(int place, ItemStack item, PlayerInventory inv) {
        int empty = 10;


        for(int i = 0; i < inv.getSize(); i++) {
            if(inv.getItem(i) == null) {
                empty = i;
                break;
            }
        }

        if(inv.getItem(place) != null) {
            ItemStack i = inv.getItem(place);
            inv.remove(i);
            inv.setItem(place, item);
            inv.setItem(empty, i);
        } else {
            inv.setItem(place, item);
        }

    }

    @EventHandler
    public void onItemDrop(PlayerDropItemEvent e) {
        // Dropping an item whose lore equals Values.itemLore is cancelled, so hub items stay with
        // the player. Items with no meta or no lore drop normally.
        ItemMeta im = e.getItemDrop().getItemStack().getItemMeta();
        if(im == null) {
            return;
        }
        if(im.getLore() == null) {
            return;
        }
        List<String> lore = im.getLore();
        if (lore.equals(Values.itemLore)) {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void onInventoryChange(InventoryMoveItemEvent e) {
        // InventoryMoveItemEvent covers automatic transfers such as hoppers, and hub-marked items
        // are kept from moving there too.
        ItemMeta im = e.getItem().getItemMeta();
        if(im == null) {
            return;
        }
        if(im.getLore() == null) {
            return;
        }
        List<String> lore = im.getLore();
        if (lore.equals(Values.itemLore)) {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();
        // Any non-air block directly below the player counts as landing. It re-arms the feather by
        // clearing the player's fdisabled entry.
        if (p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != Material.AIR) {
            Values.fdisabled.remove(p.getUniqueId());
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerJoin(PlayerJoinEvent event) {
        event.setJoinMessage("");

        Player player = event.getPlayer();

        // Bukkit's default walk speed is 0.2, so 0.5 makes players move noticeably faster in the
        // hub.
        player.setWalkSpeed(0.5f);

        player.teleport(Values.getHubLocation());

        // The menu arrow is forced into slot 4 below, so it is the item in hand after joining.
        player.getInventory().setHeldItemSlot(4);

        // Hides each online vanished player from the newcomer. Bukkit.getPlayer returns null for
        // offline UUIDs, and those are skipped.
        for(UUID uuid : Values.invisible) {
           Player other = Bukkit.getPlayer(uuid);
           if(other != null) {
               player.hidePlayer(other);
           }
        }

        if(Values.invisible.contains(player.getUniqueId())) {
            player.sendMessage("You are Invisible");
        }

        // Hub-marked items from an earlier session are removed, then the whole inventory is
        // cleared, so each join starts with a fresh set of hub items.
        for(ItemStack item : player.getInventory()) {
            if (item != null) {
                if (item.getItemMeta() != null) {
                    if (item.getItemMeta().getLore() != null) {
                        if (item.getItemMeta().getLore().equals(Values.itemLore)) {
                            player.getInventory().remove(item);
                        }
                    }
                }
            }
        }

        player.getInventory().clear();

        // Items \\

        ItemStack teleBow = new ItemStack(Material.BOW);
        // Infinity keeps arrows from being used up when the bow fires.
        teleBow.addEnchantment(Enchantment.ARROW_INFINITE, 1);

        ItemMeta im = teleBow.getItemMeta();

        // Fall back to a high Unbreaking level if the unbreakable flag can't be set
        try {
            im.spigot().setUnbreakable(true);
        } catch(Exception e) {
            teleBow.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
            im = teleBow.getItemMeta();
        }

        im.setLore(Values.itemLore);
        im.setDisplayName(Values.bowName);

        teleBow.setItemMeta(im);

        ItemStack featherBlaster = new ItemStack(Material.FEATHER);
        ItemMeta featherMeta = featherBlaster.getItemMeta();
        featherMeta.setLore(Values.itemLore);
        featherMeta.setDisplayName(Values.featherName);
        featherBlaster.setItemMeta(featherMeta);

        ItemStack arrow = new ItemStack(Material.ARROW);
        ItemMeta arrowMeta = arrow.getItemMeta();
        arrowMeta.setLore(Values.itemLore);
        // The menu arrow is named in red after the serverName config value.
        arrowMeta.setDisplayName(ChatColor.RED + Values.plugin.getConfig().getString("serverName"));
        arrow.setItemMeta(arrowMeta);


        // The bow goes to slot 0, the feather to slot 8 and the menu arrow to slot 4. The
        // inventory was just cleared, so these slots are normally empty and nothing is displaced.
        forceIntoSlot(0, teleBow, player.getInventory());
        forceIntoSlot(8, featherBlaster, player.getInventory());
        forceIntoSlot(4, arrow, player.getInventory());
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onArrowLand(ProjectileHitEvent event) {

        // Uses the item the shooter holds when the arrow lands, so the hub bow must still be in
        // hand. The shooter is moved to the arrow's position, smoke is shown there, and the arrow
        // is removed from the world.
        if((event.getEntity() instanceof Arrow)) {
            Arrow arrow = (Arrow) event.getEntity();

            ProjectileSource source = arrow.getShooter();

            if (source instanceof Player) {
                Player player = (Player) source;
                ItemStack item = player.getItemInHand();
                if (item.getType() == Material.BOW) {

                    if (item.getItemMeta().getLore() == null) {
                        return;
                    }

                    if (item.getItemMeta().getLore().equals(Values.itemLore)) {
                        player.teleport(arrow.getLocation());
                        arrow.getWorld().playEffect(arrow.getLocation(), Effect.PARTICLE_SMOKE, 40);
                        arrow.remove();
                    }
                }
            }
        }
    }


}
