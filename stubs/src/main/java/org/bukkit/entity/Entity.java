// Stand-in for Bukkit's Entity: something with a unique id in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {

    private final UUID uniqueId = UUID.randomUUID();
    private final World world;

    public Entity(World world, String name, boolean op) {
        super(name, op);
        this.world = world;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world);
    }

    /**
     * Removal here only takes the entity out of its world's list.
     */
    public void remove() {
        world.getEntities().remove(this);
    }
}
