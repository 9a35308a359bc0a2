// Stand-in for Minecraft's ServerPlayerEntity (permission level, game mode; a dead player respawns at once at the overworld spawn).
package net.minecraft;

import java.util.Set;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);
    /** 0, or 4 once the server console ops the player. */
    public int permissionLevel;
    private class_1934 gameMode = class_1934.field_9215;

    public class_3222(class_3218 world, String name) {
        super(world, name);
    }

    public class_3218 method_51469() { return (class_3218) method_73183(); }
    public class_1934 method_68876() { return gameMode; }

    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        class_1656 abilities = method_31549();
        abilities.field_7477 = mode == class_1934.field_9220;
        abilities.field_7478 = abilities.field_7477 || mode == class_1934.field_9219;
        abilities.field_7479 = mode == class_1934.field_9219;
        return true;
    }

    @Override
    void die() {
        effects.clear();
        method_6033(method_6063());
        class_3218 overworld = world.method_8503().method_30002();
        class_2338 spawn = overworld.method_74854().method_74897();
        method_48105(overworld, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, Set.of(), method_36454(), method_36455(), true);
        // The same player object respawns at once and is passed as both the old and the new
        // player, whereas the game creates a new player entity on respawn.
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(this, this, false);
    }

    /** What the host's `data` line prints. */
    @Override
    public String toString() {
        class_1656 abilities = method_31549();
        return method_5820() + " in " + world + " at " + x + " " + y + " " + z + ", " + gameMode + ", health " + method_6032()
            + ", allowFlying " + abilities.field_7478 + ", flying " + abilities.field_7479 + ", effects " + effects.values()
            + ", equipment " + equipment + ", inventory " + method_31548();
    }
}
