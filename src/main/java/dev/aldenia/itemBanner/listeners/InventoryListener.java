package dev.aldenia.itemBanner.listeners;

import dev.aldenia.itemBanner.ItemBanner;
import dev.aldenia.itemBanner.utility.InventoryUtil;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Prevents players from manually managing items into their inventory
 */
public class InventoryListener implements Listener {

    /**
     * Order matters: shift clicks and swap or number key clicks are handled first and return, so
     * only the remaining clicks reach the cursor check.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;

        if (ItemBanner.getBypassManager().isBypassing(player.getUniqueId())) return;

        ClickType click = event.getClick();
        Inventory clickedInv = event.getClickedInventory();

        // A click outside every inventory has no clicked inventory and nothing to check.
        if (clickedInv == null) return;

        boolean isPlayerInv = InventoryUtil.isPlayerInventory(clickedInv, event.getSlot());

        // --- Shift Click Handling ---
        if (click == ClickType.SHIFT_LEFT || click == ClickType.SHIFT_RIGHT) {
            handleShiftClick(event, player, clickedInv, event.getCurrentItem(), isPlayerInv);
            return;
        }

        // --- Offhand Swap Handling ---
        if (click == ClickType.SWAP_OFFHAND || click == ClickType.NUMBER_KEY) {
            handleOffhandSwap(event, player, event.getCurrentItem(), isPlayerInv);
            return;
        }

        // --- Cursor - Item Handling ---
        ItemStack cursor = event.getCursor();
        if (cursor.getType() != Material.AIR) {
            handleCursorClick(event, player, click, event.getCurrentItem(), cursor, isPlayerInv);
        }
    }

    /**
     * Only moves into the player's inventory are limited. When a move would pass the max, it is
     * cancelled and the part that fits is added directly.
     */
    private void handleShiftClick(InventoryClickEvent event, Player player, Inventory clickedInv, ItemStack moving, boolean isPlayerInv) {
        if (moving == null) return;

        Material type = moving.getType();
        if (!ItemBanner.getBannedItemManager().isRestricted(type)) return;

        // For crafting: slot 0 is output, so if clicked to player inv, it's crafting result -> allow normal checks
        // But for crafting: slots 1-4 are inputs, shifting OUT of them is allowed (removing from crafting)
        boolean isMovingToPlayerInv = !isPlayerInv || (clickedInv.getType() == InventoryType.CRAFTING && event.getSlot() == 0);

        // Shifting out of the player's own slots, other than the crafting output, moves items
        // away, so no limit applies.
        if (!isMovingToPlayerInv) return;

        // Otherwise, we are moving INTO player inv, so check limits
        int max = ItemBanner.getBannedItemManager().getMaxQuantity(type);
        int total = InventoryUtil.getTotalAmount(player, type);

        if (total >= max) {
            event.setCancelled(true);
            return;
        }

        if (total + moving.getAmount() > max) {
            // Calculate how much fits
            event.setCancelled(true); // Cancel and strict simulate
            if (event instanceof CraftItemEvent) return; // A craft's yield can't be given in part

            // Example: max 10, holding 7, moving 5 gives 3 allowed and 2 excess.
            int allowed = max - total;
            int excess = moving.getAmount() - allowed;

            // Give correct amount
            ItemStack toGive = moving.asQuantity(allowed);
            // Whatever addItem could not place is left over and counted here.
            int unfit = player.getInventory().addItem(toGive).values().stream().mapToInt(ItemStack::getAmount).sum();

            // Remove excess; what found no room stays
            if (InventoryUtil.shouldDropExcess()) {
                // With dropping, the excess goes to handleExcess and the source stack keeps only
                // what found no room. Without it, the source keeps the excess plus that.
                InventoryUtil.handleExcess(player, moving.asQuantity(excess));
                moving.setAmount(unfit);
            } else {
                moving.setAmount(excess + unfit);
            }
        }
    }

