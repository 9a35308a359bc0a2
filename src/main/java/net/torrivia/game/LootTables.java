/*
 * Builds fixed lists of stacks for each loot stage. Each public method fetches the registry once
 * through enchants, then fills a new ArrayList in a set order, using the builders below and plain
 * counted stacks. armor and netheriteArmor put three default key/level pairs ahead of any extra
 * pairs and pass them all to enchanted, which applies them to a fresh stack. bless then adds name,
 * rarity, model, lore, custom data and, when given a slot, equipment data to a stack that is
 * already enchanted. The class holds no fields, so every call returns a new list of newly built
 * stacks.
 */
package net.torrivia.game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10191;
import net.minecraft.class_10192;
import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3902;
import net.minecraft.class_5321;
import net.minecraft.class_7871;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Per-stage custom loot tables. All items are built in code with their
 * enchantments applied directly.
 */
public final class LootTables {
    /**
     * With only this private constructor, the class cannot be created from outside, and every
     * entry point is static.
     */
    private LootTables() {}

    // ── Stage 1 ──
    public static List<class_1799> stage1(MinecraftServer server) {
        // The lookup comes first because every builder call below resolves its keys through reg,
        // so the server must already hold the registry stored under field_41265.
        class_7871<class_1887> reg = enchants(server);
        // The order of the adds is the order of the returned list: four armor pieces, six
        // enchanted items and seven supply stacks, 17 entries in all.
        List<class_1799> out = new ArrayList<>();
        // armor, protection 4
        out.add(armor(class_1802.field_8743, reg, 4));
        // armor with no extra pairs gives exactly three enchantments: field_9111 at the prot level
        // 4, field_9119 at 3 and field_9101 at 1.
        out.add(armor(class_1802.field_8523, reg, 4));
        out.add(armor(class_1802.field_8396, reg, 4));
        // The extra pairs go after the defaults, so this stack gets five pairs in order:
        // field_9111 4, field_9119 3, field_9101 1, field_9129 4, field_9128 3.
        out.add(armor(class_1802.field_8660, reg, 4, class_1893.field_9129, 4, class_1893.field_9128, 3));
        // weapons and tools
        out.add(enchanted(class_1802.field_8371, reg, class_1893.field_9118, 5, class_1893.field_9119, 3,
                class_1893.field_9101, 1, class_1893.field_9124, 2, class_1893.field_9110, 3, class_1893.field_9115, 3));
        // Pairs alternate key then level, and each int level is boxed to Integer by the varargs
        // call, which is the type enchanted casts back to.
        out.add(enchanted(class_1802.field_8403, reg, class_1893.field_9118, 5, class_1893.field_9131, 5, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8475, reg, class_1893.field_9131, 5, class_1893.field_9130, 3, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8699, reg, class_1893.field_9131, 5, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8609, reg, class_1893.field_9119, 3, class_1893.field_9101, 1));
        // An item given only field_9119 and field_9101 still goes through enchanted, so it gets
        // those two at the stated levels and nothing else.
        out.add(enchanted(class_1802.field_8255, reg, class_1893.field_9119, 3, class_1893.field_9101, 1));
        // supplies
        out.add(new class_1799(class_1802.field_8176, 64));
        // Supply stacks use the two-argument constructor with a count and carry no enchantments;
        // the count is passed straight through.
        out.add(new class_1799(class_1802.field_8463, 16));
        out.add(new class_1799(class_1802.field_8107, 64));
        out.add(new class_1799(class_1802.field_8705, 1));
        out.add(new class_1799(class_1802.field_20412, 64));
        out.add(new class_1799(class_1802.field_8810, 64));
        out.add(new class_1799(class_1802.field_8229, 32));
        // The list is built fresh on each call, so the caller may change it without affecting
        // later calls.
        return out;
    }

