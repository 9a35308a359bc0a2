/*
 * Drives the whole boss challenge through console lines on a test server and checks the printed
 * output, entity tags, player state strings, border size and vault chests. Most tests run torrivia
 * start, then step through stages with force-spawn, heavy damage to the torrivia_boss tag and one
 * tick, instead of waiting out timers. Game helpers such as toNetherPrep and toFinalePrep replay
 * those steps to reach later stages, so each test builds its own fresh server state.
 */
package net.torrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.torrivia.game.Challenge;

class ChallengeTest {
    @Test
    void startLocksTheBorderThenCountsDownAndExpandsIntoStageOne() {
        Game game = new Game("Steve");
        // Steve must be op to run start; the reply titles the countdown, and the border reads 20
        // blocks wide around 0.5, 0.5.
        String out = game.run("op Steve", "Steve: torrivia start", "worldborder get");
        assertTrue(out.contains("[Steve title] BOSS CHALLENGE / Border expanding in 10s"), out);
        assertTrue(out.contains("World border: centre 0.5, 0.5, size 20.0"), out);
        // These 350 ticks must print both the five-second countdown and the expansion broadcast.
        // The size read after them must lie strictly between the locked 20 and the final 6.0E7, so
        // the border grows over time rather than jumping.
        out = game.run("tick 200", "tick 150", "worldborder get");
        assertTrue(out.contains("[Steve actionbar] Border expands in 0:05") && out.contains("[all] World Border expanding"), out);
        double halfway = game.server.method_30002().method_8621().method_11965();
        assertTrue(halfway > 20 && halfway < 6.0E7, "expanding: " + halfway);
        out = game.run("tick 150", "worldborder get");
        assertTrue(out.contains("[all] Stage 1 — Cinder Colossus in 5 minutes.") && out.contains("size 6.0E7"), out);
        assertTrue(game.run("torrivia start").contains("[console error] Challenge already running. Use /torrivia reset first."));
    }

    @Test
    void timeskipNeedsATimerAndSpawnsTheColossusWhenItRunsOut() {
        Game game = new Game("Steve");
        assertTrue(game.run("torrivia timeskip 10").contains("[console error] No timer is running."));
        game.run("torrivia start", "tick 500");
        // After 500 ticks the stage 1 five-minute timer is running. Skipping 299 s leaves one
        // second, so no boss exists yet; the next 1 s skip reaches 300 s and spawns the Colossus
        // at 280 health with its bar.
        assertTrue(game.run("torrivia timeskip 299").contains("[console] Timer skipped by 299s."));
        assertTrue(game.tagged(Challenge.TAG_BOSS).isEmpty());
        String out = game.run("torrivia timeskip 1");
        class_1309 boss = game.boss();
        assertEquals("Cinder Colossus", boss.method_5476().getString());
        assertEquals(280f, boss.method_6032());
        assertTrue(out.contains("[Steve bossbar +] Cinder Colossus"), out);
    }

    @Test
    void forceSpawnIsRefusedWhenIdleAndSpawnsThePreparedStagesBoss() {
        Game game = new Game("Steve");
        assertTrue(game.run("torrivia force-spawn").contains("[console error] Nothing to force-spawn right now."));
        // Force-spawn during the start phase skips the expansion too: the border is already at
        // 6.0E7 without any ticks.
        game.run("torrivia start", "torrivia force-spawn", "worldborder get");
        assertEquals(6.0E7, game.server.method_30002().method_8621().method_11965());
        assertEquals("Cinder Colossus", game.boss().method_5476().getString());
        // The damage names no attacker; one tick later the next stage is ready, so force-spawn
        // brings the Hex Archon at 360 health.
        game.run("damage @e[tag=torrivia_boss] 1000", "tick 1");
        assertTrue(game.run("torrivia force-spawn").contains("[console] Forced next boss spawn."));
        class_1309 archon = game.boss();
        assertEquals("Hex Archon", archon.method_5476().getString());
        assertEquals(360f, archon.method_6032());
    }

