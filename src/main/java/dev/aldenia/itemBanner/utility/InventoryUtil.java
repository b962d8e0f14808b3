package dev.aldenia.itemBanner.utility;

import dev.aldenia.itemBanner.ItemBanner;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Counts, removes and drops restricted items in a player's inventory
 */
public final class InventoryUtil {

    private InventoryUtil() {
    }

    // The player's own inventory, or an input slot of the 2x2 crafting grid in their inventory view (slot 0 is its result)
    public static boolean isPlayerInventory(Inventory inventory, int slot) {
        return inventory.getType() == InventoryType.PLAYER
                || (inventory.getType() == InventoryType.CRAFTING && slot > 0);
    }

    public static int getTotalAmount(Player player, Material type) {
        return count(player.getInventory().getContents(), type);
    }

    // Also counts what lies in the crafting grid of the player's open view
    public static int getInventoryAndCraftingAmount(Player player, Material type) {
        int amount = getTotalAmount(player, type);
        // getMatrix leaves out the result slot, so a result not yet taken is not counted.
        if (player.getOpenInventory().getTopInventory() instanceof CraftingInventory grid) {
            amount += count(grid.getMatrix(), type);
        }
        return amount;
    }

    private static int count(ItemStack[] items, Material type) {
        int amount = 0;
        for (ItemStack item : items) {
            // Empty slots come back as null.
            if (item != null && item.getType() == type) amount += item.getAmount();
        }
        return amount;
    }

    public static boolean shouldDropExcess() {
        // A missing drop-excess key counts as true, so excess is dropped.
        return ItemBanner.get().getConfig().getBoolean("drop-excess", true);
    }

    // Takes up to amount of the type out of the inventory, returns the parts taken, each as it was held
    public static ItemStack[] removeExcess(Player player, Material type, int amount) {
        List<ItemStack> removed = new ArrayList<>();
        for (ItemStack item : player.getInventory().getContents()) {
            // Once amount reaches 0, the remaining stacks are passed over untouched.
            if (item == null || item.getType() != type || amount == 0) continue;
            // Limit 5 with stacks of 3, 64 and 64 (excess 126): takes 3, 64, then 59, leaving 5 in
            // the last stack.
            int taken = Math.min(item.getAmount(), amount);
            removed.add(item.asQuantity(taken));
            item.setAmount(item.getAmount() - taken);
            amount -= taken;
        }
        return removed.toArray(new ItemStack[0]);
    }

    // Drops the excess at the player's feet
    public static void handleExcess(Player player, ItemStack... parts) {
        for (ItemStack part : parts) player.getWorld().dropItemNaturally(player.getLocation(), part);
    }

    // Takes away what the player holds over each limit; it is dropped or deleted as drop-excess says
    public static void sanitizeInventory(Player player) {
        for (Material type : ItemBanner.getBannedItemManager().getBannedItems()) {
            // Only the player's inventory counts here, not a crafting grid; a limit of 0 takes
            // every one.
            int excess = getTotalAmount(player, type) - ItemBanner.getBannedItemManager().getMaxQuantity(type);
            if (excess <= 0) continue;

            ItemStack[] removed = removeExcess(player, type, excess);
            // Without drop-excess the removed parts are put nowhere, which deletes them.
            if (shouldDropExcess()) {
                handleExcess(player, removed);
            }
        }
    }
}
