// Stand-in for Bukkit's CraftingInventory: slot 0 the result, the rest the grid.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.event.inventory.InventoryType;

public class CraftingInventory extends Inventory {

    public CraftingInventory(InventoryType type, int size) {
        super(type, size);
    }

    public ItemStack[] getMatrix() {
        return Arrays.copyOfRange(getContents(), 1, getSize());
    }
}
