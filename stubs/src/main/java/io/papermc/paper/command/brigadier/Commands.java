// Stand-in for Paper's Commands: the builders, the registrar, and the server's dispatch of typed lines.
package io.papermc.paper.command.brigadier;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.CommandSender;

public class Commands {

    private final Map<String, CommandNode<CommandSourceStack>> roots = new HashMap<>();

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> argumentType) {
        return RequiredArgumentBuilder.argument(name, argumentType);
    }

    /**
     * Paper's register returns the set of labels it registered, but this stub returns nothing and
     * ignores the description. An alias here simply replaces any root already held under that
     * name.
     */
    public void register(CommandNode<CommandSourceStack> node, String description, Collection<String> aliases) {
        roots.put(node.name(), node);
        aliases.forEach(alias -> roots.put(alias, node));
    }

    // Runs a typed line (without its slash) as the sender's command, or tells the sender why not
    public void dispatch(CommandSender sender, String line) {
        CommandSourceStack source = new CommandSourceStack(sender);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<CommandSourceStack> node;
        try {
            String[] words = line.trim().split("\\s+");
            node = walk(source, words, words.length, arguments);
            if (node.command() == null) throw new IllegalArgumentException("Unknown or incomplete command: " + line);
        } catch (IllegalArgumentException e) {
            sender.sendMessage(Component.text(e.getMessage(), NamedTextColor.RED));
            return;
        }
        node.command().applyAsInt(new CommandContext<>(source, arguments));
    }

    // What the argument being typed, the last word of the line, suggests
    public List<String> suggest(CommandSender sender, String line) {
        CommandSourceStack source = new CommandSourceStack(sender);
        Map<String, Object> arguments = new HashMap<>();
        String[] words = line.split(" ", -1);
        List<String> suggestions = new ArrayList<>();
        try {
            for (CommandNode<CommandSourceStack> child : walk(source, words, words.length - 1, arguments).children()) {
                if (child.suggestions() != null && child.requirement().test(source)) {
                    SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
                    suggestions.addAll(child.suggestions().apply(new CommandContext<>(source, arguments), builder).join().getList());
                }
            }
        } catch (IllegalArgumentException e) {
            // the line leads nowhere: nothing to suggest
        }
        return suggestions;
    }

    // The node that the first count words lead to; a node the source may not use is as if absent
    private CommandNode<CommandSourceStack> walk(CommandSourceStack source, String[] words, int count, Map<String, Object> arguments) {
        CommandNode<CommandSourceStack> node = roots.get(words[0].toLowerCase(Locale.ROOT));
        if (node == null || !node.requirement().test(source)) throw new IllegalArgumentException("Unknown command: " + words[0]);
        for (int i = 1; i < count; i++) {
            node = child(node, source, words[i], arguments);
        }
        return node;
    }

    private CommandNode<CommandSourceStack> child(CommandNode<CommandSourceStack> node, CommandSourceStack source,
                                                  String word, Map<String, Object> arguments) {
        String error = "Incorrect argument: " + word;
        for (CommandNode<CommandSourceStack> child : node.children()) {
            if (!child.requirement().test(source)) continue;
            if (child.type() == null) {
                if (child.name().equals(word)) return child;
                continue;
            }
            try {
                arguments.put(child.name(), child.type().parse(word));
                return child;
            } catch (IllegalArgumentException e) {
                error = e.getMessage();
            }
        }
        throw new IllegalArgumentException(error);
    }
}
