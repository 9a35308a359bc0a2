/*
 * Checks how the Nether Wither's built-in boss bar relates to the challenge's own bar. During the
 * challenge fight, the Wither's private bossBar field must end up holding the very object the
 * challenge shows. A Wither spawned with no challenge running must keep the bar it was created
 * with. Both checks compare object identity read by reflection.
 */
package net.torrivia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1299;
import net.minecraft.class_1528;
import net.minecraft.class_2338;
import net.minecraft.class_3730;

class BossBarFixTest {
    /**
     * Reads the private field named bossBar straight off the Wither, so tests can compare identity
     * with assertSame rather than by text.
     */
    private static Object witherBar(class_1528 wither) throws ReflectiveOperationException {
        Field bar = class_1528.class.getDeclaredField("bossBar");
        bar.setAccessible(true);
        return bar.get(wither);
    }

    @Test
    void inTheNetherFightTheWithersOwnBarGivesWayToTheChallengeBar() throws Exception {
        Game game = new Game("Steve").toNetherPrep();
        game.run("torrivia return", "torrivia force-spawn");
        class_1528 wither = (class_1528) game.boss();
        String out = game.run("tick 11");
        assertTrue(out.contains("[Steve bossbar +] Abyssal Wither") && !out.contains("bossbar -"), out);
        // Eleven ticks give only the added challenge bar; the removal of the Wither's own bar is
        // expected on the twelfth tick.
        out = game.run("tick 1");
        assertTrue(out.contains("[Steve bossbar -] Abyssal Wither"), "the Wither's hit lets the fix reach its bar: " + out);
        assertSame(game.challengeBar(), witherBar(wither));
        assertTrue(game.challengeBar().toString().startsWith("Abyssal Wither"));
    }

    @Test
    void withoutAChallengeBarNothingIsTouched() throws Exception {
        Game game = new Game("Steve");
        class_1528 wither = class_1299.field_6119.method_47821(game.server.method_30002(), new class_2338(2, 64, 0), class_3730.field_16462);
        Object own = witherBar(wither);
        wither.method_6121(game.server.method_30002(), game.player("Steve"));
        String out = game.run("tick 2");
        assertFalse(out.contains("bossbar -"), out);
        assertSame(own, witherBar(wither));
        assertNotSame(null, own);
    }
}
