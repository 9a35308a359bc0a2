/*
 * Checks the powers of Sovereign relic items from the stage 5 loot. Worn armour pieces give status
 * effects each tick, and the full set grants flight. The relic weapon withers its target and heals
 * the wielder.
 */
package net.torrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_3222;
import net.torrivia.game.LootTables;

class RelicPowersTest {
    /**
     * Same order as set indexes 1 to 4, so piece i goes into ARMOUR[i] from set.get(1 + i).
     */
    private static final class_1304[] ARMOUR = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

    @Test
    void sovereignPiecesGiveTheirEffectsAndTheFullSetGrantsFlight() {
        Game game = new Game("Steve");
        class_3222 steve = game.player("Steve");
        List<class_1799> set = LootTables.stage5(game.server);
        // The helmet alone gives three 80-tick effects but no flight.
        steve.method_5673(class_1304.field_6169, set.get(1));
        game.run("tick 1");
        assertTrue(steve.toString().contains("effects [night_vision 0 80t, water_breathing 0 80t, conduit_power 0 80t]"), steve.toString());
        assertFalse(steve.method_31549().field_7478);
        for (int piece = 0; piece < 4; piece++) steve.method_5673(ARMOUR[piece], set.get(1 + piece));
        game.run("tick 1");
        assertTrue(steve.method_31549().field_7478 && steve.toString().contains("regeneration 2 80t"), steve.toString());
        // Clearing the last slot breaks the set and removes flight, but the creative and spectator
        // modes set next keep their own flight.
        steve.method_5673(class_1304.field_6166, class_1799.field_8037);
        game.run("tick 1");
        assertFalse(steve.method_31549().field_7478);
        steve.method_7336(class_1934.field_9220);
        game.run("tick 1");
        assertTrue(steve.method_31549().field_7478, "a creative player keeps its own flight");
        steve.method_7336(class_1934.field_9219);
        game.run("tick 1");
        assertTrue(steve.method_31549().field_7478 && steve.method_31549().field_7479, "a spectator keeps its own flight");
    }

    @Test
    void aRelicWeaponWithersItsTargetAndHealsTheWielder() {
        Game game = new Game("Steve", "Alex");
        class_3222 steve = game.player("Steve");
        steve.method_5673(class_1304.field_6173, LootTables.stage5(game.server).get(5));
        // From 10 health, one 3-damage hit with the relic leaves Steve at 12, a 2-point heal, and
        // withers Alex. The stage 4 sword at index 4 leaves the 12 unchanged.
        steve.method_6033(10);
        game.run("damage Alex 3 by Steve");
        assertEquals(12f, steve.method_6032());
        assertTrue(game.player("Alex").toString().contains("effects [wither 1 80t]"), game.player("Alex").toString());
        steve.method_5673(class_1304.field_6173, LootTables.stage4(game.server).get(4));
        game.run("damage Alex 3 by Steve");
        assertEquals(12f, steve.method_6032(), "a plain sword does not heal");
    }
}
