// Stand-in for the Paper server: loads and enables the plug-in that plugin.yml names, in one world.
package org.bukkit;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.configuration.PluginMeta;
import io.papermc.paper.plugin.lifecycle.event.registrar.ReloadableRegistrarEvent;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Commands commands = new Commands();
    private final World world = new World();

    public Server(File folder) {
        this.folder = folder;
    }

    /**
     * Bukkit loads plug-in jars through its PluginManager; this stub reads plugin.yml from the
     * classpath.
     */
    public JavaPlugin loadPlugin() throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new PluginMeta(name, String.valueOf(description.get("version"))), new File(folder, "plugins/" + name));
        return plugin;
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(true);
        plugin.getLifecycleManager().fire(LifecycleEvents.COMMANDS, new ReloadableRegistrarEvent<>(commands));
    }

    public void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Commands getCommands() {
        return commands;
    }

    /**
     * This stub has only one world; Bukkit's getWorld takes a name or UUID and can return null.
     */
    public World getWorld() {
        return world;
    }
}
