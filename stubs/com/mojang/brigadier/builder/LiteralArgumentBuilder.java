// Stand-in for Brigadier's LiteralArgumentBuilder (a small working replacement).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private LiteralArgumentBuilder(String name) { super(name, null); }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }

    /**
     * Returns a plain CommandNode, not Brigadier's LiteralCommandNode.
     */
    @Override public CommandNode<S> build() { return node(); }
}
