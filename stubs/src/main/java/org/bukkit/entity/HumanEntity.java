// Stand-in for Bukkit's HumanEntity: an inventory, a 2x2 crafting grid, and the view open on them.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity {

    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView openView = new InventoryView(this, new CraftingInventory(InventoryType.CRAFTING, 5));

    public HumanEntity(World world, String name, boolean op) {
        super(world, name, op);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        return openView;
    }

    /**
     * This replaces the view without closing the previous one. Bukkit closes the old view first,
     * which fires its close event.
     */
    public InventoryView openInventory(Inventory top) {
        openView = new InventoryView(this, top);
        return openView;
    }
}
