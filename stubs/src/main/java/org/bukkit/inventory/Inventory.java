// Stand-in for Bukkit's Inventory: slots holding item stacks, where an empty or used-up stack reads as null.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {

    private final InventoryType type;
    private final ItemStack[] contents;

    public Inventory(InventoryType type, int size) {
        this.type = type;
        this.contents = new ItemStack[size];
    }

    public InventoryType getType() {
        return type;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        ItemStack item = contents[slot];
        return item == null || item.getAmount() <= 0 || item.getType() == Material.AIR ? null : item;
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public ItemStack[] getContents() {
        ItemStack[] items = new ItemStack[contents.length];
        for (int slot = 0; slot < items.length; slot++) {
            items[slot] = getItem(slot);
        }
        return items;
    }

    // Fills stacks of the same type up to 64, then empty storage slots; returns what did not fit
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        int storage = type == InventoryType.PLAYER ? 36 : contents.length;
        for (int i = 0; i < items.length; i++) {
            Material material = items[i].getType();
            int amount = items[i].getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < storage && amount > 0; slot++) {
                    ItemStack item = getItem(slot);
                    if (pass == 0 ? item == null || item.getType() != material : item != null) continue;
                    if (item == null) setItem(slot, item = new ItemStack(material, 0));
                    // Every material stacks to 64 here. Bukkit uses each item's own maximum stack
                    // size, such as 16 for ender pearls and 1 for swords.
                    int moved = Math.min(amount, 64 - item.getAmount());
                    item.setAmount(item.getAmount() + moved);
                    amount -= moved;
                }
            }
            if (amount > 0) left.put(i, new ItemStack(material, amount));
        }
        return left;
    }
}
