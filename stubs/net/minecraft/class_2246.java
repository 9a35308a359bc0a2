// Stand-in for Minecraft's Blocks (the blocks the mod places or looks for).
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_10034 = new class_2248("chest");
    public static final class_2248 field_10036 = new class_2248("fire");
    public static final class_2248 field_10081 = new class_2248("dragon_egg");
    public static final class_2248 field_10540 = new class_2248("obsidian");
    public static final class_2248 field_10515 = new class_2248("netherrack");
    public static final class_2248 field_10205 = new class_2248("gold_block");
    public static final class_2248 field_10327 = new class_2248("beacon");
    public static final class_2248 field_10455 = new class_2248("end_rod");
    public static final class_2248 field_16541 = new class_2248("lantern");
    public static final class_2248 field_22110 = new class_2248("soul_lantern");
    public static final class_2248 field_22423 = new class_2248("crying_obsidian");
    public static final class_2248 field_23873 = new class_2248("polished_blackstone");
    public static final class_2248 field_23876 = new class_2248("polished_blackstone_bricks");
}
