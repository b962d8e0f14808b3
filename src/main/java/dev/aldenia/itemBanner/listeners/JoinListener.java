/*
 * Whenever a player joins, this passes the player to InventoryUtil.sanitizeInventory, unless the
 * bypass manager lists their UUID as bypassing.
 */
package dev.aldenia.itemBanner.listeners;

import dev.aldenia.itemBanner.ItemBanner;
import dev.aldenia.itemBanner.utility.InventoryUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {
    
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // The bypass check by UUID comes before any inventory work, so bypassing players are left
        // untouched.
        if (ItemBanner.getBypassManager().isBypassing(event.getPlayer().getUniqueId())) {
            return;
        }
        InventoryUtil.sanitizeInventory(event.getPlayer());
    }
    
}
