// Stand-in for Brigadier's CommandNode (a small working replacement; one class for literals and arguments).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class CommandNode<S> {
    public final String name;
    public final ArgumentType<?> type; // null for a literal
    public final Command<S> command; // null: input may not end here
    public final Predicate<S> requirement;
    public final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
    }
}
