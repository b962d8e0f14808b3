// Stand-in for Bukkit's PlayerSwapHandItemsEvent: the main and off hand items swapped.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * This stub has no setters, unlike Bukkit's setMainHandItem and setOffHandItem.
 */
public class PlayerSwapHandItemsEvent extends PlayerEvent {

    private final ItemStack mainHandItem;
    private final ItemStack offHandItem;

    public PlayerSwapHandItemsEvent(Player player, ItemStack mainHandItem, ItemStack offHandItem) {
        super(player);
        this.mainHandItem = mainHandItem;
        this.offHandItem = offHandItem;
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public ItemStack getOffHandItem() {
        return offHandItem;
    }
}
