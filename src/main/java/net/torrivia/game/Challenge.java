/*
 * Runs a boss challenge for one server as a phase machine advanced by tick(), which the caller
 * must invoke once per server tick. Commands start, skip, force, reset or jump phases, and the
 * static damage and death hooks report kills back through the pendingVictory flag. A countdown and
 * a smooth world-border expansion lead to four timed prep-and-fight rounds in the overworld and a
 * fifth in the Nether. Each kill fills a remote vault room with loot chests and moves every online
 * player there in a game mode that is saved and later restored. After the Nether round, an End
 * finale re-kits players and spawns a tagged dragon; its death hands out egg items and opens a
 * last vault. All state lives on one Challenge per MinecraftServer, held in a weak map.
 */
package net.torrivia.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1439;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1581;
import net.minecraft.class_1584;
import net.minecraft.class_1632;
import net.minecraft.class_1639;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2784;
import net.minecraft.class_2902;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * The whole boss-challenge state machine plus the End finale and Win Vault.
 *
 * Timeline:
 *   start -> countdown -> border expands -> stage1 boss -> vault -> /return
 *   -> stage2 boss -> vault -> /return -> stage3 boss -> vault -> /return
 *   -> stage4 boss -> vault -> /return -> nether boss -> vault -> /return
 *   -> /finale -> Ender Dragon (dragon kit) -> dragon egg -> complete
 */
public final class Challenge {
    /** Marker tag for bosses. */
    public static final String TAG_BOSS = "torrivia_boss";
    /**
     * Minions, the finale dragon and the five kind tags are told apart by these strings;
     * clearBosses removes anything carrying TAG_BOSS, TAG_MINION or TAG_DRAGON.
     */
    public static final String TAG_MINION = "torrivia_minion";
    public static final String TAG_DRAGON = "torrivia_dragon";
    public static final String KIND_WARLORD = "torrivia_kind_warlord";
    public static final String KIND_VANGUARD = "torrivia_kind_vanguard";
    public static final String KIND_BEHEMOTH = "torrivia_kind_behemoth";
    public static final String KIND_OVERLORD = "torrivia_kind_overlord";
    public static final String KIND_NETHER = "torrivia_kind_nether";

    /**
     * Keyed weakly by server, so a session can be collected once its server object is no longer
     * referenced anywhere else.
     */
    private static final Map<MinecraftServer, Challenge> SESSIONS = new WeakHashMap<>();

    /**
     * Returns the existing session or builds a new IDLE one, so any caller, including the static
     * hooks, may create a session just by asking for it.
     */
    public static Challenge of(MinecraftServer server) {
        return SESSIONS.computeIfAbsent(server, Challenge::new);
    }

    /**
     * Removing the session also takes its boss bar away from players; the border, the vault blocks
     * and any spawned mobs stay in the world.
     */
    public static void discard(MinecraftServer server) {
        Challenge session = SESSIONS.remove(server);
        if (session != null) session.clearBossBar();
    }

    /** True when this position lies inside the protected Win Vault room. */
    public static boolean isVaultProtected(class_1937 world, class_2338 pos) {
        // A null world or position never counts as protected.
        if (world == null || pos == null) return false;
        // Only the one world key compared here is checked; the same coordinates in any other world
        // return false.
        if (world.method_27983() != class_1937.field_25179) return false;
        // The box reaches 8 blocks either way from the vault centre on x and z, one more than the
        // 7-block room radius used by buildVault, and spans y 176 to 190 for a centre at y 180.
        // For example, (1_000_008, 180, 999_992) is inside and (1_000_009, 180, 1_000_000) is not.
        return Math.abs(pos.method_10263() - VAULT.method_10263()) <= 8
            && Math.abs(pos.method_10260() - VAULT.method_10260()) <= 8
            && pos.method_10264() >= VAULT.method_10264() - 4
            && pos.method_10264() <= VAULT.method_10264() + 10;
    }

    /**
     * In a normal game the phases run in declaration order. In IDLE, COMPLETE and PREP_FINALE,
     * tick() only counts tickAge, so only a command (start or startFinale) moves the machine out
     * of them.
     */
    public enum Phase {
        IDLE, COUNTDOWN, EXPANDING,
        PREP_1, FIGHT_1,
        PREP_2, FIGHT_2,
        PREP_3, FIGHT_3,
        PREP_4, FIGHT_4,
        PREP_NETHER, FIGHT_NETHER,
        PREP_FINALE, END_FINALE, FINALE_WAIT,
        COMPLETE
    }

    /**
     * At 20 ticks per second, the rate format() assumes, 200 ticks is the 10-second countdown that
     * start() announces.
     */
    private static final int TICKS_COUNTDOWN = 200;
    /**
     * 300 ticks gives a 15-second border expansion.
     */
    private static final int TICKS_EXPAND = 300;
    /**
     * 6000 ticks is the 5 minutes that beginPrep announces for every round.
     */
    private static final int TICKS_PREP = 6000;
    /** Isolated Win Vault room far from the arena. */
    private static final class_2338 VAULT = new class_2338(1_000_000, 180, 1_000_000);

    private final MinecraftServer server;
    /**
     * Starts IDLE; only start() leaves IDLE.
     */
    private Phase phase = Phase.IDLE;
    /**
     * Ticks left in whichever phase is timed: the countdown, the expansion, the prep rounds and
     * FINALE_WAIT. Fight phases and the End fight set it to 0.
     */
    private int remaining;

    /**
     * Size the border grows back to; start() replaces it with the larger of the current size and
     * 60,000,000.
     */
    private double originalBorder = 59_999_968;
    /**
     * Size the expansion grows from, matching the 20-block border that start() sets.
     */
    private double expandFrom = 20.0;
    /**
     * Default block position used as an "unset" marker: wherever origin still equals it, the code
     * falls back to the world spawn.
     */
    private class_2338 origin = class_2338.field_10980;

    /**
     * UUIDs of the bosses, minions and dragon this session spawned. harvest and tickOverlord read
     * the minions from it, and clearBosses and reset empty it.
     */
    private final Set<UUID> tracked = new HashSet<>();
    /**
     * UUID of the current fight target. findBoss tries it first and handleAfterDeath matches
     * deaths against it, which is how the dragon's death counts even though it carries no boss
     * tag.
     */
    private UUID activeBoss;
    /**
     * Counts every tick() call, idle phases included, and serves as the clock for the Behemoth
     * enrage timer.
     */
    private int tickAge;
    /**
     * Null whenever no bar is shown; only openBossBar creates one.
     */
    private class_3213 bossBar;

    /**
     * Set by handleAfterDeath when a boss dies. It is read on a later tick by the fight branch of
     * tick() or by tickDragons.
     */
    private boolean pendingVictory;
    /**
     * handleAfterDeath ignores deaths while this is false. onBossDefeated clears it, so one kill
     * is handled once and deaths during prep or vault time are ignored.
     */
    private boolean bossSeenAlive;
    /**
     * True from buildVault until the next overworld boss spawns, so respawns in between land in
     * the vault, even after /return.
     */
    private boolean vaultReady;

    /** Tick at which the Stormhide Behemoth was last hurt. */
    private int behemothLastHurtTick = Integer.MIN_VALUE;
    /**
     * True only between a successful dragon spawn and completeFinale; tickDragons skips the
     * victory check while it is false.
     */
    private boolean finaleDragonSpawned;
    /**
     * Set once a tagged dragon is seen alive, so an End with no live dragon before the spawn
     * registers is not read as a win.
     */
    private boolean finaleDragonSeenAlive;
    /**
     * Ticks since the finale began; the victory check waits until this passes 40.
     */
    private int finaleTicks;
    /**
     * Consecutive ticks on which every win condition held. Any tick where one fails resets it to
     * 0, and 40 in a row finishes the finale.
     */
    private int eggStripTicks;

    /**
     * Game mode each player had before their first vault entry, by UUID; restoreMode and
     * restoreModes consume these entries.
     */
    private final Map<UUID, class_1934> savedModes = new HashMap<>();

    private Challenge(MinecraftServer server) {
        this.server = server;
    }

    /* ---------------- public API ---------------- */

    public int start(class_2168 source) {
        // Refuses while a run is in progress; a finished run (COMPLETE) may start again without a
        // reset.
        if (phase != Phase.IDLE && phase != Phase.COMPLETE) {
            source.method_9213(class_2561.method_43470("Challenge already running. Use /torrivia reset first."));
            return 0;
        }
        class_3218 overworld = server.method_30002();
        class_3222 player = source.method_44023();
        // The arena centre is the calling player's block position, or the world spawn when the
        // command comes from a source with no player.
        origin = player != null ? player.method_24515() : spawnPos(overworld);

        class_2784 border = overworld.method_8621();
        // Saves the size to expand back to, never below 60,000,000, so a border shrunk before the
        // start still grows back to at least that.
        originalBorder = Math.max(border.method_11965(), 60_000_000.0);
        // Centres the border on the middle of the origin block (+0.5 on x and z), then shrinks it
        // to 20 blocks wide.
        border.method_11978(origin.method_10263() + 0.5, origin.method_10260() + 0.5);
        border.method_11969(20.0);
        expandFrom = 20.0;

        // Resetting the round flags here lets a COMPLETE session start fresh without /reset;
        // activeBoss and tracked are left as they are.
        phase = Phase.COUNTDOWN;
        remaining = TICKS_COUNTDOWN;
        vaultReady = false;
        finaleDragonSpawned = false;
        finaleDragonSeenAlive = false;
        bossSeenAlive = false;
        pendingVictory = false;

        broadcast(class_2561.method_43470("World Border locked 20x20. Expansion in 10 seconds...").method_27692(class_124.field_1065));
        title(class_2561.method_43470("BOSS CHALLENGE").method_27695(class_124.field_1065, class_124.field_1067),
            class_2561.method_43470("Border expanding in 10s").method_27692(class_124.field_1054));
        // Like the other commands, returns 1 on success and 0 after sending an error to the
        // source.
        return 1;
    }

