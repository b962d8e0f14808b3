// Stand-in for Bukkit's InventoryView: a top inventory over the player's own, raw slots top first, and the cursor.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class InventoryView {

    private final HumanEntity player;
    private final Inventory top;
    private ItemStack cursor;

    public InventoryView(HumanEntity player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getInventory(int rawSlot) {
        return rawSlot < 0 ? null : rawSlot < top.getSize() ? top : player.getInventory();
    }

    /**
     * Bottom raw slots map straight onto inventory indexes here. Bukkit shifts them so that the
     * main storage rows come before the hotbar.
     */
    public int convertSlot(int rawSlot) {
        return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
    }

    public ItemStack getItem(int rawSlot) {
        return getInventory(rawSlot).getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        getInventory(rawSlot).setItem(convertSlot(rawSlot), item);
    }

    public ItemStack getCursor() {
        return cursor == null ? new ItemStack(Material.AIR, 0) : cursor;
    }

    public void setCursor(ItemStack item) {
        this.cursor = item;
    }
}
