// Stand-in for Brigadier's command node: a literal (no type) or an argument, with its children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * Brigadier splits nodes into literal and argument subclasses; this one record holds both kinds.
 */
public record CommandNode<S>(String name, ArgumentType<?> type,
                             BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<Suggestions>> suggestions,
                             Predicate<S> requirement, ToIntFunction<CommandContext<S>> command,
                             List<CommandNode<S>> children) {
}
