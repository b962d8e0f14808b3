// Stand-in for Bukkit's Location: only the world that it lies in.
package org.bukkit;

public record Location(World world) {

    public World getWorld() {
        return world;
    }
}
