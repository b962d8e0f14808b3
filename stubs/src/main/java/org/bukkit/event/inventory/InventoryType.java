// Stand-in for Bukkit's InventoryType: CRAFTING is the 2x2 grid of the player's own inventory view.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, CRAFTING, PLAYER
}
