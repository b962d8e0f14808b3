// Stand-in for Brigadier's ArgumentBuilder: what a node requires, runs and holds below it.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    protected final List<CommandNode<S>> children = new ArrayList<>();
    protected Predicate<S> requirement = source -> true;
    protected ToIntFunction<CommandContext<S>> command;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument.build());
        return self();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    /**
     * Brigadier takes a Command, whose run may throw CommandSyntaxException; this stub takes a
     * ToIntFunction.
     */
    public T executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return self();
    }

    public abstract CommandNode<S> build();
}
