/*
 * Keeps a cap per material on how many of that item a player may hold, in memory and in a YAML
 * file in the data folder with one top-level key per material name. load replaces the caps held in
 * memory with the file's content. save writes them all back. The add and remove calls change only
 * memory until save runs. isRestricted and getMaxQuantity answer from memory, and a material that
 * is not listed counts as unlimited.
 */
package dev.aldenia.itemBanner.manager;

import dev.aldenia.itemBanner.ItemBanner;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds the restricted items and their max quantities, stored in banned-items.yml
 */
public class BannedItemManager {

    private final File file;
    private final Map<Material, Integer> bannedItems = new EnumMap<>(Material.class);

    public BannedItemManager(File dataFolder) {
        this.file = new File(dataFolder, "banned-items.yml");
    }

    // Replaces what is held with the file's content; a missing file means no restricted items
    public void load() {
        bannedItems.clear();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            Material material = Material.matchMaterial(key);
            // A key that no Material matches is skipped, so it is dropped from the file at the
            // next save. A value that is not a number reads as 0, which is a full ban.
            if (material != null) bannedItems.put(material, config.getInt(key));
        }
    }

    public void save() {
        YamlConfiguration config = new YamlConfiguration();
        bannedItems.forEach((material, max) -> config.set(material.name(), max));
        try {
            config.save(file);
        } catch (IOException e) {
            ItemBanner.get().getLogger().severe("Could not save " + file.getName() + ": " + e.getMessage());
        }
    }

    public Collection<Material> getBannedItems() {
        // This is the map's live key set, so it follows later adds and removes, and removing a
        // material through it drops that material's cap.
        return bannedItems.keySet();
    }

    public boolean isRestricted(Material material) {
        return bannedItems.containsKey(material);
    }

    // 0 means completely banned
    public int getMaxQuantity(Material material) {
        return bannedItems.getOrDefault(material, Integer.MAX_VALUE);
    }

    public void addBannedItem(Material material, int maxQuantity) {
        bannedItems.put(material, maxQuantity);
    }

    public void removeBannedItem(Material material) {
        bannedItems.remove(material);
    }
}
