// Stand-in for Bukkit's JavaPlugin: the plug-in's data folder, config.yml, logger and life.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.configuration.PluginMeta;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private final LifecycleEventManager lifecycleManager = new LifecycleEventManager();
    private final Logger logger = Logger.getAnonymousLogger();
    private Server server;
    private PluginMeta meta;
    private File dataFolder;
    private YamlConfiguration config;
    private boolean enabled;

    public final void init(Server server, PluginMeta meta, File dataFolder) {
        this.server = server;
        this.meta = meta;
        this.dataFolder = dataFolder;
        // Each record is printed as "[name] message" and goes no further
        logger.setFilter(record -> {
            System.out.println("[" + meta.getName() + "] " + record.getMessage());
            return false;
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    // Copies config.yml out of the plug-in's resources when the data folder has none
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public YamlConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        // This loads only the file, while Bukkit also sets the jar's config.yml as the defaults.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public PluginMeta getPluginMeta() {
        return meta;
    }

    public LifecycleEventManager getLifecycleManager() {
        return lifecycleManager;
    }

    public Server getServer() {
        return server;
    }
}
