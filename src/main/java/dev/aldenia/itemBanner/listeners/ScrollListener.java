/*
 * This runs the same bypass check and inventory pass as the join handler, but on every hotbar slot
 * change.
 */
package dev.aldenia.itemBanner.listeners;

import dev.aldenia.itemBanner.ItemBanner;
import dev.aldenia.itemBanner.utility.InventoryUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;

/**
 * Prevents players from holding banned items in their hotbar
 */
public class ScrollListener implements Listener {

    @EventHandler
    public void onScroll(PlayerItemHeldEvent event) {
        if (ItemBanner.getBypassManager().isBypassing(event.getPlayer().getUniqueId())) return;

        // Only the player is passed, not the new slot, and the event itself is never cancelled
        // here.
        InventoryUtil.sanitizeInventory(event.getPlayer());
    }

}