    public int timeSkip(class_2168 source, int seconds) {
        // Only countdown and prep timers can be skipped; the expansion, fights and finale wait
        // refuse.
        if (!hasTimer()) {
            source.method_9213(class_2561.method_43470("No timer is running."));
            return 0;
        }
        // Seconds become ticks at 20 per second, and the result is floored at 0. With 6000 left,
        // skipping 60 leaves 4800; skipping 400 leaves 0.
        remaining = Math.max(0, remaining - seconds * 20);
        source.method_9226(() -> class_2561.method_43470("Timer skipped by " + seconds + "s."), true);
        // Reaching 0 advances at once rather than on the next tick, so skipping the rest of PREP_2
        // spawns the Hex Archon immediately.
        if (remaining == 0) advance();
        return 1;
    }

    public int forceSpawn(class_2168 source) {
        // During the countdown or expansion, the border jumps straight to full size and the first
        // boss spawns, so the expansion is skipped entirely.
        switch (phase) {
            case COUNTDOWN, EXPANDING, PREP_1 -> { finishExpansion(); spawnStage(1); }
            case PREP_2 -> spawnStage(2);
            case PREP_3 -> spawnStage(3);
            case PREP_4 -> spawnStage(4);
            case PREP_NETHER -> spawnNetherBoss();
            // Fight, finale and idle phases have nothing pending to spawn, so the command returns
            // 0.
            default -> { source.method_9213(class_2561.method_43470("Nothing to force-spawn right now.")); return 0; }
        }
        source.method_9226(() -> class_2561.method_43470("Forced next boss spawn."), true);
        return 1;
    }

    /**
     * Removes every tagged boss, minion and dragon in all worlds, restores saved game modes for
     * online players and clears all round flags; origin and originalBorder are kept.
     */
    public int reset(class_2168 source, boolean announce) {
        clearBosses();
        clearBossBar();
        restoreModes();
        phase = Phase.IDLE;
        remaining = 0;
        activeBoss = null;
        pendingVictory = false;
        bossSeenAlive = false;
        vaultReady = false;
        finaleDragonSpawned = false;
        finaleDragonSeenAlive = false;
        finaleTicks = 0;
        eggStripTicks = 0;
        tracked.clear();

        class_3218 overworld = server.method_30002();
        class_2784 border = overworld.method_8621();
        // With a recorded origin the border is re-centred there; without one, only its size
        // changes.
        if (!origin.equals(class_2338.field_10980)) {
            border.method_11978(origin.method_10263() + 0.5, origin.method_10260() + 0.5);
        }
        // The border is left at 20 blocks, not at its saved size, ready for the next start().
        border.method_11969(20.0);

        // The broadcast is optional, but the command feedback below is always sent.
        if (announce) {
            broadcast(class_2561.method_43470("Challenge reset to Phase 1. Run /torrivia start.").method_27692(class_124.field_1061));
        }
        source.method_9226(() -> class_2561.method_43470("Boss Challenge reset."), true);
        return 1;
    }

    public int harvest(class_2168 source, int stage) {
        // Accepts stages 1 to 5, where 5 means the Nether boss.
        if (stage < 1 || stage > 5) {
            source.method_9213(class_2561.method_43470("Stage must be 1, 2, 3, 4 or 5."));
            return 0;
        }
        class_3222 player = source.method_44023();
        // Spawns in the calling player's world at their feet; with no player, it uses the default
        // overworld and the arena spot.
        class_3218 world = player != null ? player.method_51469() : server.method_30002();
        class_2338 pos = player != null ? player.method_24515() : findArena(world);

        // Uses the same spawn methods as a real fight, so stage 4 also adds minions to tracked and
        // stage 3 restarts the enrage clock.
        class_1308 boss = switch (stage) {
            case 1 -> spawnWarlord(world, pos);
            case 2 -> spawnVanguard(world, pos);
            case 3 -> spawnBehemoth(world, pos);
            case 4 -> spawnOverlord(world, pos);
            default -> spawnWitherLord(world, pos);
        };
        if (boss != null) {
            world.method_65096(class_2398.field_11236, boss.method_23317(), boss.method_23318() + 1.0, boss.method_23321(),
                1, 0.0, 0.0, 0.0, 0.0);
            world.method_43128(null, boss.method_23317(), boss.method_23318(), boss.method_23321(),
                class_3417.field_15152.comp_349(), class_3419.field_15251, 1.2f, 1.0f);
            // The boss is removed right after the particle and sound play, so no fight takes
            // place.
            boss.method_31472();
        }
        // Iterates over a copy of the set. Only entries carrying TAG_MINION are removed, and the
        // whole set is emptied right after.
        for (UUID mobId : List.copyOf(tracked)) {
            class_1297 minion = lookupEntity(mobId);
            if (minion != null && minion.method_5752().contains(TAG_MINION)) minion.method_31472();
        }
        tracked.clear();
        activeBoss = null;
        // The phase does not change, so harvesting never advances the challenge; it only builds
        // the vault with that stage's loot and sends players there.
        openVault(lootFor(stage));
        source.method_9226(() -> class_2561.method_43470("Harvested stage " + stage + " boss. Loot is in the vault.")
            .method_27692(class_124.field_1065), true);
        return 1;
    }

    public int returnHome(class_2168 source) {
        class_3218 overworld = server.method_30002();
        // Falls back to the world spawn when no origin was recorded.
        class_2338 dest = origin.equals(class_2338.field_10980) ? spawnPos(overworld) : origin;
        int y = dest.method_10264();
        double x = dest.method_10263() + 0.5;
        double z = dest.method_10260() + 0.5;
        int moved = 0;
        for (class_3222 player : server.method_3760().method_14571()) {
            // Each player's mode is restored before the teleport, so they leave the vault's mode.
            // Every online player is moved, not just the caller.
            restoreMode(player);
            player.method_48105(overworld, x, y, z, Set.of(), player.method_36454(), player.method_36455(), true);
            player.method_7353(class_2561.method_43470(
                "Returned to the arena. Type /torrivia finale when you are ready for The End.")
                .method_27692(class_124.field_1065), false);
            moved++;
        }
        // Returns 0 only when nobody is online; the phase is unchanged either way.
        if (moved == 0) {
            source.method_9213(class_2561.method_43470("No players to teleport."));
            return 0;
        }
        // Copied into an effectively final local so the feedback lambda can use it.
        int movedCount = moved;
        source.method_9226(() -> class_2561.method_43470("Returned " + movedCount + " player(s) to the arena."), true);
        return 1;
    }

    public int startFinale(class_2168 source) {
        // Refuses while a finale is running, so a second dragon is not spawned over the first.
        if (phase == Phase.END_FINALE || phase == Phase.FINALE_WAIT) {
            source.method_9213(class_2561.method_43470("The End finale is already running. Fight the dragon!"));
            return 0;
        }
        // Only PREP_FINALE, reached after the Nether win, or COMPLETE, for a replay, may start the
        // finale.
        if (phase != Phase.PREP_FINALE && phase != Phase.COMPLETE) {
            source.method_9213(class_2561.method_43470(
                "The End finale unlocks after the Nether Wither. Beat all four overworld bosses and the Nether fight first."));
            return 0;
        }
        if (!startEndFinale()) {
            source.method_9213(class_2561.method_43470("Could not start the End finale. Try again."));
            return 0;
        }
        source.method_9226(() -> class_2561.method_43470("Teleporting to The End... fight the Ender Dragon!"), true);
        return 1;
    }

    /* ---------------- game loop ---------------- */

    public void tick() {
        // Counts every call, including in the idle phases skipped below.
        tickAge++;
        // These phases wait for a command; nothing else runs, not even the HUD or boss bar
        // refresh.
        if (phase == Phase.IDLE || phase == Phase.COMPLETE || phase == Phase.PREP_FINALE) return;

        // Countdown and prep phases lose one tick. At zero, remaining is pinned to 0 and advance()
        // moves on to the next phase.
        if (hasTimer()) {
            remaining--;
            if (remaining <= 0) {
                remaining = 0;
                advance();
            }
        } else if (phase == Phase.EXPANDING) {
            remaining--;
            smoothExpand();
            if (remaining <= 0) { finishExpansion(); beginPrep(1); }
        } else if (isFight()) {
            tickFight();
            if (pendingVictory) { pendingVictory = false; onBossDefeated(); }
        } else if (phase == Phase.END_FINALE) {
            tickDragons();
        } else if (phase == Phase.FINALE_WAIT) {
            remaining--;
            if (remaining <= 0) finishVictoryVault();
        }
        // In active phases the HUD text goes out every tick, and refreshBossBar adds players who
        // joined mid-fight.
        tickHud();
        refreshBossBar();
    }

    /* ---------------- respawn / event hooks ---------------- */