    // ── Stage 2 ──
    public static List<class_1799> stage2(MinecraftServer server) {
        // Stage 2 resolves its own registry rather than sharing one with other stages, so each
        // stage method stands alone.
        class_7871<class_1887> reg = enchants(server);
        List<class_1799> out = new ArrayList<>();
        // Armor here is built with enchanted and names field_9111 4, field_9119 3 and field_9101 1
        // itself, which is the same result armor with prot 4 and these extras would give.
        out.add(enchanted(class_1802.field_8805, reg, class_1893.field_9111, 4, class_1893.field_9119, 3, class_1893.field_9101, 1, class_1893.field_9127, 3, class_1893.field_9105, 1));
        out.add(enchanted(class_1802.field_8058, reg, class_1893.field_9111, 4, class_1893.field_9119, 3, class_1893.field_9101, 1, class_1893.field_9097, 3));
        out.add(enchanted(class_1802.field_8348, reg, class_1893.field_9111, 4, class_1893.field_9119, 3, class_1893.field_9101, 1, class_1893.field_38223, 3));
        // This piece carries six pairs, the three defaults plus field_9129 4, field_9128 3 and
        // field_23071 3.
        out.add(enchanted(class_1802.field_8285, reg, class_1893.field_9111, 4, class_1893.field_9119, 3, class_1893.field_9101, 1, class_1893.field_9129, 4, class_1893.field_9128, 3, class_1893.field_23071, 3));
        out.add(enchanted(class_1802.field_8802, reg, class_1893.field_9118, 5, class_1893.field_9119, 3, class_1893.field_9101, 1, class_1893.field_9124, 2, class_1893.field_9110, 3, class_1893.field_9115, 3));
        out.add(enchanted(class_1802.field_8377, reg, class_1893.field_9118, 5, class_1893.field_9131, 5, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8556, reg, class_1893.field_9131, 5, class_1893.field_9130, 3, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8250, reg, class_1893.field_9131, 5, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8527, reg, class_1893.field_9119, 3, class_1893.field_9101, 1));
        // The same six-pair entry for field_8102 appears again in stage 3, stage 4 and the dragon
        // kit.
        out.add(enchanted(class_1802.field_8102, reg, class_1893.field_9103, 5, class_1893.field_9126, 1, class_1893.field_9125, 1, class_1893.field_9116, 2, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_49814, reg, class_1893.field_50157, 5, class_1893.field_50158, 4, class_1893.field_50159, 3, class_1893.field_9119, 3, class_1893.field_9101, 1));
        // Three plain supply stacks close the list, 14 entries in all.
        out.add(new class_1799(class_1802.field_8107, 64));
        out.add(new class_1799(class_1802.field_8463, 32));
        out.add(new class_1799(class_1802.field_8367, 8));
        return out;
    }

    // ── Stage 3 ──
    public static List<class_1799> stage3(MinecraftServer server) {
        class_7871<class_1887> reg = enchants(server);
        List<class_1799> out = new ArrayList<>();
        // armor at prot 7 still gives field_9119 level 3, because only netheriteArmor ties that
        // level to prot.
        out.add(armor(class_1802.field_8805, reg, 7, class_1893.field_9127, 3, class_1893.field_9105, 1));
        out.add(armor(class_1802.field_8058, reg, 7, class_1893.field_9097, 3));
        out.add(armor(class_1802.field_8348, reg, 7, class_1893.field_38223, 3));
        out.add(armor(class_1802.field_8285, reg, 7, class_1893.field_9129, 4, class_1893.field_9128, 3, class_1893.field_23071, 3));
        // Compared with stage 2, the first two tools raise field_9118 from 5 to 6; the entries
        // built on the next six lines match stage 2 pair for pair.
        out.add(enchanted(class_1802.field_8802, reg, class_1893.field_9118, 6, class_1893.field_9119, 3, class_1893.field_9101, 1, class_1893.field_9124, 2, class_1893.field_9110, 3, class_1893.field_9115, 3));
        out.add(enchanted(class_1802.field_8377, reg, class_1893.field_9118, 6, class_1893.field_9131, 5, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8556, reg, class_1893.field_9131, 5, class_1893.field_9130, 3, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8250, reg, class_1893.field_9131, 5, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8527, reg, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8102, reg, class_1893.field_9103, 5, class_1893.field_9126, 1, class_1893.field_9125, 1, class_1893.field_9116, 2, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_49814, reg, class_1893.field_50157, 5, class_1893.field_50158, 4, class_1893.field_50159, 3, class_1893.field_9119, 3, class_1893.field_9101, 1));
        // Two supply stacks end the list, 13 entries in all.
        out.add(new class_1799(class_1802.field_8463, 64));
        out.add(new class_1799(class_1802.field_8367, 16));
        return out;
    }

