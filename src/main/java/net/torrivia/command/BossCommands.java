/*
 * Builds the single "torrivia" command tree for a Brigadier dispatcher and routes each subcommand
 * to a method on the Challenge returned by Challenge.of for the source's method_9211 value. A bare
 * "/torrivia" prints help lines. Start, timeskip, force-spawn, reset and harvest share one
 * requires predicate, while return, home and finale have none. register must be called with the
 * dispatcher before any of these subcommands can run.
 */
package net.torrivia.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.torrivia.game.Challenge;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public final class BossCommands {

    /**
     * The private, empty constructor keeps the class from being instantiated, so it is used only
     * through its static methods.
     */
    private BossCommands() {
    }

    /**
     * Registers the whole tree in one dispatcher.register call. Each handler calls Challenge.of
     * when the command runs, not at registration, and its int return value becomes the command's
     * result.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // "return" and "home" are two literals bound to the same returnHome call, so both names
        // behave identically. The integer arguments are range-checked by IntegerArgumentType
        // before executes runs, so "/torrivia timeskip 0" or "/torrivia harvest 6" is rejected
        // during parsing and never reaches Challenge.
        dispatcher.register(
                class_2170.method_9247("torrivia")
                        .executes(ctx -> help(ctx.getSource()))
                        .then(class_2170.method_9247("return")
                                .executes(ctx -> Challenge.of(ctx.getSource().method_9211())
                                        .returnHome(ctx.getSource())))
                        .then(class_2170.method_9247("home")
                                .executes(ctx -> Challenge.of(ctx.getSource().method_9211())
                                        .returnHome(ctx.getSource())))
                        .then(class_2170.method_9247("start")
                                .requires(src -> class_2170.field_31839.method_75022(src.method_75037()))
                                .executes(ctx -> Challenge.of(ctx.getSource().method_9211())
                                        .start(ctx.getSource())))
                        .then(class_2170.method_9247("timeskip")
                                .requires(src -> class_2170.field_31839.method_75022(src.method_75037()))
                                .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 86400))
                                        .executes(ctx -> Challenge.of(ctx.getSource().method_9211())
                                                .timeSkip(ctx.getSource(),
                                                        IntegerArgumentType.getInteger(ctx, "seconds")))))
                        .then(class_2170.method_9247("force-spawn")
                                .requires(src -> class_2170.field_31839.method_75022(src.method_75037()))
                                .executes(ctx -> Challenge.of(ctx.getSource().method_9211())
                                        .forceSpawn(ctx.getSource())))
                        .then(class_2170.method_9247("reset")
                                .requires(src -> class_2170.field_31839.method_75022(src.method_75037()))
                                .executes(ctx -> Challenge.of(ctx.getSource().method_9211())
                                        .reset(ctx.getSource(), true)))
                        .then(class_2170.method_9247("harvest")
                                .requires(src -> class_2170.field_31839.method_75022(src.method_75037()))
                                .then(class_2170.method_9244("stage", IntegerArgumentType.integer(1, 5))
                                        .executes(ctx -> Challenge.of(ctx.getSource().method_9211())
                                                .harvest(ctx.getSource(),
                                                        IntegerArgumentType.getInteger(ctx, "stage")))))
                        .then(class_2170.method_9247("finale")
                                .executes(ctx -> Challenge.of(ctx.getSource().method_9211())
                                        .startFinale(ctx.getSource())))
        );
    }

    /**
     * Sends one heading line followed by seven command descriptions to the source, then returns 1
     * as the command result. The text is fixed strings rather than being read from the registered
     * tree, so adding or renaming a subcommand in register also needs a matching line here.
     */
    private static int help(class_2168 source) {
        source.method_9226(() -> class_2561.method_43470("Boss Challenge commands").method_27692(class_124.field_1065), false);
        source.method_9226(() -> class_2561.method_43470("/torrivia start — lock border, then 5 minutes until stage 1"), false);
        source.method_9226(() -> class_2561.method_43470("/torrivia return — leave the vault and go back to the arena"), false);
        source.method_9226(() -> class_2561.method_43470("/torrivia finale — after the Nether boss, fight the End dragon"), false);
        source.method_9226(() -> class_2561.method_43470("/torrivia timeskip <seconds> — skip the running 5-minute timer"), false);
        source.method_9226(() -> class_2561.method_43470("/torrivia force-spawn — skip timer and spawn the next boss"), false);
        source.method_9226(() -> class_2561.method_43470("/torrivia reset — wipe bosses, timers, and return to Phase 1"), false);
        source.method_9226(() -> class_2561.method_43470("/torrivia harvest <1-5> — spawn that boss, kill it, drop its vault loot"), false);
        return 1;
    }
}
