/*
 * Checks command registration and access: the one-time load log, the eight-line help, which
 * subcommands a player without permission may run, and how integer arguments are parsed and
 * bounded.
 */
package net.torrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest {
    @Test
    void loadingRunsTheEntrypointsAndRegistersTheCommands() {
        // LOAD_LOG is captured once, when Game is first loaded, so both entrypoints' messages are
        // checked without starting a new server.
        assertTrue(Game.LOAD_LOG.contains("Boss Challenge 1.5.0 loaded. Use /torrivia start"), Game.LOAD_LOG);
        assertTrue(Game.LOAD_LOG.contains("Sovereign relic powers ready."), Game.LOAD_LOG);
        String help = new Game("Steve").run("Steve: torrivia");
        assertEquals(8, help.lines().count(), help);
        assertTrue(help.startsWith("[Steve] Boss Challenge commands") && help.contains("/torrivia harvest <1-5>"), help);
    }

    @Test
    void aPlayerWithoutPermissionRunsOnlyTheOpenCommands() {
        Game game = new Game("Alex");
        assertTrue(game.run("Alex: torrivia return").contains("[Alex] Returned 1 player(s) to the arena."));
        assertTrue(game.run("Alex: torrivia home").contains("[Alex] Returned 1 player(s) to the arena."));
        assertTrue(game.run("Alex: torrivia finale").contains("[Alex error] The End finale unlocks after the Nether Wither."));
        for (String admin : new String[] {"start", "timeskip 10", "force-spawn", "reset", "harvest 1"}) {
            // To a player without permission, each admin subcommand reports the same error as an
            // unknown command, and op makes start work.
            assertEquals("[Alex error] Unknown or incomplete command\n", game.run("Alex: torrivia " + admin), admin);
        }
        assertTrue(game.run("op Alex", "Alex: torrivia start").contains("[all] World Border locked 20x20."));
    }

    @Test
    void argumentsAreParsedAndRangeChecked() {
        Game game = new Game("Steve");
        // Harvest accepts 1 to 5, so 6 and 0 hit the upper and lower bound messages; timeskip with
        // no number is incomplete.
        assertEquals("[console error] Integer must not be more than 5, found 6\n", game.run("torrivia harvest 6"));
        assertEquals("[console error] Integer must not be less than 1, found 0\n", game.run("torrivia harvest 0"));
        assertEquals("[console error] Unknown or incomplete command\n", game.run("torrivia timeskip"));
        assertEquals("[console error] Invalid integer 'soon'\n", game.run("torrivia timeskip soon"));
    }
}
