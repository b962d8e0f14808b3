// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.World;

public class Player extends HumanEntity {

    public Player(World world, String name, boolean op) {
        super(world, name, op);
    }
}