    @Test
    void aBossKilledByAPlayerOpensTheVaultAndAnnouncesTheNextStage() {
        Game game = new Game("Steve");
        game.run("torrivia start", "torrivia force-spawn");
        // Here the kill is credited to Steve. That single tick must announce the defeat and stage
        // 2, remove Steve's bar and move him into the vault in adventure mode.
        String out = game.run("damage @e[tag=torrivia_boss] 1000 by Steve", "tick 1");
        assertTrue(out.contains("[all] Cinder Colossus defeated!") && out.contains("[all] Stage 2 — Hex Archon in 5 minutes."), out);
        assertTrue(out.contains("[Steve bossbar -] Cinder Colossus"), out);
        class_3222 steve = game.player("Steve");
        assertTrue(steve.toString().contains("minecraft:overworld at 1000002.5 180.0 1000001.5, adventure"), steve.toString());
        List<String> loot = game.vaultChest();
        // Stage 1 fills the first vault chest with 17 stacks, led by the enchanted iron helmet.
        assertEquals(17, loot.size());
        assertEquals("1 iron_helmet [protection 4, unbreaking 3, mending 1]", loot.get(0));
    }

    @Test
    void theNetherStageFightsTheWitherOnThePadAndItsWinUnlocksTheFinale() throws Exception {
        Game game = new Game("Steve").toNetherPrep();
        // After return and force-spawn, Steve stands on the Nether pad in survival with 6000 ticks
        // of fire resistance.
        String out = game.run("torrivia return", "torrivia force-spawn");
        assertTrue(out.contains("[Steve bossbar +] Abyssal Wither"), out);
        class_3222 steve = game.player("Steve");
        assertTrue(steve.toString().contains("minecraft:the_nether at 0.5 64.0 0.5, survival") && steve.toString().contains("fire_resistance 0 6000t"), steve.toString());
        assertEquals(900f, game.boss().method_6032());
        // 450 of the Wither's 900 health gives the 50% shown in the challenge bar's text. The
        // second 450 kills it, drops the bar to null and unlocks the finale.
        game.run("damage @e[tag=torrivia_boss] 450 by Steve", "tick 1");
        assertTrue(game.challengeBar().toString().startsWith("Abyssal Wither 50%"), game.challengeBar().toString());
        out = game.run("damage @e[tag=torrivia_boss] 450 by Steve", "tick 1");
        assertTrue(out.contains("[Steve title] Nether Wither Defeated! / Loot the vault, then /torrivia finale"), out);
        assertNull(game.challengeBar());
        assertTrue(game.vaultChest().get(0).startsWith("1 netherite_helmet [protection 8, unbreaking 5"), game.vaultChest().get(0));
        assertTrue(game.run("Steve: torrivia finale").contains("[Steve] Teleporting to The End"));
    }

    @Test
    void returnAndHomeBringPlayersBackInTheirSavedGameMode() {
        Game game = new Game("Steve", "Alex");
        // Harvest leaves Alex in field_9216; home must restore the field_9220 mode Alex had, and
        // it moves both players, Steve to the arena spot 0.5 64 0.5.
        game.player("Alex").method_7336(class_1934.field_9220);
        game.run("torrivia harvest 1");
        assertEquals(class_1934.field_9216, game.player("Alex").method_68876());
        String out = game.run("Alex: torrivia home");
        assertTrue(out.contains("[Alex] Returned 2 player(s) to the arena."), out);
        assertEquals(class_1934.field_9220, game.player("Alex").method_68876());
        assertTrue(game.player("Steve").toString().contains("minecraft:overworld at 0.5 64.0 0.5, survival"), game.player("Steve").toString());
        assertTrue(new Game().run("torrivia return").contains("[console error] No players to teleport."));
    }