    // ── Stage 4 ──
    public static List<class_1799> stage4(MinecraftServer server) {
        class_7871<class_1887> reg = enchants(server);
        List<class_1799> out = new ArrayList<>();
        // Prot 4 is below 5, so netheriteArmor gives field_9119 level 3 here, the same as armor
        // would.
        out.add(netheriteArmor(class_1802.field_22027, reg, 4, class_1893.field_9127, 3, class_1893.field_9105, 1));
        out.add(netheriteArmor(class_1802.field_22028, reg, 4, class_1893.field_9097, 3));
        out.add(netheriteArmor(class_1802.field_22029, reg, 4, class_1893.field_38223, 3));
        out.add(netheriteArmor(class_1802.field_22030, reg, 4, class_1893.field_9129, 4, class_1893.field_9128, 3, class_1893.field_23071, 3));
        out.add(enchanted(class_1802.field_22022, reg, class_1893.field_9118, 5, class_1893.field_9119, 3, class_1893.field_9101, 1, class_1893.field_9124, 2, class_1893.field_9110, 3, class_1893.field_9115, 3));
        out.add(enchanted(class_1802.field_22024, reg, class_1893.field_9131, 5, class_1893.field_9130, 3, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_22025, reg, class_1893.field_9118, 5, class_1893.field_9131, 5, class_1893.field_9119, 3, class_1893.field_9101, 1));
        // field_9099 at level 1 appears only on the field_22023 entry in this stage.
        out.add(enchanted(class_1802.field_22023, reg, class_1893.field_9131, 5, class_1893.field_9099, 1, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8102, reg, class_1893.field_9103, 5, class_1893.field_9126, 1, class_1893.field_9125, 1, class_1893.field_9116, 2, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8547, reg, class_1893.field_9118, 5, class_1893.field_9120, 3, class_1893.field_9106, 5, class_1893.field_9117, 1, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_49814, reg, class_1893.field_50157, 5, class_1893.field_50158, 4, class_1893.field_50159, 3, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8255, reg, class_1893.field_9119, 3, class_1893.field_9101, 1));
        // Two separate stacks of 64 are added instead of one, so the list holds this item twice,
        // in two slots.
        out.add(new class_1799(class_1802.field_8463, 64));
        out.add(new class_1799(class_1802.field_8463, 64));
        out.add(new class_1799(class_1802.field_8367, 16));
        // The list ends with 15 entries.
        return out;
    }

