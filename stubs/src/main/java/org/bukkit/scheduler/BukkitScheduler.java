// Stand-in for Bukkit's scheduler: tasks run on the next tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private List<Runnable> queued = new ArrayList<>();

    public void runTask(Plugin plugin, Runnable task) {
        queued.add(task);
    }

    public void tick() {
        List<Runnable> due = queued;
        queued = new ArrayList<>();
        due.forEach(Runnable::run);
    }
}