    @Test
    void theFinaleRunsFromTheNetherWinToTheVictoryVault() {
        Game game = new Game("Steve");
        // Before the Nether win the finale is locked; toFinalePrep then replays all five wins.
        assertTrue(game.run("torrivia finale").contains("[console error] The End finale unlocks after the Nether Wither."));
        game.toFinalePrep();
        class_3218 end = game.server.method_3847(class_1937.field_25181);
        // The block placed at egg must be gone after the win, while Steve ends up holding a
        // dragon_egg.
        class_2338 egg = new class_2338(2, 70, -3);
        end.method_8501(egg, class_2246.field_10081.method_9564());
        game.run("torrivia finale", "tick 1");
        String steve = game.player("Steve").toString();
        // One tick after the finale starts, Steve is on the End spot 100.5 49 0.5 with a
        // sharpness-5 diamond sword, and the tagged dragon has 500 health.
        assertTrue(steve.contains("minecraft:the_end at 100.5 49.0 0.5") && steve.contains("1 diamond_sword [sharpness 5"), steve);
        class_1309 dragon = game.tagged(Challenge.TAG_DRAGON).get(0);
        assertEquals(500f, dragon.method_6032());
        assertTrue(game.run("torrivia finale").contains("The End finale is already running."));
        // The win is due 79 ticks after the dragon dies: nothing at 78, then the victory line and
        // vault countdown on the 79th.
        String out = game.run("damage @e[tag=torrivia_dragon] 1000 by Steve", "tick 78");
        assertFalse(out.contains("you have won"), out);
        out = game.run("tick 1");
        assertTrue(out.contains("[Steve] Steve, you have won!") && out.contains("[Steve actionbar] Victory — vault in"), out);
        assertTrue(game.player("Steve").toString().endsWith("1 dragon_egg]"));
        assertTrue(end.method_8320(egg).method_26215());
        // 40 ticks later Steve is in the vault, whose first chest starts with the dragon egg and
        // holds 12 Sovereign pieces; the finale can then be entered again.
        out = game.run("tick 40");
        assertTrue(game.player("Steve").toString().contains("at 1000002.5 180.0 1000001.5, adventure"), out);
        List<String> vault = game.vaultChest();
        assertEquals("1 dragon_egg", vault.get(0));
        assertEquals(12, vault.stream().filter(stack -> stack.contains("\"Sovereign ")).count());
        assertTrue(game.run("torrivia finale").contains("[console] Teleporting to The End"));
    }

    @Test
    void resetWipesTheBossesAndLocksTheBorderAgain() {
        Game game = new Game("Steve");
        game.run("torrivia start", "torrivia force-spawn");
        // Reset broadcasts the return to phase 1, removes the boss and its bar, relocks the border
        // at 20 and clears the timer.
        String out = game.run("torrivia reset");
        assertTrue(out.contains("[all] Challenge reset to Phase 1. Run /torrivia start.") && out.contains("[Steve bossbar -] Cinder Colossus"), out);
        assertTrue(game.tagged(Challenge.TAG_BOSS).isEmpty());
        assertEquals(20.0, game.server.method_30002().method_8621().method_11965());
        assertTrue(game.run("torrivia timeskip 1").contains("No timer is running."));
    }

    @Test
    void harvestPutsThatStagesLootInTheVaultAndLeavesNoMobs() {
        Game game = new Game("Steve");
        // Harvest places a stage's loot without a fight: no boss or minion may remain, and the
        // stage 5 helmet becomes the first chest's first stack in place of stage 4's.
        assertTrue(game.run("torrivia harvest 4").contains("[console] Harvested stage 4 boss. Loot is in the vault."));
        assertTrue(game.tagged(Challenge.TAG_BOSS).isEmpty() && game.tagged(Challenge.TAG_MINION).isEmpty());
        assertTrue(game.vaultChest().get(0).startsWith("1 netherite_helmet [protection 4, unbreaking 3"), game.vaultChest().get(0));
        game.run("torrivia harvest 5");
        assertTrue(game.vaultChest().get(0).startsWith("1 netherite_helmet [protection 8, unbreaking 5"), game.vaultChest().get(0));
    }

