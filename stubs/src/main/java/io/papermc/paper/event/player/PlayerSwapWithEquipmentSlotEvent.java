// Stand-in for Paper's PlayerSwapWithEquipmentSlotEvent: a held item swapped with an equipment slot's.
package io.papermc.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerSwapWithEquipmentSlotEvent extends PlayerSwapHandItemsEvent {

    public PlayerSwapWithEquipmentSlotEvent(Player player, ItemStack itemInHand, ItemStack itemToSwap) {
        super(player, itemInHand, itemToSwap);
    }

    public ItemStack getItemInHand() {
        return getMainHandItem();
    }

    public ItemStack getItemToSwap() {
        return getOffHandItem();
    }
}
