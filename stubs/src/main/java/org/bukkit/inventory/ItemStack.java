// Stand-in for Bukkit's ItemStack: a copy keeps what a subclass adds, as item data.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack implements Cloneable {

    private final Material type;
    private int amount;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public ItemStack asQuantity(int amount) {
        try {
            // Without an override, clone stays protected here, unlike Bukkit's public ItemStack
            // clone.
            ItemStack copy = (ItemStack) clone();
            copy.setAmount(amount);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