    @Test
    void aRespawningPlayerGetsItsEffectsAndGoesWhereThePhaseSays() {
        Game game = new Game("Steve");
        class_3222 steve = game.player("Steve");
        // Dying while idle gives no effects. After start, dying at 50.5 64 50.5 leaves Steve there
        // with resistance 4 for 100 ticks and regeneration 1 for 80.
        game.run("damage Steve 100");
        assertTrue(steve.toString().contains("effects []"), "idle: no effects");
        steve.method_48105(game.server.method_30002(), 50.5, 64, 50.5, Set.of(), 0, 0, true);
        game.run("op Steve", "Steve: torrivia start", "damage Steve 100");
        assertTrue(steve.toString().contains("overworld at 50.5 64.0 50.5") && steve.toString().contains("resistance 4 100t, regeneration 1 80t"), steve.toString());
        // Once a boss is dead and the vault is ready, a respawn lands in the vault at 1000001.5
        // 180 1000000.5. During the stage 2 fight it lands at 50.5 64 50.5 in survival.
        game.run("torrivia force-spawn", "damage @e[tag=torrivia_boss] 1000", "tick 1", "torrivia return", "damage Steve 100");
        assertTrue(steve.toString().contains("overworld at 1000001.5 180.0 1000000.5"), "vault ready: " + steve);
        game.run("torrivia return", "torrivia force-spawn", "damage Steve 100");
        assertTrue(steve.toString().contains("overworld at 50.5 64.0 50.5, survival"), "stage 2 fight: " + steve);
        // These lines clear stages 2 to 4 and force-spawn the Nether fight, where a respawn lands
        // at 0.5 65 0.5; in the finale it lands on the End spot.
        game.run("damage @e[tag=torrivia_boss] 1000", "tick 1", "torrivia force-spawn", "damage @e[tag=torrivia_boss] 1000", "tick 1");
        game.run("torrivia force-spawn", "damage @e[tag=torrivia_boss] 1000", "tick 1", "torrivia force-spawn", "damage Steve 100");
        assertTrue(steve.toString().contains("the_nether at 0.5 65.0 0.5"), "nether fight: " + steve);
        game.run("damage @e[tag=torrivia_boss] 1000", "tick 1", "torrivia finale", "damage Steve 100");
        assertTrue(steve.toString().contains("the_end at 100.5 49.0 0.5"), "finale: " + steve);
    }

    @Test
    void theVaultRefusesBreakingAndPlacingButOpensChestsAndNothingElseIsProtected() {
        Game game = new Game("Steve");
        game.run("torrivia harvest 1", "equip Steve mainhand 1000001 180 1000001 14");
        assertTrue(game.run("break Steve 1000000 179 1000000").contains("[host] Steve could not break gold_block"));
        assertTrue(game.run("use Steve 1000001 180 1000001").contains("[Steve chest] #0 1 iron_helmet"));
        assertTrue(game.run("use Steve 1000000 179 1000000").contains("[host] Steve could not use gold_block"));
        game.run("torrivia return");
        // Outside the vault, in the arena, placing and breaking work, and the same vault
        // coordinates in the field_25180 world are not protected.
        assertTrue(game.run("use Steve 3 63 3").contains("[host] Steve placed cobblestone at 3 64 3"));
        assertTrue(game.run("break Steve 3 64 3").contains("[host] Steve broke cobblestone at 3 64 3"));
        game.player("Steve").method_48105(game.server.method_3847(class_1937.field_25180), 1000000.5, 180, 1000000.5, Set.of(), 0, 0, true);
        assertTrue(game.run("break Steve 1000000 179 1000000").contains("[host] Steve broke air at 1000000 179 1000000"));
    }

