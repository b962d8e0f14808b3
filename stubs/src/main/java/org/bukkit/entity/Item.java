// Stand-in for Bukkit's Item: an item stack lying in the world.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

    private ItemStack itemStack;
    private int pickupDelay;

    public Item(World world, ItemStack itemStack) {
        super(world, "Item", false);
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public void setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public int getPickupDelay() {
        return pickupDelay;
    }

    /**
     * The delay is only stored here, while Bukkit counts it down each tick.
     */
    public void setPickupDelay(int delay) {
        this.pickupDelay = delay;
    }
}
