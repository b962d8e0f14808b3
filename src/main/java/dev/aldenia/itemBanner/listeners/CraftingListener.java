package dev.aldenia.itemBanner.listeners;

import dev.aldenia.itemBanner.ItemBanner;
import dev.aldenia.itemBanner.utility.InventoryUtil;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Limits crafting of restricted materials so the crafter's total never goes past the configured
 * maximum.
 */
public class CraftingListener implements Listener {

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        // Make sure the crafter is actually a player
        if (!(event.getWhoClicked() instanceof Player player)) return;

        if (ItemBanner.getBypassManager().isBypassing(player.getUniqueId())) return;

        ItemStack result = event.getRecipe().getResult();
        Material type = result.getType(); // Get the material type of the crafted item

        if (!ItemBanner.getBannedItemManager().isRestricted(type)) return;

        int max = ItemBanner.getBannedItemManager().getMaxQuantity(type);
        int currentAmount = InventoryUtil.getTotalAmount(player, type);
        int resultAmount = result.getAmount(); // determines recipe yielded amount (e.g. diamond swords give 1, torches give 4)

        if (event.isShiftClick()) {
            int maxCrafts = getMaxCrafts(event);

            // A shift-click crafts repeatedly, so the whole batch is checked and cancelled as one.
            // Example: torches yield 4, smallest input stack 3, holding 5, so 5 + 4 * 3 = 17 is
            // checked against the max.
            if ((currentAmount + (resultAmount * maxCrafts)) > max) {
                event.setCancelled(true);
            }
        } else {
            if ((currentAmount + resultAmount) > max) {
                // Depending on config, either drop the extra items or cancel the crafting
                if (InventoryUtil.shouldDropExcess()) {
                    // Runs on the next server tick, after this event has finished, so the recount
                    // sees the craft's outcome.
                    ItemBanner.get().getServer().getScheduler().runTask(ItemBanner.get(), () -> {
                        // Use updated inventory amount here just in case
                        int updatedAmount = InventoryUtil.getTotalAmount(player, type);

                        if (updatedAmount > max) {
                            int excess = updatedAmount - max;
                            ItemStack[] picked = InventoryUtil.removeExcess(player, type, excess);
                            InventoryUtil.handleExcess(player, picked);
                        }
                    });
                } else {
                    event.setCancelled(true);
                }
            }
        }
    }

    /**
     * The smallest amount among non-empty grid slots is how many times the recipe can run.
     */
    private int getMaxCrafts(CraftItemEvent event) {
        int maxCrafts = Integer.MAX_VALUE;

        for (ItemStack item : event.getInventory().getMatrix()) {
            // Empty grid slots are not part of the recipe
            if (item == null || item.getType() == Material.AIR) {
                continue;
            }

            maxCrafts = Math.min(maxCrafts, item.getAmount());
        }

        // An empty grid crafts nothing, so report 0 rather than the starting value.
        return maxCrafts == Integer.MAX_VALUE ? 0 : maxCrafts;
    }

}
