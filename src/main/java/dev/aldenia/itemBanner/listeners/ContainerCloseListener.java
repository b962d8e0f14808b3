package dev.aldenia.itemBanner.listeners;

import dev.aldenia.itemBanner.ItemBanner;
import dev.aldenia.itemBanner.utility.InventoryUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Takes away what is over a limit once a closed grid's items are back in the inventory
 */
public class ContainerCloseListener implements Listener {

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player player)) return;

        if (ItemBanner.getBypassManager().isBypassing(player.getUniqueId())) return;

        // Sanitize on the next tick, once the closed inventory's items have been returned
        ItemBanner.get().getServer().getScheduler().runTask(ItemBanner.get(), () -> InventoryUtil.sanitizeInventory(player));
    }

}