    /**
     * Uses the same twelve item constants as stage 4, in the same order, with higher levels, then
     * five supply stacks. Prot 8 makes netheriteArmor raise field_9119 to 5 on each armor piece.
     */
    public static List<class_1799> netherLoot(MinecraftServer server) {
        class_7871<class_1887> reg = enchants(server);
        List<class_1799> out = new ArrayList<>();
        // Worked: prot 8 is at least 5, so the parts are field_9111 8, field_9119 5, field_9101 1,
        // then field_9127 5, field_9105 1 and field_9097 5.
        out.add(netheriteArmor(class_1802.field_22027, reg, 8, class_1893.field_9127, 5, class_1893.field_9105, 1, class_1893.field_9097, 5));
        out.add(netheriteArmor(class_1802.field_22028, reg, 8, class_1893.field_9097, 5, class_1893.field_9096, 5));
        out.add(netheriteArmor(class_1802.field_22029, reg, 8, class_1893.field_38223, 3, class_1893.field_9097, 5));
        out.add(netheriteArmor(class_1802.field_22030, reg, 8, class_1893.field_9129, 4, class_1893.field_9128, 3, class_1893.field_23071, 3));
        // enchanted adds no defaults, so field_9119 at 5 has to be written out here to match the
        // armor pieces.
        out.add(enchanted(class_1802.field_22022, reg, class_1893.field_9118, 10, class_1893.field_9119, 5, class_1893.field_9101, 1, class_1893.field_9124, 2, class_1893.field_9110, 5, class_1893.field_9115, 3));
        out.add(enchanted(class_1802.field_22024, reg, class_1893.field_9118, 10, class_1893.field_9131, 10, class_1893.field_9130, 5, class_1893.field_9119, 5, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_22025, reg, class_1893.field_9118, 10, class_1893.field_9131, 10, class_1893.field_9130, 5, class_1893.field_9119, 5, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_22023, reg, class_1893.field_9131, 10, class_1893.field_9099, 1, class_1893.field_9119, 5, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8102, reg, class_1893.field_9103, 10, class_1893.field_9126, 1, class_1893.field_9125, 1, class_1893.field_9116, 2, class_1893.field_9119, 5, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8547, reg, class_1893.field_9118, 10, class_1893.field_9120, 3, class_1893.field_9106, 10, class_1893.field_9117, 1, class_1893.field_9119, 5, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_49814, reg, class_1893.field_50157, 10, class_1893.field_50158, 4, class_1893.field_50159, 3, class_1893.field_9119, 5, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8255, reg, class_1893.field_9119, 5, class_1893.field_9101, 1));
        // Four separate 64-stacks of the same item follow, as four list entries.
        out.add(new class_1799(class_1802.field_8463, 64));
        out.add(new class_1799(class_1802.field_8463, 64));
        out.add(new class_1799(class_1802.field_8463, 64));
        out.add(new class_1799(class_1802.field_8463, 64));
        out.add(new class_1799(class_1802.field_8367, 32));
        // The list ends with 17 entries.
        return out;
    }

    // ── Dragon kit ──
    public static List<class_1799> dragonKit(MinecraftServer server) {
        // Builds ten enchanted items and eleven plain supply stacks, 21 entries, with none passed
        // through bless.
        class_7871<class_1887> reg = enchants(server);
        List<class_1799> out = new ArrayList<>();
        // The four armor pieces are built with enchanted and match stage 2's, except as noted for
        // the last one.
        out.add(enchanted(class_1802.field_8805, reg, class_1893.field_9111, 4, class_1893.field_9119, 3, class_1893.field_9101, 1, class_1893.field_9127, 3, class_1893.field_9105, 1));
        out.add(enchanted(class_1802.field_8058, reg, class_1893.field_9111, 4, class_1893.field_9119, 3, class_1893.field_9101, 1, class_1893.field_9097, 3));
        out.add(enchanted(class_1802.field_8348, reg, class_1893.field_9111, 4, class_1893.field_9119, 3, class_1893.field_9101, 1, class_1893.field_38223, 3));
        // Unlike stage 2's matching entry, this piece leaves out the field_23071 pair and so gets
        // five enchantments, not six.
        out.add(enchanted(class_1802.field_8285, reg, class_1893.field_9111, 4, class_1893.field_9119, 3, class_1893.field_9101, 1, class_1893.field_9129, 4, class_1893.field_9128, 3));
        out.add(enchanted(class_1802.field_8802, reg, class_1893.field_9118, 5, class_1893.field_9119, 3, class_1893.field_9101, 1, class_1893.field_9124, 2, class_1893.field_9110, 3, class_1893.field_9115, 3));
        out.add(enchanted(class_1802.field_8377, reg, class_1893.field_9131, 5, class_1893.field_9119, 3, class_1893.field_9101, 1, class_1893.field_9130, 3));
        out.add(enchanted(class_1802.field_8556, reg, class_1893.field_9131, 5, class_1893.field_9118, 5, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8250, reg, class_1893.field_9131, 5, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8102, reg, class_1893.field_9103, 5, class_1893.field_9126, 1, class_1893.field_9125, 1, class_1893.field_9116, 2, class_1893.field_9119, 3, class_1893.field_9101, 1));
        out.add(enchanted(class_1802.field_8255, reg, class_1893.field_9119, 3, class_1893.field_9101, 1));
        // Each supply entry is a plain stack with its own count; the order of these adds sets
        // their order in the list.
        out.add(new class_1799(class_1802.field_8107, 64));
        out.add(new class_1799(class_1802.field_8258, 16));
        out.add(new class_1799(class_1802.field_8634, 16));
        out.add(new class_1799(class_1802.field_8705, 2));
        out.add(new class_1799(class_1802.field_8121, 16));
        out.add(new class_1799(class_1802.field_8281, 16));
        out.add(new class_1799(class_1802.field_8449, 12));
        out.add(new class_1799(class_1802.field_17519, 1));
        out.add(new class_1799(class_1802.field_8463, 16));
        out.add(new class_1799(class_1802.field_8176, 64));
        out.add(new class_1799(class_1802.field_8233, 8));
        // The list ends with 21 entries.
        return out;
    }

