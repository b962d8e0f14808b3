// Stand-in for Bukkit's PlayerInventory: 0-8 hotbar, 9-35 main, 36-39 armour, 40 off hand.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(InventoryType.PLAYER, 41);
    }

    public ItemStack getItemInOffHand() {
        ItemStack item = getItem(40);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }
}
