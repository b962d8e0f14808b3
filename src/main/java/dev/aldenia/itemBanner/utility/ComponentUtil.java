/*
 * Turns text written with & colour codes into Adventure components and sends it to a command
 * sender, with or without a fixed coloured prefix.
 */
package dev.aldenia.itemBanner.utility;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.command.CommandSender;

/**
 * Sends messages written with & colour codes
 */
public final class ComponentUtil {

    private static final String PREFIX = "&8[&6ItemBanner&8] &r";

    private ComponentUtil() {
    }

    public static void send(CommandSender sender, String message) {
        sendRaw(sender, PREFIX + message);
    }

    public static void sendRaw(CommandSender sender, String message) {
        sender.sendMessage(LegacyComponentSerializer.legacyAmpersand().deserialize(message));
    }

    public static void sendError(CommandSender sender, String message) {
        // The colour code comes after the prefix's &r reset, so only the message turns red; the
        // same holds for green in sendSuccess.
        send(sender, "&c" + message);
    }

    public static void sendSuccess(CommandSender sender, String message) {
        send(sender, "&a" + message);
    }
}
