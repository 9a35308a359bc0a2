package net.torrivia;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChestBlockEntity;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.torrivia.game.Challenge;

/** A stand-in server with the mod loaded as the start loads it, driven by console lines. */
final class Game {
    /** What loading the mod (once per process, as Fabric Loader does) wrote to the log. */
    static final String LOAD_LOG;

    static {
        // The first start loads the mod. Its stderr goes into LOAD_LOG and is restored even if
        // start throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            Main.start();
        } finally {
            System.setErr(err);
        }
        LOAD_LOG = log.toString(StandardCharsets.UTF_8);
    }

    final MinecraftServer server;

    Game(String... players) {
        // Each Game starts its own server with these players online.
        server = Main.start(players);
    }

    /** Runs console lines; returns what they printed. */
    String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Everything the lines print to stdout is collected, and stdout is restored even if a line
        // throws.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) Main.run(server, line);
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** Starts the challenge and wins the four overworld fights: the Nether prep is on. */
    Game toNetherPrep() {
        run("torrivia start");
        // 10000 damage kills any stage's boss in one hit. The tick lets the kill take effect
        // before the next force-spawn.
        for (int stage = 1; stage <= 4; stage++) run("torrivia force-spawn", "damage @e[tag=torrivia_boss] 10000", "tick 1");
        return this;
    }

    /** Then wins the Nether fight too: the finale is unlocked. */
    Game toFinalePrep() {
        toNetherPrep().run("torrivia force-spawn", "damage @e[tag=torrivia_boss] 10000", "tick 1");
        return this;
    }

    class_3222 player(String name) {
        // Throws when no online player has that name.
        return server.method_3760().method_14571().stream().filter(p -> p.method_5820().equals(name)).findFirst().orElseThrow();
    }

    List<class_1309> tagged(String tag) {
        List<class_1309> found = new ArrayList<>();
        // Scans every world, so bosses in the Nether or the End are found too.
        for (class_3218 world : server.method_3738()) {
            for (class_1297 entity : world.method_27909()) if (entity instanceof class_1309 living && entity.method_5752().contains(tag)) found.add(living);
        }
        return found;
    }

    class_1309 boss() {
        return tagged(Challenge.TAG_BOSS).get(0);
    }

    /** The stacks of the overworld chest at x y z, as the host prints them. */
    List<String> chest(int x, int y, int z) {
        // Throws if the block at x y z has no chest block entity.
        ChestBlockEntity chest = (ChestBlockEntity) server.method_30002().method_8321(new class_2338(x, y, z));
        List<String> stacks = new ArrayList<>();
        for (int slot = 0; slot < chest.method_5439(); slot++) if (!chest.getStack(slot).method_7960()) stacks.add(chest.getStack(slot).toString());
        return stacks;
    }

    /** The first vault chest. */
    List<String> vaultChest() {
        return chest(1_000_001, 180, 1_000_001);
    }

    /** The challenge's own boss bar, or null. */
    Object challengeBar() throws ReflectiveOperationException {
        // Found by reflection, so renaming the field fails only at run time.
        Field bar = Challenge.class.getDeclaredField("bossBar");
        bar.setAccessible(true);
        return bar.get(Challenge.of(server));
    }
}
