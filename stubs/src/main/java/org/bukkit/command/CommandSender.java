// Stand-in for Bukkit's CommandSender: prints each message as plain text and keeps it for tests to read.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public class CommandSender implements Audience {

    private final String name;
    private final boolean op;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        // An operator holds every permission here, whereas in Bukkit even operators lack a
        // permission whose default is false.
        return op || permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public void sendMessage(Component message) {
        String text = PlainTextComponentSerializer.plainText().serialize(message);
        messages.add(text);
        System.out.println(text);
    }
}
