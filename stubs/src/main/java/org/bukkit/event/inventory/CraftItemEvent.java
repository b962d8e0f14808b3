// Stand-in for Bukkit's CraftItemEvent: a click on the result slot of a crafting grid.
package org.bukkit.event.inventory;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent extends InventoryClickEvent {

    private final Recipe recipe;

    public CraftItemEvent(Recipe recipe, InventoryView view, ClickType click) {
        super(view, 0, click, -1);
        this.recipe = recipe;
    }

    public Recipe getRecipe() {
        return recipe;
    }

    public CraftingInventory getInventory() {
        return (CraftingInventory) getView().getTopInventory();
    }
}
