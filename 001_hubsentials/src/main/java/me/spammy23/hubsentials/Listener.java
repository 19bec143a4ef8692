/*
 * Turns the server into a locked-down hub by listening to Bukkit events. Most handlers simply
 * cancel or reset events such as block edits, damage, weather, leaf decay, hunger and deaths. On
 * join, a player is sent to the cached spawn, has their inventory emptied and receives three hub
 * items tagged with Values.hubItemLore. Later handlers recognise those items only by that exact
 * lore. The bow teleports its shooter to where the arrow lands, the feather launches once per
 * airtime, and the arrow opens an armor menu whose items carry Values.armorLore. Chat is scanned
 * for links and checked against the shared chat switch.
 */
package me.spammy23.hubsentials;

import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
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
import org.bukkit.event.entity.PlayerDeathEvent;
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
	public void onPlayerLeave(PlayerQuitEvent event) {
		event.setQuitMessage("");
	}
	
	@EventHandler
	public void onHungerChange(FoodLevelChangeEvent event) {
		// Food is pinned at the full value of 20 on every change, so hunger never drops.
		event.setFoodLevel(20);
	}
	
	@EventHandler
	public void onBlockPlace(BlockBreakEvent event) {
		// Block breaking is cancelled for everyone, with no permission exemption.
		event.setCancelled(true);
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		// Placing blocks is cancelled for everyone as well.
		event.setCancelled(true);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void UrlFilter(AsyncPlayerChatEvent event) {
		// Runs at HIGHEST priority, after lower-priority handlers. Staff messages skip the scan
		// unless something has already cancelled them; everyone else's chat is always scanned.
		if(event.isCancelled() || !event.getPlayer().hasPermission(Values.permissionPrefix + "staff")) {	
			// An address anywhere in the message matches, in any case: "example.com",
			// "see example.com" and "Example.com" all do.
			String regex = "((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?";
		    // The scheme and www parts are optional, so even a plain dotted pair such as "end.now"
		    // matches.
		    Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(event.getMessage());
			if(m.find()) {
				// A hit cancels the message and logs who was stopped and what they typed.
				event.setCancelled(true);
				Values.plugin.getLogger().info(event.getPlayer().getDisplayName() + " was stopped from saying '" + event.getMessage() + "' because it contained a link");
			}
		} else {
			return;
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		
		ItemStack clickedItem = event.getCurrentItem();
		
		if(clickedItem != null) {
			if(clickedItem.getItemMeta() != null) {
				if(clickedItem.getItemMeta().getLore() != null) {
					// Only items whose lore is exactly Values.armorLore are handled; other clicks
					// pass through untouched.
					if(clickedItem.getItemMeta().getLore().equals(Values.armorLore)) {
						PlayerInventory i = event.getWhoClicked().getInventory();
					
						// The helmet type picks the set: diamond, gold or chainmail, each behind
						// its own armor node.
						if(clickedItem.getType() == Material.DIAMOND_HELMET) {
							if(event.getWhoClicked().hasPermission(Values.permissionPrefix + "armor.diamond")) {
								// All four armor slots are overwritten with fresh, unenchanted
								// pieces, which replaces whatever was worn.
								i.setBoots(new ItemStack(Material.DIAMOND_BOOTS));
								i.setHelmet(new ItemStack(Material.DIAMOND_HELMET));
								i.setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE));
								i.setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS));
								event.getWhoClicked().closeInventory();
								event.getWhoClicked().sendMessage(ChatColor.GREEN + "Successfully Set your Armor");
							} else {
								event.getWhoClicked().sendMessage(ArmorMessages.noPermission);
							}
						}
						
						if(clickedItem.getType() == Material.GOLD_HELMET) {
							if(event.getWhoClicked().hasPermission(Values.permissionPrefix + "armor.gold")) {
								i.setBoots(new ItemStack(Material.GOLD_BOOTS));
								i.setHelmet(new ItemStack(Material.GOLD_HELMET));
								i.setChestplate(new ItemStack(Material.GOLD_CHESTPLATE));
								i.setLeggings(new ItemStack(Material.GOLD_LEGGINGS));
								event.getWhoClicked().closeInventory();
								event.getWhoClicked().sendMessage(ChatColor.GREEN + "Successfully Set your Armor");
							} else {
								event.getWhoClicked().sendMessage(ArmorMessages.noPermission);
							}
						}
						
						if(clickedItem.getType() == Material.CHAINMAIL_HELMET) {
							if(event.getWhoClicked().hasPermission(Values.permissionPrefix + "armor.chainmail")) {
								i.setBoots(new ItemStack(Material.CHAINMAIL_BOOTS));
								i.setHelmet(new ItemStack(Material.CHAINMAIL_HELMET));
								i.setChestplate(new ItemStack(Material.CHAINMAIL_CHESTPLATE));
								i.setLeggings(new ItemStack(Material.CHAINMAIL_LEGGINGS));
								event.getWhoClicked().closeInventory();
								event.getWhoClicked().sendMessage(ChatColor.GREEN + "Successfully Set your Armor");
							} else {
								event.getWhoClicked().sendMessage(ArmorMessages.noPermission);
							}
						}
						
						// The click is cancelled whether or not the set was granted, so the menu
						// item never leaves the menu.
						event.setCancelled(true);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		// A second handler that also cancels every block break.
		event.setCancelled(true);
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onChat(AsyncPlayerChatEvent event) {
		// chatDisabled is the switch flipped by the Chat command. Holders of the bypass node can
		// still talk.
		if(Values.chatDisabled) {
			if(!event.getPlayer().hasPermission(Values.permissionPrefix + "bypass")) {
				event.setCancelled(true);
				// The refused player is told why, and the cancelled message isn't delivered.
				event.getPlayer().sendMessage("Chat is disabled");
			}
		}
	}
	
	@EventHandler
	public void onLeafDecay(LeavesDecayEvent event) {
		event.setCancelled(true);
	}
	
	@EventHandler
	public void onClick(PlayerInteractEvent event) {
		
		// Reads the item in hand. The early returns ignore empty hands and items with no meta or
		// no lore.
		ItemStack item = event.getPlayer().getItemInHand();
		
		if(item == null) {
			return;
		} else if(item.getItemMeta() == null) {
			return;
		} else if(item.getItemMeta().getLore() == null) {
			return;
		}
		
		List<String> lore = item.getItemMeta().getLore();
		
		// The lore must equal Values.hubItemLore exactly; an item with any other lore does
		// nothing.
		if(lore != null && lore.equals(Values.hubItemLore)) {
			if(item.getType() == Material.FEATHER) {
				Player player = event.getPlayer();
				Vector vector = player.getVelocity();
				// A player already in featherCooldown gets no boost. onPlayerMove removes the
				// entry once the block below is not air, so there is one launch per jump.
				if(!Values.featherCooldown.contains(player.getUniqueId())) {
					// Horizontal velocity is kept and vertical speed is set to 2: for example,
					// (0.3, -0.1, 0) becomes (0.3, 2, 0).
					event.getPlayer().setVelocity(new Vector(vector.getX(), 2, vector.getZ()));
					Values.featherCooldown.add(event.getPlayer().getUniqueId());
				}
			}
			
			if(item.getType() == Material.ARROW) {
				Player player = event.getPlayer();

				// A fresh 9-slot menu titled "Armor" is built on each click. It has gold in slot
				// 3, diamond in slot 4 and chainmail in slot 5, all tagged with armorLore so
				// onInventoryClick recognises them.
				final Inventory menu = Bukkit.createInventory(null, 9, "Armor");
				{
					ItemStack itemDiamond = new ItemStack(Material.DIAMOND_HELMET);
					ItemMeta diamondMeta = itemDiamond.getItemMeta();
					diamondMeta.setDisplayName(ChatColor.AQUA + "Diamond Armor");
					diamondMeta.setLore(Values.armorLore);
					itemDiamond.setItemMeta(diamondMeta);
					
					ItemStack itemGold = new ItemStack(Material.GOLD_HELMET);
					ItemMeta goldMeta = itemGold.getItemMeta();
					goldMeta.setDisplayName(ChatColor.YELLOW + "Gold Armor");
					goldMeta.setLore(Values.armorLore);
					itemGold.setItemMeta(goldMeta);
					
					ItemStack itemChainmail = new ItemStack(Material.CHAINMAIL_HELMET);
					ItemMeta chainmailMeta = itemChainmail.getItemMeta();
					chainmailMeta.setDisplayName(ChatColor.GRAY + "Chainmail Armor");
					chainmailMeta.setLore(Values.armorLore);
					itemChainmail.setItemMeta(chainmailMeta);
					
					menu.setItem(4, itemDiamond);
					menu.setItem(3, itemGold);
					menu.setItem(5, itemChainmail);
				}
				player.openInventory(menu);
			}
		}
	}
	
	@EventHandler
	public void onWeatherChange(WeatherChangeEvent event) {
		event.setCancelled(true);
	}
	
	@EventHandler
	public void onAnyDamage(EntityDamageEvent event) {
		// Every damage event is cancelled, so no entity takes damage of any kind.
		event.setCancelled(true);
	}
	
	@EventHandler
	public void onPlayerDamagedByEntity(EntityDamageByEntityEvent event) {
		// Only player-on-player hits are checked. equals is called on hubItemLore, so a null lore
		// simply compares false.
		if(event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
			Player damager = (Player) event.getDamager();
			ItemMeta meta = damager.getItemInHand().getItemMeta();
			if(meta != null && Values.hubItemLore.equals(meta.getLore())) {
				event.setCancelled(true);
			}
		}
	}
	
	// Puts item into slot; whatever was there moves to the first empty slot found beforehand
	private static void moveItemToSlot(int slot, ItemStack item, PlayerInventory inv) {
		// 10 is used when the scan finds no empty slot.
		int emptySlot = 10;
		for(int i = 0; i < inv.getSize(); i++) {
			// The scan runs before anything is placed, so when the target slot is occupied, the
			// empty slot found is a different one. For example, with slots 0 to 2 filled and slot
			// 3 empty, the old stack from slot 0 moves to slot 3.
			if(inv.getItem(i) == null) {
				emptySlot = i;
				break;
			}
		}
		
		if(inv.getItem(slot) == null) {
			inv.setItem(slot, item);
		} else {
			ItemStack slotItem = inv.getItem(slot);
			inv.remove(slotItem);
			inv.setItem(slot, item);
			inv.setItem(emptySlot, slotItem);
		}
	}
	
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent event) {
		// Hub items can't be thrown away: a drop is cancelled only when its lore equals
		// hubItemLore exactly.
		ItemMeta meta = event.getItemDrop().getItemStack().getItemMeta();
		if(meta != null) {
			if(meta.getLore() != null) {
				if(meta.getLore().equals(Values.hubItemLore)) {
					event.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void onInventoryChange(InventoryMoveItemEvent event) {
		// This event fires for transfers between containers, such as hoppers. Stacks tagged as hub
		// items are kept from moving.
		ItemMeta meta = event.getItem().getItemMeta();
		if(meta != null) {
			if(meta.getLore() != null) {
				if(meta.getLore().equals(Values.hubItemLore)) {
					event.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		Location loc = player.getLocation();
		// The block directly below the player's location decides landing: anything other than AIR
		// clears the feather cooldown.
		Block blockUnderPlayer = loc.getBlock().getRelative(BlockFace.DOWN);
		if(blockUnderPlayer.getType() != Material.AIR) {
			Values.featherCooldown.remove(player.getUniqueId());
		}
	}
	
	@EventHandler
	public void onPlayerDie(PlayerDeathEvent event) {
		// Players keep their inventory on death, so the hub items stay.
		event.setKeepInventory(true);
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerJoin(PlayerJoinEvent event) {
		event.setJoinMessage("");
		
		Player player = event.getPlayer();
		// 0.3 is above Bukkit's default walk speed of 0.2, so players move faster in the hub.
		player.setWalkSpeed(0.3f);
		// Uses the spawn cached in Values; the config is not read again here.
		player.teleport(Values.getSpawn());
		// Slot 4 is where the armor-menu arrow is placed below, so the player starts holding it.
		player.getInventory().setHeldItemSlot(4);
		
		// Hides every online vanished player from the newcomer. The vanished set holds UUIDs;
		// offline players give null and are skipped.
		for(UUID uuid : Values.vanished) {
			Player other = Bukkit.getPlayer(uuid);
			if(other != null) {
				player.hidePlayer(other);
			}
		}
		
		if(Values.vanished.contains(player.getUniqueId())) {
			player.sendMessage("You are Invisible");
		}
		
		// Stacks tagged as hub items are removed, and then the clear empties the rest, so the
		// three items placed below go into empty slots.
		for(ItemStack i : player.getInventory()) {
			if(i != null) {
				if(i.getItemMeta() != null) {
					if(i.getItemMeta().getLore() != null) {
						if(i.getItemMeta().getLore().equals(Values.hubItemLore)) {
							player.getInventory().remove(i);
						}
					}
				}
			}
		}
		
		player.getInventory().clear();
		
		ItemStack item = new ItemStack(Material.BOW);
		item.addEnchantment(Enchantment.ARROW_INFINITE, 1);
		ItemMeta meta = item.getItemMeta();
		// The meta was fetched after the Infinity enchant, so it carries that enchant. If the
		// spigot unbreakable call throws, Unbreaking 10 is added instead and the meta is fetched
		// again; otherwise the later setItemMeta would drop the new enchant.
		try {
			meta.spigot().setUnbreakable(true);
		} catch(Exception ex) {
			item.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
			meta = item.getItemMeta();
		}
		meta.setLore(Values.hubItemLore);
		meta.setDisplayName(Values.teleBowName);
		item.setItemMeta(meta);
		
		ItemStack featherItem = new ItemStack(Material.FEATHER);
		ItemMeta featherMeta = featherItem.getItemMeta();
		featherMeta.setLore(Values.hubItemLore);
		featherMeta.setDisplayName(Values.featherBlasterName);
		featherItem.setItemMeta(featherMeta);
		
		ItemStack armorItem = new ItemStack(Material.ARROW);
		ItemMeta arrowIm = armorItem.getItemMeta();
		arrowIm.setLore(Values.hubItemLore);
		// The arrow's name comes from the config key serverName, shown in red.
		arrowIm.setDisplayName(ChatColor.RED + Values.plugin.getConfig().getString("serverName"));
		armorItem.setItemMeta(arrowIm);

		// The bow goes to slot 0, the feather to slot 8 and the armor arrow to slot 4. Since the
		// inventory was just cleared, each one goes straight into its slot.
		moveItemToSlot(0, item, player.getInventory());
		moveItemToSlot(8, featherItem, player.getInventory());
		moveItemToSlot(4, armorItem, player.getInventory());
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onArrowLand(ProjectileHitEvent event) {
		// The shooter is teleported only if they hold the hub-lore bow when the arrow hits.
		// Switching items before it lands means no teleport.
		if(event.getEntity() instanceof Arrow) {
			Arrow projectile = (Arrow) event.getEntity();
			ProjectileSource source = projectile.getShooter();
			if(source instanceof Player) {
				Player player = (Player) source;
				ItemStack item = player.getItemInHand();
				if(item.getType() == Material.BOW) {
					if(item.getItemMeta().getLore() != null) {
						if(item.getItemMeta().getLore().equals(Values.hubItemLore)) {
							// The player is moved to the arrow, smoke plays there with data 40,
							// and then the arrow is removed.
							player.teleport(projectile.getLocation());
							projectile.getWorld().playEffect(projectile.getLocation(), Effect.PARTICLE_SMOKE, 40);
							projectile.remove();
						}
					}
				}
			}
		}
	}
}