    @Test
    void isVaultProtectedCoversTheVaultRoomOfTheOverworldOnly() {
        class_3218 overworld = new Game().server.method_30002();
        // Relative to 1000000 180 1000000, the inside points keep x and z within 8 either way and
        // y from -4 to +10. One step beyond any of those, or a null position, is outside.
        for (int[] inside : new int[][] {{8, 0, -8}, {0, -4, 0}, {-8, 10, 8}}) {
            assertTrue(Challenge.isVaultProtected(overworld, new class_2338(1_000_000 + inside[0], 180 + inside[1], 1_000_000 + inside[2])));
        }
        for (int[] outside : new int[][] {{9, 0, 0}, {0, 0, -9}, {0, -5, 0}, {0, 11, 0}}) {
            assertFalse(Challenge.isVaultProtected(overworld, new class_2338(1_000_000 + outside[0], 180 + outside[1], 1_000_000 + outside[2])));
        }
        assertFalse(Challenge.isVaultProtected(overworld, null));
    }

    @Test
    void stoppingTheServerDiscardsItsSession() {
        Game game = new Game("Steve");
        game.run("torrivia start");
        // Fires the stop event directly; afterwards the old timer is gone and start works again,
        // so the session belongs to the running server.
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(game.server);
        assertTrue(game.run("torrivia timeskip 1").contains("No timer is running."));
        assertTrue(game.run("torrivia start").contains("[all] World Border locked 20x20."));
    }

    @Test
    void theBehemothEnragesAfterEightSecondsUnhurtAndAHitCalmsIt() {
        Game game = new Game("Steve");
        game.run("torrivia start", "torrivia force-spawn");
        for (int stage = 1; stage <= 2; stage++) game.run("damage @e[tag=torrivia_boss] 1000", "tick 1", "torrivia force-spawn");
        assertEquals("Stormhide Behemoth", game.boss().method_5476().getString());
        // The charge must come on the 180th tick after the spawn, and again 180 ticks after a
        // 1-damage hit by Steve, so a player's hit restarts the count.
        assertFalse(game.run("tick 179").contains("charges!"));
        assertTrue(game.run("tick 1").contains("[all] Stormhide Behemoth charges!"));
        game.run("damage @e[tag=torrivia_boss] 1 by Steve");
        assertFalse(game.run("tick 179").contains("charges!"));
        assertTrue(game.run("tick 1").contains("[all] Stormhide Behemoth charges!"));
    }

    @Test
    void theOverlordSetsFireAtNearPlayersFeetAndBringsFourThralls() {
        Game game = new Game("Steve", "Alex");
        class_3218 overworld = game.server.method_30002();
        game.run("torrivia start", "torrivia force-spawn");
        // Three rounds of kill, return and force-spawn reach stage 4; Alex is then moved 40 blocks
        // along x from the arena spot.
        for (int stage = 1; stage <= 3; stage++) game.run("damage @e[tag=torrivia_boss] 1000", "tick 1", "torrivia return", "torrivia force-spawn");
        game.player("Alex").method_48105(overworld, 40.5, 64, 0.5, Set.of(), 0, 0, true);
        // Four Ashen Thralls at 80 health exist before any tick. After 80 ticks fire burns at 0 64
        // 0, but the block at Alex's feet stays air.
        assertEquals(4, game.tagged(Challenge.TAG_MINION).size());
        assertTrue(game.tagged(Challenge.TAG_MINION).stream().allMatch(thrall -> thrall.method_5476().getString().equals("Ashen Thrall") && thrall.method_6032() == 80f));
        game.run("tick 80");
        assertTrue(overworld.method_8320(new class_2338(0, 64, 0)).method_27852(class_2246.field_10036));
        assertTrue(overworld.method_8320(new class_2338(40, 64, 0)).method_26215(), "Alex is 31 blocks away");
    }
}
