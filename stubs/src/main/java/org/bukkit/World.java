// Stand-in for Bukkit's World: the entities in it, among them the items dropped there.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

    private final List<Entity> entities = new ArrayList<>();

    public List<Entity> getEntities() {
        return entities;
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        Item dropped = new Item(this, item);
        entities.add(dropped);
        return dropped;
    }
}
