// Stand-in for Minecraft's dedicated server start: loads the mod from fabric.mod.json, lets players join, reads console lines.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.ChestBlockEntity;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

public final class Main {
    /** Like Fabric Loader, the mod's entrypoints run once per process, whatever number of servers it starts. */
    private static boolean modLoaded;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(args.length == 0 ? new String[] {"Steve"} : args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                run(server, line.trim());
            } catch (RuntimeException e) {
                System.out.println("[host] could not run '" + line.trim() + "': " + e);
            }
        }
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }

    /** Creates the server, loads the mod's main entrypoints, registers its commands and lets the players join. */
    public static MinecraftServer start(String... players) {
        if (!modLoaded) {
            try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
                // Each main entrypoint must be a plain class-name string, built with its
                // no-argument constructor; Fabric Loader also accepts an object with an adapter
                // and a value, which getAsString rejects here.
                for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                    ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
                }
            } catch (Exception e) {
                throw new IllegalStateException("Could not load the mod from fabric.mod.json", e);
            }
            modLoaded = true;
        }
        MinecraftServer server = new MinecraftServer();
        // The registry access and the environment are passed as null here, whereas Fabric hands
        // callbacks a real CommandRegistryAccess and RegistrationEnvironment.
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommandDispatcher(), null, null);
        for (String name : players) server.join(name);
        return server;
    }

    /** One console line (see HOST.md, section 4). */
    public static void run(MinecraftServer server, String line) {
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "tick" -> { for (int i = Integer.parseInt(w[1]); i > 0; i--) server.tick(); }
            case "op" -> { player(server, w[1]).permissionLevel = 4; System.out.println("[console] Made " + w[1] + " a server operator"); }
            case "damage" -> damage(server, w);
            case "break" -> breakBlock(player(server, w[1]), pos(w, 2));
            case "use" -> use(player(server, w[1]), pos(w, 2));
            case "equip" -> equip(player(server, w[1]), w[2], pos(w, 3), Integer.parseInt(w[6]));
            case "data" -> System.out.println("[host] " + player(server, w[1]));
            case "worldborder" -> System.out.println("[console] World border: " + server.method_30002().method_8621());
            default -> {
                if (w[0].endsWith(":")) {
                    class_3222 player = player(server, w[0].substring(0, w[0].length() - 1));
                    command(new class_2168(server, player, player.permissionLevel), line.substring(w[0].length()).trim());
                } else {
                    command(new class_2168(server, null, 4), line);
                }
            }
        }
    }

    private static void command(class_2168 source, String command) {
        try {
            source.method_9211().getCommandDispatcher().execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    private static class_3222 player(MinecraftServer server, String name) {
        for (class_3222 player : server.method_3760().method_14571()) if (player.method_5820().equals(name)) return player;
        throw new IllegalArgumentException("no player named " + name);
    }

    private static class_2338 pos(String[] w, int from) {
        return new class_2338(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    /** damage <player | @e[tag=T]> <amount> [by <player>] */
    private static void damage(MinecraftServer server, String[] w) {
        class_3222 by = w.length > 4 ? player(server, w[4]) : null;
        List<class_1309> targets = new ArrayList<>();
        if (w[1].startsWith("@e[tag=")) {
            String tag = w[1].substring(7, w[1].length() - 1);
            for (class_3218 world : server.method_3738()) {
                for (class_1297 entity : world.method_27909()) if (entity instanceof class_1309 living && entity.method_5752().contains(tag)) targets.add(living);
            }
        } else {
            targets.add(player(server, w[1]));
        }
        for (class_1309 target : targets) {
            class_3218 world = (class_3218) target.method_73183();
            class_1282 source = by != null ? world.method_48963().method_48812(by) : new class_1282(null);
            target.method_64397(world, source, Float.parseFloat(w[2]));
        }
        System.out.println("[host] damaged " + targets.size() + " entities");
    }

    private static void breakBlock(class_3222 player, class_2338 pos) {
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);
        // Only a FAIL result stops the break here, and PlayerBlockBreakEvents AFTER and CANCELED
        // are never fired; in Fabric any non-PASS attack result ends the attack, and those events
        // follow a break or a refusal.
        if (AttackBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, pos, class_2350.UP) == class_1269.field_5814
                || !PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, world.method_8321(pos))) {
            System.out.println("[host] " + player.method_5820() + " could not break " + state + " at " + pos);
            return;
        }
        world.method_8650(pos, false);
        System.out.println("[host] " + player.method_5820() + " broke " + state + " at " + pos);
    }

    private static void use(class_3222 player, class_2338 pos) {
        class_3218 world = player.method_51469();
        // Only FAIL counts as a refusal here, so a SUCCESS result still falls through to the chest
        // listing or block placing below, whereas Fabric skips vanilla handling for any non-PASS
        // result.
        if (UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, new class_3965(pos)) == class_1269.field_5814) {
            System.out.println("[host] " + player.method_5820() + " could not use " + world.method_8320(pos) + " at " + pos);
        } else if (world.method_8321(pos) instanceof ChestBlockEntity chest) {
            for (int slot = 0; slot < chest.method_5439(); slot++) {
                if (!chest.getStack(slot).method_7960()) System.out.println("[" + player.method_5820() + " chest] #" + slot + " " + chest.getStack(slot));
            }
        } else if (player.method_6047().method_7909() instanceof class_1747 item) {
            world.method_8501(pos.method_10084(), item.getBlock().method_9564());
            System.out.println("[host] " + player.method_5820() + " placed " + item.getBlock() + " at " + pos.method_10084());
        }
    }

    /** equip <player> <head|chest|legs|feet|mainhand> <x> <y> <z> <index>: takes that chest slot's stack. */
    private static void equip(class_3222 player, String slotName, class_2338 pos, int index) {
        ChestBlockEntity chest = (ChestBlockEntity) player.method_51469().method_8321(pos);
        class_1304 slot = switch (slotName) {
            case "head" -> class_1304.field_6169;
            case "chest" -> class_1304.field_6174;
            case "legs" -> class_1304.field_6172;
            case "feet" -> class_1304.field_6166;
            default -> class_1304.field_6173;
        };
        player.method_5673(slot, chest.getStack(index));
        chest.method_5447(index, class_1799.field_8037);
        System.out.println("[host] " + player.method_5820() + " equipped " + player.method_6118(slot) + " (" + slotName + ")");
    }
}
