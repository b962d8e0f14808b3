package dev.aldenia.itemBanner.listeners;

import dev.aldenia.itemBanner.ItemBanner;
import dev.aldenia.itemBanner.utility.InventoryUtil;

import io.papermc.paper.event.player.PlayerSwapWithEquipmentSlotEvent;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Prevents players from swapping to banned items in their offhand
 */
public class SwapListener implements Listener {

    @EventHandler
    public void onSwap(PlayerSwapHandItemsEvent event) {
        Player player = event.getPlayer();

        if (ItemBanner.getBypassManager().isBypassing(player.getUniqueId())) return;

        ItemStack main = event.getMainHandItem();
        ItemStack off = event.getOffHandItem();

        // If either of the items being swapped is completely banned (max 0), we cancel to prevent offhand violation
        if (isCompletelyBanned(main) || isCompletelyBanned(off)) {
            event.setCancelled(true);
        }

        // If either of the items being swapped exceeds the limit, sanitize the inventory on the next tick,
        // once the swap has been applied
        if (exceedsLimit(player, main) || exceedsLimit(player, off)) {
            ItemBanner.get().getServer().getScheduler().runTask(ItemBanner.get(), () -> InventoryUtil.sanitizeInventory(player));
        }
    }

    @EventHandler
    public void onItemSwap(PlayerSwapWithEquipmentSlotEvent event) {
        Player player = event.getPlayer();

        if (ItemBanner.getBypassManager().isBypassing(player.getUniqueId())) return;

        ItemStack main = event.getItemInHand();
        ItemStack off = event.getItemToSwap();

        // Identical logic to swap item
        if (isCompletelyBanned(main) || isCompletelyBanned(off)) {
            event.setCancelled(true);
        }

        if (exceedsLimit(player, main) || exceedsLimit(player, off)) {
            ItemBanner.get().getServer().getScheduler().runTask(ItemBanner.get(), () -> InventoryUtil.sanitizeInventory(player));
        }
    }

    // Determines if item is banned and should not be moved to offhand in any amount
    private boolean isCompletelyBanned(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) return false;

        Material type = item.getType();
        return ItemBanner.getBannedItemManager().isRestricted(type) && ItemBanner.getBannedItemManager().getMaxQuantity(type) == 0;
    }

    // Determines if the player holds more of this item than allowed
    private boolean exceedsLimit(Player player, ItemStack item) {
        if (item == null || item.getType() == Material.AIR) return false;

        Material type = item.getType();
        return ItemBanner.getBannedItemManager().isRestricted(type)
                && InventoryUtil.getTotalAmount(player, type) > ItemBanner.getBannedItemManager().getMaxQuantity(type);
    }

}