    // ── Stage 5: the Sovereign set — every piece named, enchanted and blessed ──
    public static List<class_1799> stage5(MinecraftServer server) {
        // Each named piece is built by an enchant builder first and then passed to bless, so name,
        // model and lore are set on a stack that already has its enchantments. Armor pieces pass
        // their slot and get equipment data; tools pass null and skip it.
        class_7871<class_1887> reg = enchants(server);
        // Twelve blessed entries sit between the first plain stack and the two closing supply
        // stacks, 15 entries in all. With prot 24, every armor piece gets field_9119 at level 5
        // from netheriteArmor.
        List<class_1799> out = new ArrayList<>();
        // This single plain stack is added before the blessed pieces, so index 0 of the list is
        // never blessed.
        out.add(new class_1799(class_1802.field_8840, 1));

        // Crown.
        out.add(bless(netheriteArmor(class_1802.field_22027, reg, 24, class_1893.field_9127, 5, class_1893.field_9105, 1, class_1893.field_9097, 5, class_1893.field_9095, 3, class_1893.field_9107, 5),
                "Sovereign Crown", "sovereign_helmet", "Night sight. Breath of the deep.", "Full set: flight, regen, saturation.", class_1304.field_6169));
        // Heartplate.
        out.add(bless(netheriteArmor(class_1802.field_22028, reg, 24, class_1893.field_9097, 5, class_1893.field_9096, 5, class_1893.field_9107, 5),
                "Sovereign Heartplate", "sovereign_chestplate", "Fireproof. Damage folds away.", "Full set: flight, regen, saturation.", class_1304.field_6174));
        // Greaves.
        out.add(bless(netheriteArmor(class_1802.field_22029, reg, 24, class_1893.field_38223, 3, class_1893.field_9097, 5, class_1893.field_9107, 3),
                "Sovereign Greaves", "sovereign_leggings", "Swift stride. High leap.", "Full set: flight, regen, saturation.", class_1304.field_6172));
        // Treads.
        out.add(bless(netheriteArmor(class_1802.field_22030, reg, 24, class_1893.field_9129, 4, class_1893.field_9128, 3, class_1893.field_23071, 3, class_1893.field_9122, 2),
                "Sovereign Treads", "sovereign_boots", "Soft landings. Seafloor walk.", "Full set: flight, regen, saturation.", class_1304.field_6166));
        // Sword: Enderfang.
        out.add(bless(enchanted(class_1802.field_22022, reg, class_1893.field_9118, 25, class_1893.field_9119, 5, class_1893.field_9101, 1, class_1893.field_9124, 5, class_1893.field_9110, 5, class_1893.field_9115, 3, class_1893.field_9121, 3),
                "Sovereign Enderfang", "sovereign_sword", "Sharpness X. Wither on strike.", "Heals the wielder with every hit.", null));
        // Pickaxe: Worldsplitter.
        out.add(bless(enchanted(class_1802.field_22024, reg, class_1893.field_9118, 25, class_1893.field_9131, 10, class_1893.field_9130, 5, class_1893.field_9119, 5, class_1893.field_9101, 1),
                "Sovereign Worldsplitter", "sovereign_pickaxe", "Efficiency X. Fortune V.", "Haste while held.", null));
        // Axe: Worldrender.
        out.add(bless(enchanted(class_1802.field_22025, reg, class_1893.field_9118, 25, class_1893.field_9131, 10, class_1893.field_9130, 5, class_1893.field_9119, 5, class_1893.field_9101, 1),
                "Sovereign Worldrender", "sovereign_axe", "Sharpness X. Efficiency X.", "Haste while held.", null));
        // Shovel: Hollowspade.
        out.add(bless(enchanted(class_1802.field_22023, reg, class_1893.field_9131, 10, class_1893.field_9099, 1, class_1893.field_9119, 5, class_1893.field_9101, 1),
                "Sovereign Hollowspade", "sovereign_shovel", "Efficiency X. Silk Touch.", "Haste while held.", null));
        // Trident: Stormcall.
        out.add(bless(enchanted(class_1802.field_8547, reg, class_1893.field_9118, 25, class_1893.field_9120, 3, class_1893.field_9106, 10, class_1893.field_9117, 1, class_1893.field_9119, 5, class_1893.field_9101, 1),
                "Sovereign Stormcall", "sovereign_trident", "Impaling X. Channeling. Loyalty.", "Throws true. Lightning answers.", null));
        // Mace: Skybreaker.
        out.add(bless(enchanted(class_1802.field_49814, reg, class_1893.field_50157, 10, class_1893.field_50158, 4, class_1893.field_50159, 3, class_1893.field_9119, 5, class_1893.field_9101, 1),
                "Sovereign Skybreaker", "sovereign_mace", "Density X. Wind Burst III.", "Smash from the sky.", null));
        // Bow: Voidstring.
        out.add(bless(enchanted(class_1802.field_8102, reg, class_1893.field_9103, 10, class_1893.field_9126, 1, class_1893.field_9125, 1, class_1893.field_9116, 2, class_1893.field_9119, 5, class_1893.field_9101, 1),
                "Sovereign Voidstring", "sovereign_bow", "Power X. Flame. Infinity.", "Haste while held.", null));
        // Dragonwake relic.
        out.add(bless(enchanted(class_1802.field_8833, reg, class_1893.field_9119, 5, class_1893.field_9101, 1),
                "Sovereign Dragonwake", "sovereign_dragonwake", "Dragon-forged companion relic.", "Carries the last breath of the End.", null));

        // The two closing supply stacks are plain, with no name, lore or custom tag.
        out.add(new class_1799(class_1802.field_8463, 64));
        out.add(new class_1799(class_1802.field_8367, 16));
        return out;
    }

