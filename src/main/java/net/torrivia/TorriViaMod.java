/*
 * Wires the boss challenge into the server by registering Fabric event listeners that forward
 * commands, ticks, damage, death and respawn to the per-server Challenge object. Block-break,
 * attack and use callbacks consult Challenge.isVaultProtected to refuse interaction inside
 * protected vaults. Challenge.of(server) supplies the state each tick and
 * Challenge.discard(server) drops it when the server stops.
 */
package net.torrivia;

import net.torrivia.command.BossCommands;
import net.torrivia.game.Challenge;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_2246;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TorriViaMod implements ModInitializer {
    public static final String MOD_ID = "torrivia";
    public static final Logger LOGGER = LoggerFactory.getLogger("torrivia");

    @Override
    public void onInitialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> BossCommands.register(dispatcher));
        // Runs at the end of every server tick, so the Challenge for that server is looked up or
        // created on each tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> Challenge.of(server).tick());
        // Pairs with Challenge.of so a later server start in the same process begins from fresh
        // state.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> Challenge.discard(server));
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(Challenge::handleAllowDamage);
        ServerLivingEntityEvents.AFTER_DAMAGE.register(Challenge::handleAfterDamage);
        ServerLivingEntityEvents.ALLOW_DEATH.register(Challenge::handleAllowDeath);
        ServerLivingEntityEvents.AFTER_DEATH.register(Challenge::handleAfterDeath);
        // Respawns are forwarded only when the new player's world yields a non-null server.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> { MinecraftServer srv = newPlayer.method_51469().method_8503(); if (srv != null) Challenge.of(srv).onPlayerRespawn(newPlayer); });
        // Returning false from BEFORE cancels the break, so blocks inside a protected vault cannot
        // be broken.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, entity) -> !Challenge.isVaultProtected(world, pos));
        // On the client side this always answers field_5811; on the server side a protected
        // position answers field_5814 instead.
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> world.method_8608() ? class_1269.field_5811 : Challenge.isVaultProtected(world, pos) ? class_1269.field_5814 : class_1269.field_5811);
        // Inside a protected vault chests stay usable, but placing blocks is refused.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> { if (world.method_8608()) return class_1269.field_5811; if (!Challenge.isVaultProtected(world, hit.method_17777())) return class_1269.field_5811; if (world.method_8320(hit.method_17777()).method_27852(class_2246.field_10034)) return class_1269.field_5811; return player.method_5998(hand).method_7909() instanceof class_1747 ? class_1269.field_5814 : class_1269.field_5811; });
        // Logged once, after every listener above has been registered.
        LOGGER.info("Boss Challenge 1.5.0 loaded. Use /torrivia start");
    }
}
