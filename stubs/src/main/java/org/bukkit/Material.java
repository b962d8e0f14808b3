// Stand-in for Bukkit's Material: a few items, and one block that is not an item.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, COAL, COBBLESTONE, DIAMOND, DIAMOND_SWORD, EMERALD, ENDER_PEARL, GOLD_INGOT, IRON_INGOT, OAK_PLANKS,
    STICK, TNT, TORCH, WATER;

    public boolean isItem() {
        return this != WATER;
    }

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
