/*
 * Limits how many of a restricted material a non-bypassing player can pick up. The pickup is
 * cancelled outright at or above the limit and passes untouched if the whole stack fits. Otherwise
 * it is cancelled, the allowed share is added directly, and the rest either stays on the ground or
 * is deleted, as the drop-excess setting decides.
 */
package dev.aldenia.itemBanner.listeners;

import dev.aldenia.itemBanner.ItemBanner;
import dev.aldenia.itemBanner.utility.InventoryUtil;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class PickupListener implements Listener {

    @EventHandler
    public void onPickup(EntityPickupItemEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        if (ItemBanner.getBypassManager().isBypassing(player.getUniqueId())) return;

        Item item = event.getItem();
        ItemStack stack = item.getItemStack();
        Material type = stack.getType();

        if (!ItemBanner.getBannedItemManager().isRestricted(type)) return;

        int max = ItemBanner.getBannedItemManager().getMaxQuantity(type);
        int total = InventoryUtil.getTotalAmount(player, type);

        if (total >= max) {
            event.setCancelled(true);
            return;
        }

        if (total + stack.getAmount() <= max) {
            return;
        }

        // Partial pickup
        event.setCancelled(true);

        // Always positive here, since a total at or above max already returned.
        int allowed = max - total;

        // Check if we can fit the allowed amount
        Map<Integer, ItemStack> left = player.getInventory().addItem(stack.asQuantity(allowed));

        // addItem returns the parts that found no room, so their amounts are subtracted from what
        // was offered.
        int actuallyAdded = allowed;
        for (ItemStack leftItem : left.values()) {
            actuallyAdded -= leftItem.getAmount();
        }

        // Example: stack 10, max 5, total 2 gives allowed 3; if all 3 fit, remainder is 7.
        int remainder = stack.getAmount() - actuallyAdded;

        if (InventoryUtil.shouldDropExcess()) {
            if (remainder > 0) {
                item.setItemStack(stack.asQuantity(remainder));

                // Delay the next pickup attempt of the remaining items
                item.setPickupDelay(20);
            } else {
                item.remove();
            }
        } else {
            // The allowed amount was already added to the inventory; the rest is deleted
            item.remove();
        }
    }

}
