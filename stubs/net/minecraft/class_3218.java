// Stand-in for Minecraft's ServerWorld (entity lookups, the spawn point; particles do nothing).
package net.minecraft;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public static final class_2338 field_25144 = new class_2338(100, 49, 0);

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(server, key);
    }

    /** A copy: the mod may discard or move entities while it walks them. */
    public Iterable<class_1297> method_27909() {
        return new ArrayList<>(entities);
    }

    public class_1297 method_66347(UUID id) {
        for (class_1297 entity : entities) if (entity.method_5667().equals(id)) return entity;
        return null;
    }

    public void method_65096(class_2398 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { }

    /**
     * Always (0, 64, 0) here; a real world returns its stored spawn.
     */
    public SpawnPoint method_74854() {
        return new SpawnPoint(new class_2338(0, 64, 0));
    }
}
