// Stand-in for Brigadier's RequiredArgumentBuilder: a node that parses a typed argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {

    private final String name;
    private final ArgumentType<T> type;
    private BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<Suggestions>> suggestions;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    /**
     * Brigadier takes a SuggestionProvider, which may throw CommandSyntaxException; this stub
     * takes a BiFunction.
     */
    public RequiredArgumentBuilder<S, T> suggests(
            BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<Suggestions>> provider) {
        this.suggestions = provider;
        return this;
    }

    @Override
    public CommandNode<S> build() {
        // Brigadier builds an ArgumentCommandNode; this stub builds a generic CommandNode.
        return new CommandNode<>(name, type, suggestions, requirement, command, children);
    }
}
