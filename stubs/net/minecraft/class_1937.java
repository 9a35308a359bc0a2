// Stand-in for Minecraft's World: blocks in a map over flat stone ground (top at y 64), entities in a list, a border.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public static final class_5321<class_1937> field_25179 = dimension("overworld");
    public static final class_5321<class_1937> field_25180 = dimension("the_nether");
    public static final class_5321<class_1937> field_25181 = dimension("the_end");
    private static final class_2680 STONE = new class_2248("stone").method_9564();

    public final class_5819 field_9229 = new class_5819();
    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    private final class_2784 border = new class_2784();
    private final class_8109 damageSources = new class_8109();

    public class_1937(MinecraftServer server, class_5321<class_1937> key) {
        this.server = server;
        this.key = key;
    }

    private static class_5321<class_1937> dimension(String path) {
        return new class_5321<>(class_2960.method_60655("minecraft", "dimension"), class_2960.method_60655("minecraft", path));
    }

    public class_5321<class_1937> method_27983() { return key; }
    public boolean method_8608() { return false; }
    public MinecraftServer method_8503() { return server; }
    public class_2784 method_8621() { return border; }
    public class_8109 method_48963() { return damageSources; }
    public int method_31607() { return -64; }
    public int method_31600() { return 319; }
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        return pos.method_10264() < 64 ? STONE : class_2246.field_10124.method_9564();
    }

    /** A chest gets its 27-slot block entity; anything else set there removes it. */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        // This always returns true, even when the state is unchanged, whereas World returns false
        // then.
        blocks.put(pos, state);
        if (state.method_27852(class_2246.field_10034)) blockEntities.put(pos, new ChestBlockEntity());
        else blockEntities.remove(pos);
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8501(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    /**
     * The heightmap type is ignored: the scan stops at any non-air block, counting down from the
     * top.
     */
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        for (int y = method_31600(); y >= method_31607(); y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
        }
        return method_31607();
    }

    /**
     * No sound is played here.
     */
    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { }

    @Override
    public String toString() {
        return key.toString();
    }
}
