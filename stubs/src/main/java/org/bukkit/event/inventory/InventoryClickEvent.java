// Stand-in for Bukkit's InventoryClickEvent: a click on a raw slot of the view (-1 outside it), and a number key's hotbar slot.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent {

    private final int rawSlot;
    private final ClickType click;
    private final int hotbarButton;

    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click, int hotbarButton) {
        super(view);
        this.rawSlot = rawSlot;
        this.click = click;
        this.hotbarButton = hotbarButton;
    }

    public ClickType getClick() {
        return click;
    }

    /**
     * Returns the constructor's value whatever the click type, while Bukkit gives -1 for clicks
     * that are not number-key presses.
     */
    public int getHotbarButton() {
        return hotbarButton;
    }

    public boolean isShiftClick() {
        return click == ClickType.SHIFT_LEFT || click == ClickType.SHIFT_RIGHT;
    }

    public Inventory getClickedInventory() {
        return getView().getInventory(rawSlot);
    }

    public int getSlot() {
        return getView().convertSlot(rawSlot);
    }

    public ItemStack getCurrentItem() {
        return getView().getItem(rawSlot);
    }

    public void setCurrentItem(ItemStack item) {
        getView().setItem(rawSlot, item);
    }

    public ItemStack getCursor() {
        return getView().getCursor();
    }

    public void setCursor(ItemStack item) {
        getView().setCursor(item);
    }
}
