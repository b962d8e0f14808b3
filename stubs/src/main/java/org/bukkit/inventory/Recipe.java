// Stand-in for Bukkit's Recipe: only its result.
package org.bukkit.inventory;

public record Recipe(ItemStack result) {

    public ItemStack getResult() {
        return result;
    }
}