    /* ---------------- helpers ---------------- */

    private static class_7871<class_1887> enchants(MinecraftServer server) {
        // Reads the registry stored under field_41265 from the server's method_30611 result. Every
        // builder call in one loot method uses this same object, and each loot method fetches it
        // again.
        return server.method_30611().method_30530(class_7924.field_41265);
    }

    /**
     * parts has six slots for the three default pairs plus room for extra, which must itself be
     * key/level pairs. Worked: armor(x, reg, 4, A, 4, B, 3) gives [field_9111, 4, field_9119, 3,
     * field_9101, 1, A, 4, B, 3].
     */
    private static class_1799 armor(class_1792 item, class_7871<class_1887> reg, int prot, Object... extra) {
        Object[] parts = new Object[6 + extra.length];
        parts[0] = class_1893.field_9111; parts[1] = prot;
        parts[2] = class_1893.field_9119; parts[3] = 3;
        parts[4] = class_1893.field_9101; parts[5] = 1;
        // Copying extra after the defaults means a key repeated in extra is reached later in
        // enchanted's loop than its default.
        System.arraycopy(extra, 0, parts, 6, extra.length);
        return enchanted(item, reg, parts);
    }

    /** Like {@link #armor}, but Unbreaking rises to V once protection is at least 5. */
    private static class_1799 netheriteArmor(class_1792 item, class_7871<class_1887> reg, int prot, Object... extra) {
        Object[] parts = new Object[6 + extra.length];
        parts[0] = class_1893.field_9111; parts[1] = prot;
        // Worked: prot 4 gives level 3, while prot 8 or 24 gives 5; the test includes 5, so prot 5
        // already gives 5.
        parts[2] = class_1893.field_9119; parts[3] = prot >= 5 ? 5 : 3;
        parts[4] = class_1893.field_9101; parts[5] = 1;
        System.arraycopy(extra, 0, parts, 6, extra.length);
        return enchanted(item, reg, parts);
    }

