/*
 * Paper plugin entry point: on enable it writes the default config, loads the banned-item list
 * from the plugin data folder, creates the bypass tracker, and registers the command tree and
 * seven event listeners. On disable it saves the banned-item list. The two managers and the plugin
 * instance sit in static fields, so commands and listeners reach them through the static getters
 * below. Those getters return null until onEnable has assigned them.
 */
package dev.aldenia.itemBanner;

import dev.aldenia.itemBanner.commands.ItemBannerCommand;
import dev.aldenia.itemBanner.listeners.ContainerCloseListener;
import dev.aldenia.itemBanner.listeners.CraftingListener;
import dev.aldenia.itemBanner.listeners.InventoryListener;
import dev.aldenia.itemBanner.listeners.JoinListener;
import dev.aldenia.itemBanner.listeners.PickupListener;
import dev.aldenia.itemBanner.listeners.ScrollListener;
import dev.aldenia.itemBanner.listeners.SwapListener;
import dev.aldenia.itemBanner.manager.BannedItemManager;
import dev.aldenia.itemBanner.manager.BypassManager;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import org.bstats.bukkit.Metrics;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class ItemBanner extends JavaPlugin {

    private static BannedItemManager bannedItemManager;
    private static BypassManager bypassManager;
    private static ItemBanner instance;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        bannedItemManager = new BannedItemManager(getDataFolder());
        // The list is loaded right away so that commands and listeners registered below already
        // see the stored restrictions.
        bannedItemManager.load();
        bypassManager = new BypassManager();

        // This must be assigned before Metrics and register(), which pass instance rather than
        // this. Moving it later would hand them null.
        instance = this;

        getLogger().info("ItemBanner v" + getPluginMeta().getVersion() + " enabled.");

        // Starts bStats metrics reporting for this plugin.
        new Metrics(instance, 32337);

        // Commands are registered through the COMMANDS lifecycle event rather than directly. Each
        // time the event fires, a new ItemBannerCommand builds and registers a fresh node tree.
        getLifecycleManager().registerEventHandler(
                LifecycleEvents.COMMANDS,
                event -> new ItemBannerCommand().register(event.registrar())
        );

        register(
                new ContainerCloseListener(),
                new CraftingListener(),
                new InventoryListener(),
                new JoinListener(),
                new PickupListener(),
                new ScrollListener(),
                new SwapListener()
        );
    }

    @Override
    public void onDisable() {
        // The null check covers onDisable running after an onEnable that stopped before the
        // manager was created.
        if (bannedItemManager != null) bannedItemManager.save();
        getLogger().info("ItemBanner disabled.");
    }

    /**
     * Registers each given listener with the plugin's event manager under this plugin instance.
     */
    private void register(Listener... listeners) {
        for (Listener l : listeners) {
            getServer().getPluginManager().registerEvents(l, instance);
        }
    }

    public static ItemBanner get() {
        return instance;
    }

    public static BannedItemManager getBannedItemManager() {
        return bannedItemManager;
    }

    public static BypassManager getBypassManager() {
        return bypassManager;
    }
}