    /**
     * Covers both the offhand swap key and number key swaps with a hotbar slot.
     */
    private void handleOffhandSwap(InventoryClickEvent event, Player player, ItemStack clickedItem, boolean isPlayerInv) {
        if (clickedItem == null || clickedItem.getType() == Material.AIR) return;

        Material type = clickedItem.getType();
        if (!ItemBanner.getBannedItemManager().isRestricted(type)) return;

        int max = ItemBanner.getBannedItemManager().getMaxQuantity(type);

        // A completely banned item may never be swapped, even within the player's own inventory
        if (max == 0) {
            event.setCancelled(true);
            return;
        }

        // Otherwise, ignore swaps within the player's own inventory
        if (isPlayerInv) return;

        int total = InventoryUtil.getTotalAmount(player, type);

        // The offhand stack, or for a number key the hotbar's, is replaced by the swapped-in stack
        ItemStack replaced = event.getClick() == ClickType.NUMBER_KEY
                ? player.getInventory().getItem(event.getHotbarButton()) : player.getInventory().getItemInOffHand();
        // Only a replaced stack of the same type leaves the count. Example: holding 6, hotbar slot
        // has 2 of the type, swapping in 4 gives 6 - 2 + 4 = 8.
        int replacedAmount = replaced != null && replaced.getType() == type ? replaced.getAmount() : 0;
        int newTotal = total - replacedAmount + clickedItem.getAmount();

        if (newTotal > max) {
            event.setCancelled(true);
        }
    }

    /**
     * Limits placing a restricted cursor stack into the player's own inventory. Other click types
     * pass through unchanged.
     */
    private void handleCursorClick(InventoryClickEvent event, Player player, ClickType click, ItemStack current, ItemStack cursor, boolean isPlayerInv) {
        // Placing item from cursor into slot
        Material cursorType = cursor.getType();
        if (!ItemBanner.getBannedItemManager().isRestricted(cursorType)) return;

        if (isPlayerInv) {
            int max = ItemBanner.getBannedItemManager().getMaxQuantity(cursorType);
            int total = InventoryUtil.getTotalAmount(player, cursorType);

            if (total >= max) {
                event.setCancelled(true);
                return;
            }

            // Simulating split or place...
            // If LEFT click on stack:
            // If slot is empty -> place all (unless limit reached)
            // If slot has same type -> stack (check amount limit)

            if (click == ClickType.LEFT) {
                // Determine amount being placed vs amount available
                int toPlace = cursor.getAmount();

                // If current item is not same type, we swap.
                if (current != null && current.getType() != cursorType) {
                    return; // Swap case
                }

                // Example: max 10, holding 7, cursor 5 puts 3 into the slot and leaves 2 on the
                // cursor, or drops them.
                if (toPlace > max - total) {
                    // Partial place
                    event.setCancelled(true);
                    int allowed = max - total;
                    int excess = toPlace - allowed;

                    if (current == null) {
                        event.setCurrentItem(cursor.asQuantity(allowed));
                    } else {
                        current.setAmount(current.getAmount() + allowed);
                    }

                    if (InventoryUtil.shouldDropExcess()) {
                        InventoryUtil.handleExcess(player, cursor.asQuantity(excess));
                        // An amount of 0 empties the cursor once the excess has been handed off.
                        cursor.setAmount(0);
                    } else {
                        cursor.setAmount(excess);
                    }
                    event.setCursor(cursor);
                }
            } else if (click == ClickType.RIGHT) {
                // Place one
                if (current != null && current.getType() != cursorType) return; // Swap

                // A right click places a single item.
                if (total + 1 > max) {
                    event.setCancelled(true);
                }
            }
        }
    }

    /**
     * Counts only the net gain in player-inventory slots. The current total also includes the
     * crafting grid.
     */
    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;

        if (ItemBanner.getBypassManager().isBypassing(player.getUniqueId())) return;

        ItemStack cursor = event.getOldCursor();
        if (cursor.getType() == Material.AIR) return;

        Material type = cursor.getType();
        if (!ItemBanner.getBannedItemManager().isRestricted(type)) return;

        int max = ItemBanner.getBannedItemManager().getMaxQuantity(type);
        int currentTotal = InventoryUtil.getInventoryAndCraftingAmount(player, type);

        int amountToAdd = 0;
        for (Integer slot : event.getRawSlots()) {
            Inventory inv = event.getView().getInventory(slot);

            // Only count items dragged into the player's own inventory
            if (inv != null && InventoryUtil.isPlayerInventory(inv, slot)) {
                ItemStack newItem = event.getNewItems().get(slot);
                if (newItem != null && newItem.getType() == type) {
                    ItemStack old = event.getView().getItem(slot);
                    int oldAmount = (old != null && old.getType() == type) ? old.getAmount() : 0;
                    // The net gain for a slot is its new amount minus what it already held of this
                    // type, so topping up a stack counts only the added items.
                    amountToAdd += (newItem.getAmount() - oldAmount);
                }
            }
        }

        // If effectively adding items to self inventory
        if (amountToAdd > 0) {
            if (currentTotal + amountToAdd > max) {
                event.setCancelled(true);
            }
        }
    }
}