    /** Apply enchantment key/level pairs straight from the registry, at exactly
     *  the given levels. */
    private static class_1799 enchanted(class_1792 item, class_7871<class_1887> reg, Object... pairs) {
        // Each call starts from a fresh one-item stack, so nothing carries over between builds.
        class_1799 stack = new class_1799(item);
        // Stepping by two with the bound i + 1 < length reads only whole pairs. With an odd count
        // the last element is left unread, and with no pairs the stack comes back unenchanted.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // The casts throw ClassCastException if a key slot holds something other than a
            // class_5321 or a level slot holds a non-Integer; int literals autobox to Integer and
            // pass.
            class_5321<class_1887> key = (class_5321<class_1887>) pairs[i];
            int level = (Integer) pairs[i + 1];
            // Each key is resolved through reg.method_46747 when this line runs, so reg must
            // contain every key passed in.
            stack.method_7978(reg.method_46747(key), level);
        }
        // The stack is returned to the caller, which adds it to a list or hands it to bless.
        return stack;
    }

    /** Stamp a loot piece as part of the Sovereign set: name, rarity, model,
     *  lore and the torrivia custom data tag; armor pieces also get the
     *  sovereign equipment asset for their slot. */
    private static class_1799 bless(class_1799 stack, String name, String modelId, String loreA, String loreB, class_1304 slot) {
        // The whole body runs in one try block. If any step throws, the trace is printed and the
        // stack is returned with only the components set before the failure.
        try {
            // The name text gets two formatting values, field_1076 and field_1067, applied
            // together through method_27695.
            stack.method_57379(class_9334.field_49631,
                    class_2561.method_43470(name).method_27695(class_124.field_1076, class_124.field_1067));
            stack.method_57379(class_9334.field_50073, class_1814.field_8904);
            // The model id is built in the "torrivia" namespace with modelId as its path, so
            // "sovereign_sword" becomes torrivia:sovereign_sword.
            stack.method_57379(class_9334.field_54199, class_2960.method_60655("torrivia", modelId));
            stack.method_57379(class_9334.field_49641, Boolean.TRUE);
            stack.method_57379(class_9334.field_49630, class_3902.field_17274);
            // The lore holds exactly two lines in this order: loreA styled with field_1080, then
            // loreB styled with field_1063.
            stack.method_57379(class_9334.field_49632, new class_9290(List.of(
                    class_2561.method_43470(loreA).method_27692(class_124.field_1080),
                    class_2561.method_43470(loreB).method_27692(class_124.field_1063))));
            // Every blessed stack gets the same single string entry, torrivia=sovereign, whatever
            // its modelId, so the tag marks the set rather than the piece.
            class_2487 tag = new class_2487();
            tag.method_10582("torrivia", "sovereign");
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
// A null slot is how tool entries skip equipment data; the four armor pieces pass their slot
// constants.
if (slot != null) {
    class_5321 assetKey = class_5321.method_29179(class_10191.field_55214,
            class_2960.method_60655("torrivia", "sovereign"));
    // Builds the equipment value for the given slot with the asset key torrivia:sovereign, which
    // all four armor pieces share, and method_64210(false) is set before method_64203 builds it.
    stack.method_57379(class_9334.field_54196, class_10192.method_64202(slot).method_64204(assetKey).method_64210(false).method_64203());
}
        } catch (Throwable t) {
            // The catch takes any Throwable, including errors, and does not rethrow, so callers
            // get a stack back even when a step failed.
            t.printStackTrace();
        }
        // The stack passed in is changed in place and returned, which lets bless wrap a builder
        // call directly inside out.add.
        return stack;
    }
}
