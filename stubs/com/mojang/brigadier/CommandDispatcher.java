// Stand-in for Brigadier's CommandDispatcher (a small working replacement).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

    public void register(LiteralArgumentBuilder<S> command) {
        root.children.add(command.build());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Input is split on whitespace, so each argument takes exactly one word, unlike Brigadier,
        // which parses with a StringReader and lets argument types such as greedy strings span
        // several words.
        for (String word : input.trim().split("\\s+")) {
            if (!word.isEmpty()) node = child(node, word, source, arguments);
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(new CommandContext<>(source, arguments));
    }

    // Literal children first (exact name), then the first argument child that parses the word.
    private CommandNode<S> child(CommandNode<S> node, String word, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        for (CommandNode<S> child : node.children) {
            if (child.type == null && child.name.equals(word) && child.requirement.test(source)) return child;
        }
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.children) {
            if (child.type == null || !child.requirement.test(source)) continue;
            try {
                arguments.put(child.name, child.type.parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                if (error == null) error = e;
            }
        }
        throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command");
    }
}