    public void onPlayerRespawn(class_3222 player) {
        // Ignored only in IDLE; in COMPLETE, respawning players still get the effects and a
        // teleport.
        if (phase == Phase.IDLE) return;
        // Short protective effects after respawning.
        player.method_6092(new class_1293(class_1294.field_5907, 100, 4, true, false));
        player.method_6092(new class_1293(class_1294.field_5924, 80, 1, true, false));
        // The destination follows the phase: the End pad during the finale, the Nether pad during
        // the Nether round, the vault while vaultReady is set, and otherwise the arena origin or
        // the world spawn.
        if (phase == Phase.END_FINALE || phase == Phase.FINALE_WAIT) {
            class_3218 end = server.method_3847(class_1937.field_25181);
            if (end != null) {
                // The same End pad position that startEndFinale uses, so respawned players land
                // where the finale began, facing yaw 90.
                class_2338 pad = class_3218.field_25144;
                player.method_48105(end, pad.method_10263() + 0.5, pad.method_10264(), pad.method_10260() + 0.5, Set.of(), 90f, 0f, true);
            }
        } else if (phase == Phase.FIGHT_NETHER || phase == Phase.PREP_NETHER) {
            class_3218 nether = server.method_3847(class_1937.field_25180);
            if (nether != null) {
                // Recomputed from the heightmap each time; players land one block higher than the
                // y spawnNetherBoss teleports them to.
                class_2338 pad = netherPad(nether);
                player.method_48105(nether, pad.method_10263() + 0.5, pad.method_10264() + 1, pad.method_10260() + 0.5,
                    Set.of(), player.method_36454(), player.method_36455(), true);
            }
        } else if (vaultReady) {
            // The one-argument overload places the player by the vault centre rather than by the
            // first chest.
            teleportOneToVault(player);
        } else {
            class_3218 overworld = server.method_30002();
            class_2338 dest = origin.equals(class_2338.field_10980) ? spawnPos(overworld) : origin;
            player.method_48105(overworld, dest.method_10263() + 0.5, dest.method_10264(), dest.method_10260() + 0.5,
                Set.of(), player.method_36454(), player.method_36455(), true);
        }
        // Sent on every respawn outside IDLE, whichever destination was chosen.
        player.method_7353(class_2561.method_43470("Challenge continues. Returning you to the fight.       ")
            .method_27692(class_124.field_1054), false);
    }

    /** Damage is never cancelled here. */
    public static boolean handleAllowDamage(class_1309 entity, class_1282 source, float amount) {
        // Always true, so every hit goes through; the parameters are unused.
        return true;
    }

    public static void handleAfterDamage(class_1309 entity, class_1282 source, float base,
                                         float taken, boolean blocked) {
        // Records the session's tickAge whenever a Behemoth-tagged entity takes damage, blocked
        // hits included, which restarts the enrage clock in tickBehemoth. The world test and the
        // null-server check keep this to worlds that yield a server.
        if (entity.method_5752().contains(KIND_BEHEMOTH) && !entity.method_73183().method_8608()) {
            MinecraftServer server = entity.method_73183().method_8503();
            if (server != null) {
                Challenge challenge = of(server);
                challenge.behemothLastHurtTick = challenge.tickAge;
            }
        }
    }

    public static boolean handleAllowDeath(class_1309 entity, class_1282 source, float amount) {
        // Always allows death; the parameters are unused.
        return true;
    }

    public static void handleAfterDeath(class_1309 entity, class_1282 source) {
        // Skips worlds that yield no server, like handleAfterDamage; otherwise it only raises a
        // flag, and tick() acts on it later.
        if (entity.method_73183().method_8608() || entity.method_73183().method_8503() == null) return;
        Challenge challenge = of(entity.method_73183().method_8503());
        // Matches either the tracked active boss, which covers the dragon, or any TAG_BOSS entity.
        if (entity.method_5667().equals(challenge.activeBoss) || entity.method_5752().contains(TAG_BOSS)) {
            // bossSeenAlive is false between rounds, so a boss death during prep or vault time
            // never counts as a victory.
            if (challenge.bossSeenAlive) challenge.pendingVictory = true;
        }
    }

    /* ---------------- phase sequencer ---------------- */

    private void advance() {
        // Called when a timer reaches zero, from tick() or from timeSkip().
        switch (phase) {
            case COUNTDOWN -> {
                // The countdown gives way to the 300-tick expansion; tick() then drives the
                // expansion directly, outside this method.
                phase = Phase.EXPANDING;
                remaining = TICKS_EXPAND;
                broadcast(class_2561.method_43470("World Border expanding to original size...").method_27692(class_124.field_1075));
            }
            // Each prep spawns its boss. If the spawn fails, the phase stays PREP with remaining
            // at 0, so the next tick calls advance() again and retries.
            case PREP_1 -> spawnStage(1);
            case PREP_2 -> spawnStage(2);
            case PREP_3 -> spawnStage(3);
            case PREP_4 -> spawnStage(4);
            case PREP_NETHER -> spawnNetherBoss();
            // Other phases have no timed step here.
            default -> {}
        }
    }

    private void beginPrep(int stage) {
        // Removes the previous fight's bar so none is shown during prep.
        clearBossBar();
        // Resets the round flags and starts the 6000-tick prep; stage 5 selects the Nether round.
        bossSeenAlive = false;
        pendingVictory = false;
        remaining = TICKS_PREP;
        switch (stage) {
            case 1 -> { phase = Phase.PREP_1; broadcast(class_2561.method_43470("Stage 1 — Cinder Colossus in 5 minutes.").method_27692(class_124.field_1060)); }
            case 2 -> { phase = Phase.PREP_2; broadcast(class_2561.method_43470("Stage 2 — Hex Archon in 5 minutes.").method_27692(class_124.field_1075)); }
            case 3 -> { phase = Phase.PREP_3; broadcast(class_2561.method_43470("Stage 3 — Stormhide Behemoth in 5 minutes.").method_27692(class_124.field_1078)); }
            case 4 -> { phase = Phase.PREP_4; broadcast(class_2561.method_43470("Stage 4 — Ashen Overlord in 5 minutes.").method_27692(class_124.field_1064)); }
            case 5 -> { phase = Phase.PREP_NETHER; broadcast(class_2561.method_43470("Nether Wither in 5 minutes. Stay ready.").method_27692(class_124.field_1079)); }
            // An unknown stage number leaves the phase unchanged but still resets the timer and
            // flags.
            default -> {}
        }
    }

    private void spawnStage(int stage) {
        // Overworld bosses always spawn at findArena, which tracks the first combat player at
        // spawn time, not where players stood when the prep began.
        class_3218 level = server.method_30002();
        class_2338 pos = findArena(level);
        class_1308 boss = switch (stage) {
            case 1 -> spawnWarlord(level, pos);
            case 2 -> spawnVanguard(level, pos);
            case 3 -> spawnBehemoth(level, pos);
            case 4 -> spawnOverlord(level, pos);
            // Stages outside 1 to 4 give null and take the failure path below.
            default -> null;
        };
        if (boss == null) {
            broadcast(class_2561.method_43470("Failed to spawn boss.").method_27692(class_124.field_1061));
            return;
        }
        // bossSeenAlive must be true before the boss can die; otherwise handleAfterDeath ignores
        // the kill.
        activeBoss = boss.method_5667();
        tracked.add(boss.method_5667());
        bossSeenAlive = true;
        pendingVictory = false;
        // Clearing vaultReady sends respawns back to the arena instead of the vault from now on.
        vaultReady = false;
        phase = switch (stage) {
            case 1 -> Phase.FIGHT_1;
            case 2 -> Phase.FIGHT_2;
            case 3 -> Phase.FIGHT_3;
            default -> Phase.FIGHT_4;
        };
        // Fights have no timer; remaining stays 0 until the next prep.
        remaining = 0;
        // The bar colour comes from colorFor, and the boss's display name is copied into the
        // title.
        openBossBar(boss.method_5476(), colorFor(stage));
        title(boss.method_5476().method_27661().method_27695(class_124.field_1061, class_124.field_1067),
            class_2561.method_43470("Defeat the boss together!").method_27692(class_124.field_1054));
        level.method_43128(null, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
            class_3417.field_17266.comp_349(), class_3419.field_15251, 1.4f, 0.7f);
    }

    /* ---------------- bosses ---------------- */

    private class_1308 spawnWarlord(class_3218 level, class_2338 pos) {
        // Returns null when the entity can't be created at pos, which callers treat as a failed
        // spawn.
        class_1439 boss = class_1299.field_6147.method_47821(level, pos, class_3730.field_16462);
        if (boss == null) return null;
        // The name and tags let tickFight pick this boss's behaviour and let clearBosses find it.
        nameAndTag(boss, "Cinder Colossus", KIND_WARLORD);
        setAttr(boss, class_5134.field_23716, 280.0);
        // Health is set to the same figure right after the first attribute is raised, so the boss
        // starts at 280 as the bar and HUD read it.
        boss.method_6033(280.0f);
        setAttr(boss, class_5134.field_47760, 1.25);
        setAttr(boss, class_5134.field_23721, 14.0);
        setAttr(boss, class_5134.field_23717, 64.0);
        setAttr(boss, class_5134.field_23718, 1.0);
        setAttr(boss, class_5134.field_23719, 0.32);
        boss.method_5971();
        // Zeroes this slot's method_5946 value, as equip does for every slot it fills.
        boss.method_5946(class_1304.field_6173, 0.0f);
        return boss;
    }

