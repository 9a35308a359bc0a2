/*
 * Checks the item stacks LootTables builds and how the vault shares them out, reading each stack
 * through its toString text. Sovereign pieces must also have their item, model and texture files
 * on the test classpath.
 */
package net.torrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1934;
import net.minecraft.class_1799;
import net.minecraft.server.MinecraftServer;
import net.torrivia.game.LootTables;

class LootTablesTest {
    @Test
    void netheriteArmourGetsUnbreakingFiveFromProtectionFive() {
        MinecraftServer server = new Game().server;
        // Stage 4 netherite armour has protection 4 and unbreaking 3; the Nether loot raises these
        // to 8 and 5.
        assertTrue(LootTables.stage4(server).get(0).toString().contains("[protection 4, unbreaking 3, mending 1"));
        assertTrue(LootTables.netherLoot(server).get(0).toString().contains("[protection 8, unbreaking 5, mending 1"));
    }

    @Test
    void aSovereignPieceIsNamedBlessedAndShipsItsAssets() {
        List<class_1799> set = LootTables.stage5(new Game().server);
        String crown = set.get(1).toString();
        // Index 1 of the stage 5 set is the crown; index 5 is a relic with no equippable
        // component.
        assertTrue(crown.startsWith("1 netherite_helmet \"Sovereign Crown\" [protection 24, unbreaking 5"), crown);
        for (String part : new String[] {"rarity=epic", "item_model=torrivia:sovereign_helmet", "lore=[Night sight. Breath of the deep., Full set: flight, regen, saturation.]",
                "custom_data={torrivia:\"sovereign\"}", "equippable=equippable(head, torrivia:sovereign)"}) {
            assertTrue(crown.contains(part), part + " in " + crown);
        }
        assertTrue(!set.get(5).toString().contains("equippable") && RelicPowers.isRelic(set.get(5)), set.get(5).toString());
        for (class_1799 piece : set) {
            String stack = piece.toString();
            if (!stack.contains("item_model=")) continue;
            // The regex keeps the word after item_model=torrivia:, so
            // item_model=torrivia:sovereign_helmet yields sovereign_helmet and three asset paths
            // built from it.
            String id = stack.replaceAll(".*item_model=torrivia:(\\w+).*", "$1");
            for (String asset : new String[] {"items/" + id + ".json", "models/item/" + id + ".json", "textures/item/" + id + ".png"}) {
                assertNotNull(getClass().getResource("/assets/torrivia/" + asset), asset);
            }
        }
        // The worn-armour files are shared by the whole set under the one name sovereign.
        for (String asset : new String[] {"equipment/sovereign.json", "textures/entity/equipment/humanoid/sovereign.png", "textures/entity/equipment/humanoid_leggings/sovereign.png"}) {
            assertNotNull(getClass().getResource("/assets/torrivia/" + asset), asset);
        }
    }

    @Test
    void theVaultHasOneChestSetPerCombatPlayer() {
        Game game = new Game("Steve", "Alex", "Sam");
        // With Sam switched to field_9219, only Steve and Alex count. So there are two identical
        // 14-stack chests at z 1000001 and 1000002, and no block entity at 1000003.
        game.player("Sam").method_7336(class_1934.field_9219);
        game.run("torrivia harvest 2");
        assertEquals(game.chest(1_000_001, 180, 1_000_001), game.chest(1_000_001, 180, 1_000_002));
        assertEquals(14, game.chest(1_000_001, 180, 1_000_002).size());
        assertEquals(null, game.server.method_30002().method_8321(new net.minecraft.class_2338(1_000_001, 180, 1_000_003)));
    }
}
