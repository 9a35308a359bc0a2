/*
 * Gives status effects and flight to players whose armor or main-hand items carry a name
 * containing MARK. At each server tick end, every online player's four armor slots and held item
 * are checked. Each relic piece adds its own effects, and all four together add more effects,
 * flight and particles. Flight is removed when the set breaks. A separate damage hook makes
 * relic-wielding players apply an effect to their target, call method_6025 on themselves and spawn
 * particles; errors in both hooks are swallowed.
 */
package net.torrivia;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1656;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2398;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

public class RelicPowers implements ModInitializer {
    /**
     * Matched with case-sensitive String.contains: "Sovereign Helm" counts, "sovereign helm" does
     * not.
     */
    public static final String MARK = "Sovereign";

    @Override
    public void onInitialize() {
        ServerTickEvents.END_SERVER_TICK.register(RelicPowers::tickServer);
        ServerLivingEntityEvents.AFTER_DAMAGE.register(RelicPowers::afterDamage);
        TorriViaMod.LOGGER.info("Sovereign relic powers ready.");
    }

    public static void tickServer(MinecraftServer server) {
        try {
            // One try wraps the loop, so a throw for one player skips all later players for that
            // tick.
            for (class_3222 player : server.method_3760().method_14571()) tickPlayer(player);
        } catch (Throwable ignored) {}
    }

    private static void tickPlayer(class_3222 player) {
        boolean head = isRelic(player.method_6118(class_1304.field_6169));
        boolean chest = isRelic(player.method_6118(class_1304.field_6174));
        boolean legs = isRelic(player.method_6118(class_1304.field_6172));
        boolean feet = isRelic(player.method_6118(class_1304.field_6166));
        // count is only compared against 4; two pieces grant nothing beyond their own per-piece
        // effects.
        int count = (head ? 1 : 0) + (chest ? 1 : 0) + (legs ? 1 : 0) + (feet ? 1 : 0);
        // Effects are re-added every tick with the same arguments, so they keep renewing while the
        // piece is worn; the number passed is the amplifier.
        if (head) { effect(player, class_1294.field_5925, 0); effect(player, class_1294.field_5923, 0); effect(player, class_1294.field_5927, 0); }
        if (chest) { effect(player, class_1294.field_5918, 1); effect(player, class_1294.field_5907, 0); effect(player, class_1294.field_5898, 2); }
        if (legs) { effect(player, class_1294.field_5904, 1); effect(player, class_1294.field_5913, 1); }
        if (feet) { effect(player, class_1294.field_5906, 0); effect(player, class_1294.field_5900, 0); }
        class_1799 held = player.method_6047();
        if (isRelic(held)) { effect(player, class_1294.field_5917, 2); effect(player, class_1294.field_5910, 1); }
        class_1656 abilities = player.method_31549();
        // Flight is only changed for players who pass both tests, so others keep whatever flight
        // state they had.
        boolean survival = !abilities.field_7477 && player.method_68876() != class_1934.field_9219;
        // The full set grants flight; it is taken away again once a piece comes off.
        if (count == 4) {
            effect(player, class_1294.field_5924, 2); effect(player, class_1294.field_5922, 0); effect(player, class_1294.field_5910, 1);
            // The grant runs once, when field_7478 is still false, instead of every tick.
            if (survival && !abilities.field_7478) { abilities.field_7478 = true; abilities.method_7248(0.08F); player.method_7355(); }
            aura(player);
        } else if (survival && abilities.field_7478) {
            // This clears field_7478 for any qualifying player without the full set, whatever set
            // it, then passes 0.05F instead of 0.08F.
            abilities.field_7478 = false; abilities.field_7479 = false; abilities.method_7248(0.05F); player.method_7355();
        }
    }

    public static void afterDamage(class_1309 target, class_1282 source, float baseDamage, float actualDamage, boolean blocked) {
        try {
            // Only damage whose method_5529 result is a class_1657 counts, and that player's main
            // hand must hold a relic.
            if (!(source.method_5529() instanceof class_1657 player)) return;
            if (!isRelic(player.method_6047())) return;
            effect(target, class_1294.field_5920, 1);
            player.method_6025(2.0F);
            if (player instanceof class_3222 sp) {
                var world = sp.method_51469();
                // Eighteen particles are spawned one block above the target's position, only when
                // the attacker is a class_3222.
                world.method_65096(class_2398.field_11209, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 18, 0.35, 0.55, 0.35, 0.02);
            }
        } catch (Throwable ignored) {}
    }

    public static boolean isRelic(class_1799 stack) {
        // Empty or null stacks, and those with a null name, never count as relics.
        if (stack == null || stack.method_7960()) return false;
        try { var name = stack.method_65130(); if (name == null) return false; String value = name.getString(); return value != null && value.contains(MARK); } catch (Throwable ignored) { return false; }
    }

    private static void effect(class_1309 entity, class_6880<class_1291> type, int amplifier) {
        // Every effect uses the same fixed duration value and the flags false, false, true; only
        // type and amplifier vary.
        entity.method_6092(new class_1293(type, 80, amplifier, false, false, true));
    }

    private static void aura(class_3222 player) {
        try {
            // Particles center 1.05 above the player's position, and the third burst sits 0.2
            // higher still.
            var world = player.method_51469(); double x = player.method_23317(); double y = player.method_23318() + 1.05; double z = player.method_23321();
            world.method_65096(class_2398.field_11207, x, y, z, 6, 0.35, 0.55, 0.35, 0.0);
            world.method_65096(class_2398.field_11215, x, y, z, 4, 0.25, 0.4, 0.25, 0.4);
            world.method_65096(class_2398.field_11209, x, y + 0.2, z, 2, 0.2, 0.3, 0.2, 0.01);
        } catch (Throwable ignored) {}
    }
}