    private class_1308 spawnVanguard(class_3218 level, class_2338 pos) {
        // 360 health; two items are put in two slots with their method_5946 values zeroed.
        class_1581 boss = class_1299.field_6065.method_47821(level, pos, class_3730.field_16462);
        if (boss == null) return null;
        nameAndTag(boss, "Hex Archon", KIND_VANGUARD);
        setAttr(boss, class_5134.field_23716, 360.0);
        boss.method_6033(360.0f);
        setAttr(boss, class_5134.field_47760, 1.9);
        setAttr(boss, class_5134.field_23721, 14.0);
        setAttr(boss, class_5134.field_23724, 18.0);
        setAttr(boss, class_5134.field_23717, 64.0);
        boss.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8255));
        boss.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
        boss.method_5946(class_1304.field_6171, 0.0f);
        boss.method_5946(class_1304.field_6173, 0.0f);
        boss.method_5971();
        return boss;
    }

    private class_1308 spawnBehemoth(class_3218 level, class_2338 pos) {
        // 480 health and the most attributes of the overworld bosses.
        class_1584 boss = class_1299.field_6134.method_47821(level, pos, class_3730.field_16462);
        if (boss == null) return null;
        nameAndTag(boss, "Stormhide Behemoth", KIND_BEHEMOTH);
        setAttr(boss, class_5134.field_23716, 480.0);
        boss.method_6033(480.0f);
        setAttr(boss, class_5134.field_47760, 1.6);
        setAttr(boss, class_5134.field_23721, 16.0);
        setAttr(boss, class_5134.field_23724, 16.0);
        setAttr(boss, class_5134.field_23725, 6.0);
        setAttr(boss, class_5134.field_23717, 64.0);
        setAttr(boss, class_5134.field_23718, 0.9);
        setAttr(boss, class_5134.field_23719, 0.42);
        boss.method_5971();
        // Starts the enrage clock at spawn, so the Behemoth stays calm for its first 160 ticks
        // even if nobody hits it.
        behemothLastHurtTick = tickAge;
        // A duration of -1 gives the effect no set end, unlike the timed effects elsewhere.
        boss.method_6092(new class_1293(class_1294.field_5918, -1, 0, true, false));
        return boss;
    }

    private class_1308 spawnOverlord(class_3218 level, class_2338 pos) {
        // 700 health, four armour pieces from enchantedArmor and a held item, plus four minions
        // around pos.
        class_1639 boss = class_1299.field_6076.method_47821(level, pos, class_3730.field_16462);
        if (boss == null) return null;
        nameAndTag(boss, "Ashen Overlord", KIND_OVERLORD);
        setAttr(boss, class_5134.field_23716, 700.0);
        boss.method_6033(700.0f);
        setAttr(boss, class_5134.field_47760, 2.6);
        setAttr(boss, class_5134.field_23721, 18.0);
        setAttr(boss, class_5134.field_23724, 22.0);
        setAttr(boss, class_5134.field_23717, 80.0);
        equip(boss, class_1304.field_6169, enchantedArmor(class_1802.field_22027));
        equip(boss, class_1304.field_6174, enchantedArmor(class_1802.field_22028));
        equip(boss, class_1304.field_6172, enchantedArmor(class_1802.field_22029));
        equip(boss, class_1304.field_6166, enchantedArmor(class_1802.field_22030));
        equip(boss, class_1304.field_6173, new class_1799(class_1802.field_22025));
        boss.method_5971();
        boss.method_19540(true);
        // The minions go into tracked, which tickOverlord uses to keep them on players.
        spawnMinions(level, pos, 4);
        return boss;
    }

    private class_1308 spawnWitherLord(class_3218 level, class_2338 pos) {
        // The highest health of the bosses at 900; harvest stage 5 also spawns it, in whatever
        // world the caller is in.
        class_1528 boss = class_1299.field_6119.method_47821(level, pos, class_3730.field_16462);
        if (boss == null) return null;
        nameAndTag(boss, "Abyssal Wither", KIND_NETHER);
        setAttr(boss, class_5134.field_23716, 900.0);
        boss.method_6033(900.0f);
        setAttr(boss, class_5134.field_23724, 20.0);
        setAttr(boss, class_5134.field_23717, 80.0);
        setAttr(boss, class_5134.field_47760, 1.35);
        boss.method_5971();
        return boss;
    }

    private void spawnNetherBoss() {
        class_3218 nether = server.method_3847(class_1937.field_25180);
        // Without a Nether world the phase stays PREP_NETHER with a zero timer, so this retries
        // and broadcasts on every tick.
        if (nether == null) {
            broadcast(class_2561.method_43470("The Nether is unavailable.").method_27692(class_124.field_1061));
            return;
        }
        // Players arriving straight from the vault get their modes back before the fight.
        restoreModes();
        class_2338 pad = netherPad(nether);
        // Lays a 9x9 floor one block below the pad and clears 5 blocks of space above each floor
        // block, so players land on solid ground with room to stand.
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                nether.method_8501(pad.method_10069(dx, -1, dz), class_2246.field_10515.method_9564());
                for (int dy = 0; dy <= 4; dy++) nether.method_8501(pad.method_10069(dx, dy, dz), class_2246.field_10124.method_9564());
            }
        }
        // Every online player is moved and gets a 6000-tick (5-minute) effect of the type the
        // Behemoth carries without an end.
        for (class_3222 player : server.method_3760().method_14571()) {
            player.method_48105(nether, pad.method_10263() + 0.5, pad.method_10264(), pad.method_10260() + 0.5,
                Set.of(), player.method_36454(), player.method_36455(), true);
            player.method_6092(new class_1293(class_1294.field_5918, 6000, 0, true, false));
        }
        // Spawns 2 blocks above the pad, inside the cleared space.
        class_1308 boss = spawnWitherLord(nether, pad.method_10069(0, 2, 0));
        // On failure the players have already been moved and the phase stays PREP_NETHER, so the
        // next tick runs this whole method again, teleport included.
        if (boss == null) {
            broadcast(class_2561.method_43470("Failed to spawn the Nether Wither.").method_27692(class_124.field_1061));
            return;
        }
        activeBoss = boss.method_5667();
        tracked.add(boss.method_5667());
        bossSeenAlive = true;
        pendingVictory = false;
        phase = Phase.FIGHT_NETHER;
        remaining = 0;
        openBossBar(boss.method_5476(), class_1259.class_1260.field_5784);
        title(class_2561.method_43470("NETHER WITHER").method_27695(class_124.field_1079, class_124.field_1067),
            class_2561.method_43470("Survive. Kill it. Vault awaits.").method_27692(class_124.field_1065));
        nether.method_43128(null, pad.method_10263() + 0.5, pad.method_10264(), pad.method_10260() + 0.5,
            class_3417.field_14792, class_3419.field_15251, 2.0f, 0.6f);
    }

    private static class_2338 netherPad(class_3218 nether) {
        // Reads the heightmap at column (0, 0) and clamps it to 40 to 110: a reading of 128 gives
        // y 110 and a reading of 20 gives 40. x and z are always 0.
        int groundY = nether.method_8624(class_2902.class_2903.field_13197, 0, 0);
        int y = Math.max(40, Math.min(110, groundY));
        return new class_2338(0, y, 0);
    }

    private void spawnMinions(class_3218 level, class_2338 center, int count) {
        // Spreads count minions evenly on a circle of radius 4, each on the surface the heightmap
        // reports. With count 4 the offsets are (4,0), (0,4), (-4,0) and (0,-4), since cos of a
        // right angle rounds to 0.
        for (int i = 0; i < count; i++) {
            // Math.max only guards the division; the loop never runs for count 0.
            double angle = 2.0 * Math.PI * i / Math.max(1, count);
            double radius = 4.0;
            int x = center.method_10263() + (int) Math.round(Math.cos(angle) * radius);
            int z = center.method_10260() + (int) Math.round(Math.sin(angle) * radius);
            int y = level.method_8624(class_2902.class_2903.field_13197, x, z);
            class_2338 at = new class_2338(x, y, z);
            class_1632 minion = class_1299.field_6117.method_47821(level, at, class_3730.field_16462);
            // Failed spawns are skipped, so fewer than count minions can appear.
            if (minion == null) continue;
            minion.method_5665(class_2561.method_43470("Ashen Thrall").method_27692(class_124.field_1064));
            minion.method_5880(true);
            minion.method_5780(TAG_MINION);
            minion.method_5971();
            // This slot's value is set again by the equip call just below.
            minion.method_5946(class_1304.field_6169, 0.0f);
            equip(minion, class_1304.field_6169, enchantedArmor(class_1802.field_22027));
            equip(minion, class_1304.field_6174, enchantedArmor(class_1802.field_22028));
            equip(minion, class_1304.field_6172, enchantedArmor(class_1802.field_22029));
            equip(minion, class_1304.field_6166, enchantedArmor(class_1802.field_22030));
            equip(minion, class_1304.field_6173, new class_1799(class_1802.field_22022));
            setAttr(minion, class_5134.field_23716, 80.0);
            minion.method_6033(80.0f);
            setAttr(minion, class_5134.field_23717, 48.0);
            setAttr(minion, class_5134.field_23721, 10.0);
            // Added to tracked so harvest, tickOverlord and clearBosses can find them.
            tracked.add(minion.method_5667());
        }
    }

    /* ---------------- boss AI ---------------- */

    private void tickFight() {
        class_1309 boss = findBoss();
        // With no live boss, the method waits; the kill itself arrives through handleAfterDeath,
        // not here.
        if (boss == null || !boss.method_5805() || boss.method_29504()) {
            if (bossSeenAlive) { /* the kill itself is picked up in handleAfterDeath */ }
            return;
        }
        // A boss found alive also counts as seen, which re-arms the death check if it was found by
        // tag rather than by activeBoss.
        bossSeenAlive = true;
        class_3222 target = nearestPlayer(boss);
        // Every tick the boss is re-targeted onto the nearest combat player, overriding the mob's
        // own choice.
        if (target != null && boss instanceof class_1308 mob) {
            mob.method_5980(target);
            mob.method_19540(true);
        }
        // The kind tags choose the special behaviour; a boss with none of them gets targeting and
        // the bar only.
        if (boss.method_5752().contains(KIND_WARLORD)) tickWarlord(boss);
        else if (boss.method_5752().contains(KIND_VANGUARD)) tickVanguard(boss);
        else if (boss.method_5752().contains(KIND_BEHEMOTH)) tickBehemoth(boss);
        else if (boss.method_5752().contains(KIND_OVERLORD)) tickOverlord(boss);
        else if (boss.method_5752().contains(KIND_NETHER)) tickNether(boss);

        // The bar shows health over maximum, clamped to 0–1: 140 of 280 gives 0.5.
        if (bossBar != null) bossBar.method_5408(Math.max(0f, Math.min(1f, boss.method_6032() / boss.method_6063())));
    }

    private void tickWarlord(class_1309 boss) {
        // Melee every 16 ticks of the boss's own age, reaching 3.8 + 0.6 blocks.
        melee(boss, 3.8f, 16);
    }

    private void tickVanguard(class_1309 boss) {
        // At 3 blocks or closer it uses melee with a 2.4 reach; farther out, it fires an arrow
        // every 28 ticks of its age, from its eye height toward the target's.
        class_3222 target = nearestPlayer(boss);
        if (target == null) return;
        double dist = boss.method_5739(target);
        if (dist <= 3.0) {
            melee(boss, 2.4f, 16);
        } else if (boss.field_6012 % 28 == 0 && boss.method_73183() instanceof class_3218 level) {
            class_1667 arrow = new class_1667(level, boss, new class_1799(class_1802.field_8107), new class_1799(class_1802.field_8102));
            class_243 from = new class_243(boss.method_23317(), boss.method_23320(), boss.method_23321());
            class_243 to = new class_243(target.method_23317(), target.method_23320(), target.method_23321());
            class_243 dir = to.method_1020(from);
            // The direction is passed without normalising, together with speed 2.1 and spread 2.0.
            arrow.method_7485(dir.field_1352, dir.field_1351, dir.field_1350, 2.1f, 2.0f);
            // Every shot gets 6.0 through method_7438.
            arrow.method_7438(6.0);
            arrow.field_7572 = class_1665.class_1666.field_7592;
            level.method_8649(arrow);
        }
    }

    /** Stormhide Behemoth special — roar AoE, knockback, rushdown. */
    private void tickBehemoth(class_1309 boss) {
        // Enraged when no damage has been recorded for 160 ticks: last hurt at tick 1000 means
        // enraged from tick 1160 until the next hit.
        boolean enraged = tickAge - behemothLastHurtTick >= 160; // no hit for 8s
        // Enrage stretches the melee reach from 3.4 to 4.2, which also moves the knockback check
        // below from 4.2 to 5.0 blocks.
        float meleeRange = enraged ? 4.2f : 3.4f;
        melee(boss, meleeRange, 12);

        // Knockback on the nearest player inside melee range.
        if (boss.field_6012 % 16 == 0) {
            class_3222 target = nearestPlayer(boss);
            if (target != null && boss.method_5739(target) <= meleeRange + 0.8f) {
                // The push is the unit vector from boss to player, scaled by 1.1 (1.55 when
                // enraged) with 0.32 added upward, and it is added to the player's current
                // velocity.
                class_243 push = target.method_73189().method_1020(boss.method_73189()).method_1029()
                    .method_1021(enraged ? 1.55 : 1.1).method_1031(0, 0.32, 0);
                target.method_18799(target.method_18798().method_1019(push));
                target.field_6037 = true;
            }
        }

        // Periodic roar that debuffs nearby players.
        if (boss.field_6012 % 70 == 0 && boss.method_73183() instanceof class_3218 level) {
            for (class_3222 player : combatPlayers()) {
                // Only players within 12 blocks get the two effects; the particles, sound and chat
                // line go out even if nobody is near.
                if (boss.method_5739(player) > 12.0f) continue;
                player.method_6092(new class_1293(class_1294.field_5911, 100, 1, true, false));
                player.method_6092(new class_1293(class_1294.field_5909, 80, 1, true, false));
            }
            level.method_65096(class_2398.field_11204, boss.method_23317(), boss.method_23320(), boss.method_23321(),
                24, 1.4, 0.5, 1.4, 0.03);
            level.method_43128(null, boss.method_23317(), boss.method_23318(), boss.method_23321(),
                class_3417.field_14733, class_3419.field_15251, 1.8f, 0.7f);
            broadcast(class_2561.method_43470("Stormhide Behemoth roars!").method_27692(class_124.field_1078));
        }

        // Charge the nearest player when enraged.
        if (enraged && boss.field_6012 % 36 == 0 && boss instanceof class_1308 mob) {
            class_3222 target = nearestPlayer(boss);
            if (target != null) {
                // The dash is the unit vector toward the target scaled to 1.3, with a fixed 0.14
                // upward. It replaces the boss's velocity rather than adding to it.
                class_243 dash = target.method_73189().method_1020(boss.method_73189()).method_1029().method_1021(1.3);
                mob.method_18800(dash.field_1352, 0.14, dash.field_1350);
                mob.field_6037 = true;
                broadcast(class_2561.method_43470("Stormhide Behemoth charges!").method_27692(class_124.field_1079));
            }
        }
    }

    /** Ashen Overlord — places blocks at nearby players' feet and keeps minions on target. */
    private void tickOverlord(class_1309 boss) {
        // Melee every 12 ticks with a reach of 3.0 + 0.6.
        melee(boss, 3.0f, 12);
        // Every 80 ticks of age, players within 18 blocks get a block placed at their feet, up to
        // 10 placements, and only where the existing state passes one of the two checks.
        if (boss.field_6012 % 80 == 0 && boss.method_73183() instanceof class_3218 level) {
            int placed = 0;
            for (class_3222 player : combatPlayers()) {
                if (placed >= 10) break;
                if (boss.method_5739(player) > 18.0f) continue;
                class_2338 feet = player.method_24515();
                if (level.method_8320(feet).method_26215() || level.method_8320(feet).method_51176()) {
                    level.method_8501(feet, class_2246.field_10036.method_9564());
                    placed++;
                }
            }
        }
        // Keep minions hunting.
        for (UUID mobId : List.copyOf(tracked)) {
            class_1297 minion = lookupEntity(mobId);
            if (minion instanceof class_1308 m
                    && m.method_5752().contains(TAG_MINION) && m.method_5805()) {
                class_3222 target = nearestPlayer(m);
                if (target != null) m.method_5980(target);
            }
        }
    }

    private void tickNether(class_1309 boss) {
        // The widest reach, 5.0 + 0.6, every 12 ticks.
        melee(boss, 5.0f, 12);
    }

    private void melee(class_1309 boss, float reach, int interval) {
        // Works only in server worlds, since the attack call needs the class_3218 level.
        if (!(boss.method_73183() instanceof class_3218 level)) return;
        // Hits every combat player in reach at the same moment, whenever the boss's age is a
        // multiple of interval, with one swing per player hit.
        if (boss.field_6012 % interval != 0) return;
        for (class_3222 player : combatPlayers()) {
            if (boss.method_5739(player) > reach + 0.6f) continue;
            boss.method_6121(level, player);
            boss.method_6104(class_1268.field_5808);
        }
    }

    /* ---------------- boss defeat -> loot -> vault ---------------- */

    private void onBossDefeated() {
        // A second guard besides the one in handleAfterDeath; clearing the flag first means each
        // kill runs this body once.
        if (!bossSeenAlive) return;
        bossSeenAlive = false;
        // Maps the fight phase to a loot stage; any other phase gives 0, and lootFor returns an
        // empty list for it.
        int stage = switch (phase) {
            case FIGHT_1 -> 1;
            case FIGHT_2 -> 2;
            case FIGHT_3 -> 3;
            case FIGHT_4 -> 4;
            case FIGHT_NETHER -> 5;
            default -> 0;
        };
        List<class_1799> loot = lootFor(stage);

        // Overworld stages open the vault and then start the next 5-minute prep, so the timer runs
        // while players loot.
        if (phase == Phase.FIGHT_1) {
            openVault(loot);
            broadcast(class_2561.method_43470(
                "Cinder Colossus defeated! Loot is in the vault. /torrivia return to go home.")
                .method_27692(class_124.field_1077));
            beginPrep(2);
        } else if (phase == Phase.FIGHT_2) {
            openVault(loot);
            broadcast(class_2561.method_43470(
                "Hex Archon defeated! Loot is in the vault. /torrivia return to go home.")
                .method_27692(class_124.field_1077));
            beginPrep(3);
        } else if (phase == Phase.FIGHT_3) {
            openVault(loot);
            broadcast(class_2561.method_43470(
                "Stormhide Behemoth defeated! Loot is in the vault. /torrivia return to go home.")
                .method_27692(class_124.field_1077));
            beginPrep(4);
        } else if (phase == Phase.FIGHT_4) {
            openVault(loot);
            broadcast(class_2561.method_43470(
                "Ashen Overlord down. Loot the vault, then prepare — Nether Wither in 5 minutes.")
                .method_27695(class_124.field_1065, class_124.field_1067));
            beginPrep(5);
        } else if (phase == Phase.FIGHT_NETHER) {
            // After the Nether win, every tagged mob is removed and the phase becomes PREP_FINALE,
            // which tick() leaves idle until startFinale.
            clearBosses();
            openVault(loot);
            phase = Phase.PREP_FINALE;
            title(class_2561.method_43470("Nether Wither Defeated!").method_27695(class_124.field_1065, class_124.field_1067),
                class_2561.method_43470("Loot the vault, then /torrivia finale").method_27692(class_124.field_1076));
            broadcast(class_2561.method_43470(
                "Abyssal Wither down. Grab loot in the vault, then /torrivia return and /torrivia finale for The End.")
                .method_27695(class_124.field_1065, class_124.field_1067));
        }
        // Runs last because the branches above still need the phase and activeBoss; the bar clear
        // repeats what beginPrep already did.
        activeBoss = null;
        clearBossBar();
    }

    /** Loot tables per stage. */
    private List<class_1799> lootFor(int stage) {
        // Stage 5 here is the Nether table; LootTables.stage5 is used only by the final victory
        // vault.
        return switch (stage) {
            case 1 -> LootTables.stage1(server);
            case 2 -> LootTables.stage2(server);
            case 3 -> LootTables.stage3(server);
            case 4 -> LootTables.stage4(server);
            case 5 -> LootTables.netherLoot(server);
            default -> List.of();
        };
    }

    /* ---------------- The End finale ---------------- */

    private boolean startEndFinale() {
        clearBossBar();
        class_3218 end = server.method_3847(class_1937.field_25181);
        // Returns false before touching players when the End world is missing.
        if (end == null) {
            broadcast(class_2561.method_43470("The End is unavailable.").method_27692(class_124.field_1061));
            return false;
        }
        // Resetting these lets a replay from COMPLETE start a fresh victory check.
        finaleDragonSpawned = false;
        finaleDragonSeenAlive = false;
        finaleTicks = 0;
        eggStripTicks = 0;

        class_2338 pad = class_3218.field_25144;
        // Lays a 5x5 layer one block under the End pad so arriving players have a floor.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                end.method_8501(pad.method_10069(dx, -1, dz), class_2246.field_10540.method_9564());
            }
        }

        // Teleport everyone and hand out the dragon kit.
        restoreModes();
        List<class_1799> kit = LootTables.dragonKit(server);
        for (class_3222 player : server.method_3760().method_14571()) {
            // Empties the inventory and five equipment slots before handing out the kit, so each
            // player fights with the kit alone.
            player.method_31548().method_5448();
            for (class_1304 slot : new class_1304[] {
                class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166, class_1304.field_6171
            }) {
                player.method_5673(slot, class_1799.field_8037);
            }
            for (class_1799 stack : kit) player.method_31548().method_7394(stack.method_7972());
            // Faces yaw 90, like End respawns.
            player.method_48105(end, pad.method_10263() + 0.5, pad.method_10264(), pad.method_10260() + 0.5, Set.of(), 90f, 0f, true);
            String playerName = player.method_5820();
            titlePlayer(player,
                class_2561.method_43470(playerName).method_27695(class_124.field_1065, class_124.field_1067),
                class_2561.method_43470("Use these items to kill the dragon and claim victory, " + playerName).method_27692(class_124.field_1054));
            player.method_7353(
                class_2561.method_43470("Use these items to kill the dragon and claim victory, " + playerName)
                    .method_27692(class_124.field_1065), false);
        }

        // Clear old dragons and spawn one.
        List<class_1297> stale = new ArrayList<>();
        // Collects the entities first and removes them afterwards, so the world's entity list is
        // not changed mid-iteration. Every entity of the dragon's class goes, tagged or not.
        for (class_1297 entity : end.method_27909()) stale.add(entity);
        for (class_1297 entity : stale) {
            if (entity instanceof class_1510) entity.method_31472();
        }
        // The dragon spawns at 0, 88, 0, independent of the pad.
        class_2338 spot = new class_2338(0, 88, 0);
        class_1510 dragon = class_1299.field_6116.method_47821(end, spot, class_3730.field_16462);
        // On failure the kit and teleports have already happened and the phase is unchanged, so
        // startFinale reports an error and can be run again.
        if (dragon == null) {
            broadcast(class_2561.method_43470("Failed to spawn the Ender Dragon.").method_27692(class_124.field_1061));
            return false;
        }
        dragon.method_5665(class_2561.method_43470("Ender Dragon").method_27695(class_124.field_1064, class_124.field_1067));
        dragon.method_5880(true);
        // Tagged TAG_DRAGON, not TAG_BOSS, so findBoss's tag scan skips it; activeBoss below is
        // what ties its death to pendingVictory.
        dragon.method_5780(TAG_DRAGON);
        dragon.method_5971();
        setAttr(dragon, class_5134.field_23716, 500.0);
        dragon.method_6033(500.0f);
        setAttr(dragon, class_5134.field_23724, 12.0);
        setAttr(dragon, class_5134.field_47760, 1.25);

        tracked.add(dragon.method_5667());
        activeBoss = dragon.method_5667();
        finaleDragonSpawned = true;
        // Must be true for handleAfterDeath to turn the dragon's death into pendingVictory.
        bossSeenAlive = true;
        phase = Phase.END_FINALE;

        end.method_43128(null, pad.method_10263() + 0.5, pad.method_10264(), pad.method_10260() + 0.5,
            class_3417.field_14671, class_3419.field_15251, 2.0f, 0.5f);
        broadcast(class_2561.method_43470("The Ender Dragon has awakened. Kill it to claim victory.")
            .method_27692(class_124.field_1076));
        return true;
    }

    /** Dragon finale: close-range blast, lightning near players and the victory check. */
    private void tickDragons() {
        // The finale runs without a boss bar; the HUD line from hudText is shown instead.
        clearBossBar();
        finaleTicks++;
        class_3218 end = server.method_3847(class_1937.field_25181);
        List<class_1510> dragons = new ArrayList<>();
        if (end != null) {
            for (class_1297 entity : end.method_27909()) {
                // Only live dragons carrying TAG_DRAGON count; any other dragon is ignored.
                if (entity instanceof class_1510 dragon && dragon.method_5805()
                        && dragon.method_5752().contains(TAG_DRAGON)) {
                    dragons.add(dragon);
                    finaleDragonSeenAlive = true;
                    // Close-range blast with knockback.
                    if (dragon.field_6012 % 12 == 0) {
                        for (class_3222 player : combatPlayers()) {
                            // Players closer than 7.5 blocks take 4.5 damage credited to the
                            // dragon and are pushed away at 1.7 with 0.45 upward.
                            if (dragon.method_5739(player) >= 7.5f) continue;
                            player.method_64397(end, end.method_48963().method_48812(dragon), 4.5f);
                            class_243 push = player.method_73189().method_1020(dragon.method_73189()).method_1029()
                                .method_1021(1.7).method_1031(0, 0.45, 0);
                            player.method_18799(player.method_18798().method_1019(push));
                            player.field_6037 = true;
                        }
                    }
                    // Lightning strike near the nearest player.
                    if (dragon.field_6012 % 60 == 0) strikeNearPlayer(end, dragon);
                }
            }
        }
        if (bossBar != null) {
            float hp = 0;
            for (class_1510 dragon : dragons) hp += dragon.method_6032() / dragon.method_6063();
            bossBar.method_5408(dragons.isEmpty() ? 0f : Math.min(1f, hp));
            bossBar.method_5413(class_2561.method_43470("Ender Dragon"));
        }
        // Before a dragon spawns, and after completeFinale, the victory check is skipped.
        if (!finaleDragonSpawned) return;

        // A win needs all four conditions at once: no tagged dragon alive, one seen alive earlier,
        // a registered death, and more than 40 finale ticks. The finale completes on the 40th
        // consecutive tick (2 s) that meets them.
        if (dragons.isEmpty() && finaleDragonSeenAlive && pendingVictory && finaleTicks > 40) {
            eggStripTicks++;
            if (eggStripTicks >= 40) completeFinale();
        } else {
            eggStripTicks = 0;
        }
    }

    private void strikeNearPlayer(class_3218 end, class_1510 dragon) {
        class_3222 target = nearestPlayer(dragon);
        if (target == null) return;
        // Each of x and z gets 3 to 5 blocks with a random sign; a roll of 2 with a minus sign
        // gives -5.
        int offsetX = (end.field_9229.method_43056() ? 1 : -1) * (3 + end.field_9229.method_43048(3));
        int offsetZ = (end.field_9229.method_43056() ? 1 : -1) * (3 + end.field_9229.method_43048(3));
        class_2338 at = target.method_24515().method_10069(offsetX, 0, offsetZ);
        // Spawned with a different spawn reason from the other mobs in this class.
        class_1538 bolt = class_1299.field_6112.method_47821(end, at, class_3730.field_16461);
        if (bolt != null) bolt.method_29498(false);
        // The damage is separate from the bolt: every combat player within 16 blocks of the dragon
        // takes 3.0, wherever the bolt landed.
        for (class_3222 player : combatPlayers()) {
            if (player.method_5739(dragon) >= 16f) continue;
            player.method_64397(end, end.method_48963().method_48812(dragon), 3.0f);
        }
    }

    private void completeFinale() {
        clearBossBar();
        class_3218 end = server.method_3847(class_1937.field_25181);
        // Egg blocks and dropped egg items go first, so the only eggs left are the ones handed out
        // below.
        if (end != null) stripDragonEggs(end);
        // FINALE_WAIT gives 40 ticks (2 s) before finishVictoryVault opens the last vault.
        phase = Phase.FINALE_WAIT;
        remaining = 40;
        clearBossBar();

        // Give every player a dragon egg.
        finaleDragonSpawned = false;
        for (class_3222 player : server.method_3760().method_14571()) {
            String playerName = player.method_5820();
            titlePlayer(player,
                class_2561.method_43470(playerName).method_27695(class_124.field_1065, class_124.field_1067),
                class_2561.method_43470("You have won!").method_27692(class_124.field_1060));
            player.method_7353(class_2561.method_43470(playerName + ", you have won!")
                .method_27692(class_124.field_1065), false);
            // One item of the kind isDragonEgg tests for goes to each online player.
            player.method_31548().method_7394(new class_1799(class_1802.field_8840));
        }
        broadcast(class_2561.method_43470("Ender Dragon defeated! Grab the egg — challenge complete.  ")
            .method_27692(class_124.field_1065));
    }

    private void finishVictoryVault() {
        // Reached from tick() after FINALE_WAIT. It fills the vault from the stage-5 table and
        // leaves the session COMPLETE, where tick() goes idle.
        clearBossBar();
        openVault(LootTables.stage5(server));
        phase = Phase.COMPLETE;
    }

    /** Removes dragon egg blocks around the podium and dropped dragon egg items. */
    private void stripDragonEggs(class_3218 end) {
        // Scans a 17x17 block area centred on the default block position, at each y from max(world
        // bottom, 0) to min(world top, 128). The centre is the zero position, so the y values are
        // absolute.
        class_2338 podium = class_2338.field_10980;
        int minY = Math.max(end.method_31607(), 0);
        int maxY = Math.min(end.method_31600(), 128);
        for (int dx = -8; dx <= 8; dx++) {
            for (int dz = -8; dz <= 8; dz++) {
                for (int y = minY; y <= maxY; y++) {
                    class_2338 pos = podium.method_10069(dx, y, dz);
                    if (end.method_8320(pos).method_27852(class_2246.field_10081)) {
                        end.method_8501(pos, class_2246.field_10124.method_9564());
                    }
                }
            }
        }
        // Collects the entities first, then removes the item entities whose stack passes
        // isDragonEgg.
        List<class_1297> stale = new ArrayList<>();
        for (class_1297 entity : end.method_27909()) stale.add(entity);
        for (class_1297 entity : stale) {
            if (entity instanceof class_1542 item && isDragonEgg(item.method_6983())) {
                item.method_31472();
            }
        }
    }

    /* ---------------- Win Vault ---------------- */

    private void openVault(List<class_1799> loot) {
        // The vault is always built in the default overworld at VAULT, whatever world the fight
        // was in.
        class_3218 world = server.method_30002();
        buildVault(world);
        List<class_2338> chestPositions = placeVaultChests(world, loot);
        broadcast(class_2561.method_43470("Vault ready. Chests spawned. Type /torrivia return when you are done.")
            .method_27692(class_124.field_1065));
        // Players land by the first chest, or by the vault centre if no chest could be filled.
        teleportPlayersToVault(world, chestPositions.isEmpty() ? VAULT : chestPositions.get(0));
    }

    private void buildVault(class_3218 world) {
        int cx = VAULT.method_10263();
        int cy = VAULT.method_10264();
        int cz = VAULT.method_10260();
        // Clears the centre block before the room is rebuilt.
        world.method_8650(VAULT, false);
        // A radius of 7 gives a 15x15 floor from cx-7 to cx+7.
        int r = 7;
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                boolean edge = Math.abs(dx) == r || Math.abs(dz) == r;
                // An edge ring, a 3x3 centre and a checkerboard between. Java's % keeps the sign,
                // so dx+dz = -3 gives -1, not 0, and negative odd sums get the same block as
                // positive odd ones.
                class_2248 floor = edge ? class_2246.field_10540
                    : (Math.abs(dx) <= 1 && Math.abs(dz) <= 1 ? class_2246.field_10205
                        : ((dx + dz) % 2 == 0 ? class_2246.field_23873 : class_2246.field_23876));
                set(world, new class_2338(cx + dx, cy - 1, cz + dz), floor);
                // Clears 7 layers above every floor block, so a rebuild over an earlier vault
                // wipes its chests and any other blocks inside.
                for (int dy = 0; dy <= 6; dy++) {
                    set(world, new class_2338(cx + dx, cy + dy, cz + dz), class_2246.field_10124);
                }
            }
        }
        // Corner pillars run from cy to cy+5 with a cap at cy+6; the cy+5 block is set again
        // afterwards, and the later set wins.
        int[][] pillars = {{r, r}, {r, -r}, {-r, r}, {-r, -r}};
        for (int[] p : pillars) {
            for (int dy = 0; dy <= 5; dy++) set(world, new class_2338(cx + p[0], cy + dy, cz + p[1]), class_2246.field_22423);
            set(world, new class_2338(cx + p[0], cy + 6, cz + p[1]), class_2246.field_16541);
            set(world, new class_2338(cx + p[0], cy + 5, cz + p[1]), class_2246.field_22110);
        }
        set(world, VAULT, class_2246.field_10327);
        set(world, VAULT.method_10084(), class_2246.field_10124);
        set(world, new class_2338(cx, cy, cz + 2), class_2246.field_10455);
        set(world, new class_2338(cx + 2, cy, cz), class_2246.field_22110);
        set(world, new class_2338(cx - 2, cy, cz), class_2246.field_22110);
        set(world, new class_2338(cx, cy, cz - 2), class_2246.field_10455);
        // Lets onPlayerRespawn send players here.
        vaultReady = true;
    }

    private List<class_2338> placeVaultChests(class_3218 world, List<class_1799> loot) {
        // Each combat player, or one set when there are none, gets a row of chests holding the
        // full loot list; rows run along z at 1+p and chests along x at 1+c.
        int players = combatPlayers().isEmpty() ? 1 : combatPlayers().size();
        List<class_2338> placed = new ArrayList<>();
        // Rounds up to whole 27-entry chests with a minimum of one: 30 entries need (30+26)/27 = 2
        // chests, and an empty list still gets one empty chest.
        int chestsNeeded = Math.max(1, (loot.size() + 26) / 27);
        // With 2 players and 2 chests each, the total is 4.
        int total = players * chestsNeeded;
        int i = 0;
        for (int p = 0; p < players; p++) {
            for (int c = 0; c < chestsNeeded; c++) {
                class_2338 at = VAULT.method_10069(1 + c, 0, 1 + p);
                world.method_8501(at, class_2246.field_10034.method_9564());
                class_2586 be = world.method_8321(at);
                // Only positions that hold a container entity are filled and returned.
                if (be instanceof class_1263 container) {
                    int slot = 0;
                    // Each chest of a player's set holds the next 27 loot entries.
                    for (int index = c * 27; index < loot.size(); index++) {
                        // Stops at the container's size; chest c starts at loot entry c*27.
                        if (slot >= container.method_5439()) break;
                        container.method_5447(slot++, loot.get(index).method_7972());
                    }
                    container.method_5431();
                    placed.add(at);
                }
                // total equals players times chestsNeeded, so this return fires on the last chest,
                // where the loops would end anyway.
                if (++i >= total) return placed;
            }
        }
        return placed;
    }

    private void teleportPlayersToVault(class_3218 world, class_2338 chest) {
        // Every online player goes, not only combat players.
        for (class_3222 player : server.method_3760().method_14571()) {
            teleportOneToVault(player, world, chest);
        }
        title(class_2561.method_43470("VAULT").method_27695(class_124.field_1065, class_124.field_1067),
            class_2561.method_43470("/torrivia return to leave").method_27692(class_124.field_1054));
    }

    private void teleportOneToVault(class_3222 player) {
        // Heals here and again in the three-argument overload; the target is VAULT itself, so the
        // player lands at VAULT x + 1.5.
        player.method_6033(player.method_6063());
        teleportOneToVault(player, server.method_30002(), VAULT);
    }

    /** Adventure mode: chests can be opened, but mining/placing is blocked by gametype rules. */
    private void teleportOneToVault(class_3222 player, class_3218 world, class_2338 chest) {
        // Full heal, save the current mode, switch to field_9216, then teleport 1.5 blocks along x
        // from the chest position.
        player.method_6033(player.method_6063());
        saveMode(player);
        player.method_7336(class_1934.field_9216);
        double x = chest.method_10263() + 1.5;
        double y = chest.method_10264();
        double z = chest.method_10260() + 0.5;
        player.method_48105(world, x, y, z, Set.of(), player.method_36454(), player.method_36455(), true);
        player.method_7353(class_2561.method_43470(
            "Welcome to the vault. Chests can be opened. Mining is disabled. /torrivia return to leave")
            .method_27692(class_124.field_1065), false);
    }

    private void saveMode(class_3222 player) {
        // putIfAbsent keeps the first saved mode, so a second vault trip before a restore doesn't
        // overwrite it with the vault mode.
        savedModes.putIfAbsent(player.method_5667(), player.method_68876());
    }

    private void restoreMode(class_3222 player) {
        // A saved mode wins. Without one, a player still in field_9216 is moved to field_9215, so
        // no one stays in the vault mode.
        class_1934 previous = savedModes.remove(player.method_5667());
        if (previous != null) {
            player.method_7336(previous);
        } else if (player.method_68876() == class_1934.field_9216) {
            player.method_7336(class_1934.field_9215);
        }
    }

    private void restoreModes() {
        // Restores online players, then drops every saved entry, including those of offline
        // players, which are lost.
        for (class_3222 player : server.method_3760().method_14571()) {
            restoreMode(player);
        }
        savedModes.clear();
    }

    private static void set(class_3218 world, class_2338 pos, class_2248 block) {
        world.method_8501(pos, block.method_9564());
    }

    /* ---------------- HUD / border ---------------- */

    private void tickHud() {
        // Nothing is sent when hudText has no line for the phase.
        class_2561 text = hudText();
        if (text == null) return;
        for (class_3222 player : server.method_3760().method_14571()) {
            // Resent every tick with the second argument true, where chat messages in this class
            // pass false.
            player.method_7353(text, true);
        }
    }

    private class_2561 hudText() {
        return switch (phase) {
            case COUNTDOWN -> class_2561.method_43470("Border expands in " + format(remaining))
                .method_27692(class_124.field_1065);
            case EXPANDING -> class_2561.method_43470("World Border expanding...").method_27692(class_124.field_1075);
            case PREP_1 -> class_2561.method_43470("Cinder Colossus in " + format(remaining))
                .method_27692(class_124.field_1060);
            case FIGHT_1, FIGHT_2, FIGHT_3, FIGHT_4, FIGHT_NETHER -> {
                class_1309 boss = findBoss();
                String name = boss == null ? "Boss" : boss.method_5476().getString();
                // Rounded percent of maximum health: 140 of 280 shows 50%. With no boss found it
                // shows "Boss 0%".
                int pct = boss == null ? 0 : Math.round(100f * boss.method_6032() / boss.method_6063());
                yield class_2561.method_43470("FIGHT  " + name + "  " + pct + "%").method_27692(class_124.field_1061);
            }
            case PREP_2 -> class_2561.method_43470("Hex Archon in " + format(remaining)).method_27692(class_124.field_1075);
            case PREP_3 -> class_2561.method_43470("Stormhide Behemoth in " + format(remaining)).method_27692(class_124.field_1078);
            case PREP_4 -> class_2561.method_43470("Ashen Overlord in " + format(remaining)).method_27692(class_124.field_1064);
            case PREP_NETHER -> class_2561.method_43470("Nether Wither in " + format(remaining)).method_27692(class_124.field_1079);
            case PREP_FINALE -> class_2561.method_43470("Vault open — /torrivia return  or  /torrivia finale")
                .method_27692(class_124.field_1065);
            case END_FINALE -> class_2561.method_43470("Finale — Ender Dragon").method_27692(class_124.field_1076);
            case FINALE_WAIT -> class_2561.method_43470("Victory — vault in " + format(remaining))
                .method_27692(class_124.field_1065);
            // IDLE and COMPLETE have no HUD line; tick() returns before reaching here in those
            // phases anyway.
            default -> null;
        };
    }

    private void smoothExpand() {
        class_2784 border = server.method_30002().method_8621();
        // Linear growth with t = 1 - remaining/300. At remaining 150, t = 0.5 and the size is 20 +
        // (60,000,000 - 20) × 0.5 = 30,000,010 when the saved size is 60,000,000. tick() lowers
        // remaining first, so the first call already uses 299.
        float t = 1.0f - (remaining / (float) TICKS_EXPAND);
        double size = expandFrom + (originalBorder - expandFrom) * Math.min(1.0, Math.max(0.0, t));
        border.method_11969(size);
    }

    private void finishExpansion() {
        class_2784 border = server.method_30002().method_8621();
        // Sets the full size. During the countdown or expansion it parks the phase at EXPANDING
        // with 0 ticks, and the caller then replaces that through beginPrep or spawnStage.
        border.method_11969(originalBorder);
        if (phase == Phase.COUNTDOWN || phase == Phase.EXPANDING) {
            phase = Phase.EXPANDING;
            remaining = 0;
        }
    }

    private boolean hasTimer() {
        // The phases whose timer feeds advance(); EXPANDING and FINALE_WAIT are counted down
        // separately in tick().
        return phase == Phase.COUNTDOWN || phase == Phase.PREP_1 || phase == Phase.PREP_2
            || phase == Phase.PREP_3 || phase == Phase.PREP_4 || phase == Phase.PREP_NETHER;
    }

    private boolean isFight() {
        // The phases whose tick runs tickFight and consumes pendingVictory.
        return phase == Phase.FIGHT_1 || phase == Phase.FIGHT_2 || phase == Phase.FIGHT_3
            || phase == Phase.FIGHT_4 || phase == Phase.FIGHT_NETHER;
    }

    /* ---------------- lookups ---------------- */

    private class_1309 findBoss() {
        // Tries activeBoss first, then returns the first live TAG_BOSS entity in any world, or
        // null when there is none.
        if (activeBoss != null) {
            class_1297 e = lookupEntity(activeBoss);
            if (e instanceof class_1309 living && living.method_5805()) return living;
        }
        for (class_3218 level : server.method_3738()) {
            for (class_1297 entity : level.method_27909()) {
                if (entity instanceof class_1309 living && living.method_5805() && living.method_5752().contains(TAG_BOSS)) {
                    return living;
                }
            }
        }
        return null;
    }

    private class_1297 lookupEntity(UUID id) {
        // Searches the worlds in the server's iteration order; the first match wins.
        for (class_3218 level : server.method_3738()) {
            class_1297 found = level.method_66347(id);
            if (found != null) return found;
        }
        return null;
    }

    private class_2338 findArena(class_3218 level) {
        // Starts from origin or the world spawn, but the first combat player's position overrides
        // both. A player at (100, 64, -20) gives (108, surface height, -20).
        class_2338 base = origin.equals(class_2338.field_10980) ? spawnPos(level) : origin;
        List<class_3222> players = combatPlayers();
        if (!players.isEmpty()) base = players.get(0).method_24515();
        int x = base.method_10263() + 8;
        int z = base.method_10260();
        int y = level.method_8624(class_2902.class_2903.field_13197, x, z);
        return new class_2338(x, y, z);
    }

    private class_2338 spawnPos(class_3218 level) {
        return level.method_74854().method_74897();
    }

    private List<class_3222> combatPlayers() {
        List<class_3222> list = new ArrayList<>();
        for (class_3222 player : server.method_3760().method_14571()) {
            class_1934 mode = player.method_68876();
            // Leaves out players in field_9220 or field_9219. Players in the vault mode still
            // count, so those in the vault are included.
            if (mode == class_1934.field_9220 || mode == class_1934.field_9219) continue;
            list.add(player);
        }
        return list;
    }

    private class_3222 nearestPlayer(class_1309 from) {
        // Picks the smallest method_5858 value and keeps the earlier player on a tie; dead players
        // are skipped, and the result is null when none remain.
        class_3222 best = null;
        double bestD = Double.MAX_VALUE;
        for (class_3222 player : combatPlayers()) {
            if (player.method_29504() || !player.method_5805()) continue;
            double d = from.method_5858(player);
            if (d < bestD) { bestD = d; best = player; }
        }
        return best;
    }

    /* ---------------- entity helpers ---------------- */

    private void nameAndTag(class_1308 mob, String name, String kind) {
        // Also sets method_5880(true), adds TAG_BOSS for findBoss, and adds the kind tag that
        // tickFight switches on.
        mob.method_5665(class_2561.method_43470(name).method_27695(class_124.field_1061, class_124.field_1067));
        mob.method_5880(true);
        mob.method_5780(TAG_BOSS);
        mob.method_5780(kind);
    }

    private void equip(class_1308 mob, class_1304 slot, class_1799 stack) {
        // Puts the stack in the slot and zeroes that slot's method_5946 value.
        mob.method_5673(slot, stack);
        mob.method_5946(slot, 0.0f);
    }

    private class_1799 enchantedArmor(class_1792 item) {
        // Adds one enchantment, field_9111, at level 4, looked up in the server's registry.
        class_1799 stack = new class_1799(item);
        class_2378<class_1887> lookup = server.method_30611().method_30530(class_7924.field_41265);
        stack.method_7978(lookup.method_46747(class_1893.field_9111), 4);
        return stack;
    }

    private static void setAttr(class_1309 entity, class_6880<class_1320> attribute, double value) {
        // Sets the base value; an entity that lacks the attribute is left unchanged without error.
        class_1324 instance = entity.method_5996(attribute);
        if (instance != null) instance.method_6192(value);
    }

    private void clearBosses() {
        // Checks every world and removes entities with any of the three tags, collecting each
        // world's list before removing; it then empties tracked and activeBoss.
        for (class_3218 level : server.method_3738()) {
            List<class_1297> stale = new ArrayList<>();
            for (class_1297 entity : level.method_27909()) stale.add(entity);
            for (class_1297 entity : stale) {
                if (entity.method_5752().contains(TAG_BOSS) || entity.method_5752().contains(TAG_MINION)
                        || entity.method_5752().contains(TAG_DRAGON)) {
                    entity.method_31472();
                }
            }
        }
        tracked.clear();
        activeBoss = null;
    }

    /* ---------------- bossbar / titles ---------------- */

    private void openBossBar(class_2561 name, class_1259.class_1260 color) {
        // Replaces any existing bar so only one is shown; every online player is added now, and
        // later joiners through refreshBossBar.
        clearBossBar();
        bossBar = new class_3213(name, color, class_1259.class_1261.field_5795);
        bossBar.method_5406(true);
        bossBar.method_5410(true);
        for (class_3222 player : server.method_3760().method_14571()) bossBar.method_14088(player);
    }

    private void refreshBossBar() {
        // Adds players who are online but not yet on the bar.
        if (bossBar == null) return;
        for (class_3222 player : server.method_3760().method_14571()) {
            if (!bossBar.method_14092().contains(player)) bossBar.method_14088(player);
        }
    }

    private void clearBossBar() {
        // Removes every player from the bar through method_14094 and drops the reference.
        if (bossBar != null) {
            bossBar.method_14094();
            bossBar = null;
        }
    }

    private class_1259.class_1260 colorFor(int stage) {
        // Stage 4 and above share the colour used for the Nether bar.
        return switch (stage) {
            case 1 -> class_1259.class_1260.field_5785;
            case 2 -> class_1259.class_1260.field_5780;
            case 3 -> class_1259.class_1260.field_5783;
            default -> class_1259.class_1260.field_5784;
        };
    }

    private void title(class_2561 title, class_2561 subtitle) {
        for (class_3222 player : server.method_3760().method_14571()) titlePlayer(player, title, subtitle);
    }

    private void titlePlayer(class_3222 player, class_2561 title, class_2561 subtitle) {
        // Sends a timing packet with 10, 70 and 20 before the title and subtitle packets.
        player.field_13987.method_14364(new class_5905(10, 70, 20));
        player.field_13987.method_14364(new class_5904(title));
        player.field_13987.method_14364(new class_5903(subtitle));
    }

    private void broadcast(class_2561 message) {
        // Sends to every online player with the second argument false.
        server.method_3760().method_43514(message, false);
    }

    private static String format(int ticks) {
        // 6000 ticks is 300 s, shown as "5:00"; 1234 ticks is 61 s, shown as "1:01"; negative
        // input shows "0:00".
        int sec = Math.max(0, ticks) / 20;
        int m = sec / 60;
        int s = sec % 60;
        return m + ":" + (s < 10 ? "0" : "") + s;
    }

    private static boolean isDragonEgg(class_1799 stack) {
        // Tests the stack against the same item that completeFinale hands out.
        return stack.method_31574(class_1802.field_8840);
    }
}
