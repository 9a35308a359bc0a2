// Stand-in for Minecraft's MinecraftServer: an overworld, a nether and an end, the players, the commands and the tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.RegistryManager;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final RegistryManager registries = new RegistryManager();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() {
        // The real server builds its worlds from saved level data and the dimension registry; this
        // stub always creates just these three.
        for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            worlds.put(key, new class_3218(this, key));
        }
    }

    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public Iterable<class_3218> method_3738() { return worlds.values(); }
    public class_3324 method_3760() { return playerManager; }
    public RegistryManager method_30611() { return registries; }
    public CommandDispatcher<class_2168> getCommandDispatcher() { return dispatcher; }

    /** A player joins at the overworld spawn point. */
    public class_3222 join(String name) {
        class_3218 overworld = method_30002();
        class_2338 spawn = overworld.method_74854().method_74897();
        class_3222 player = new class_3222(overworld, name);
        player.method_48105(overworld, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, java.util.Set.of(), 0f, 0f, true);
        overworld.method_8649(player);
        playerManager.method_14571().add(player);
        return player;
    }

    /** Entities age and count their effects down (the Wither shows its bar), then END_SERVER_TICK fires. */
    public void tick() {
        for (class_3218 world : worlds.values()) {
            for (class_1297 entity : world.method_27909()) entity.tick();
        }
        // Fabric's real server also fires START_SERVER_TICK before the worlds tick; this stub
        // fires only the end event.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
