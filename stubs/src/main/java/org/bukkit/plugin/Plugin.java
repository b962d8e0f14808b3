// Stand-in for Bukkit's Plugin, as bStats calls it.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {

    File getDataFolder();

    boolean isEnabled();

    Logger getLogger();
}
