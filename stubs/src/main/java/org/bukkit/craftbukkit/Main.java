// Stand-in for the Paper server's start: enables the plug-in, has one op player join, and runs typed lines as their commands.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike the real server start, this runs one plug-in in process with one op player and reads that
 * player's commands from standard input.
 */
public final class Main {

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("run"));
        JavaPlugin plugin = server.loadPlugin();
        server.enablePlugin(plugin);

        Player player = new Player(server.getWorld(), args.length > 0 ? args[0] : "Steve", true);
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
        System.out.println(player.getName() + " joined. Type a command such as 'ib list', or 'stop'.");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) server.getCommands().dispatch(player, line.trim().replaceFirst("^/", ""));
            server.getScheduler().tick();
        }
        server.disablePlugin(plugin);
    }
}
