// Stand-in for Minecraft's ServerCommandSource (the console or a player, with a permission level; feedback is printed).
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int permissionLevel;

    public class_2168(MinecraftServer server, class_3222 player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer method_9211() { return server; }
    public class_3222 method_44023() { return player; }
    public int method_75037() { return permissionLevel; }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // Feedback is printed, and the broadcast-to-ops flag is ignored, instead of being sent
        // through the source's output.
        System.out.println("[" + name() + "] " + feedback.get().getString());
    }

    public void method_9213(class_2561 error) {
        System.out.println("[" + name() + " error] " + error.getString());
    }

    private String name() {
        return player == null ? "console" : player.method_5820();
    }
}
