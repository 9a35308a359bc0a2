// Stand-in for Minecraft's StatusEffects (the effects the mod gives, as registry entries).
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5904 = new class_6880<>(new class_1291("speed"));
    public static final class_6880<class_1291> field_5909 = new class_6880<>(new class_1291("slowness"));
    public static final class_6880<class_1291> field_5917 = new class_6880<>(new class_1291("haste"));
    public static final class_6880<class_1291> field_5910 = new class_6880<>(new class_1291("strength"));
    public static final class_6880<class_1291> field_5913 = new class_6880<>(new class_1291("jump_boost"));
    public static final class_6880<class_1291> field_5924 = new class_6880<>(new class_1291("regeneration"));
    public static final class_6880<class_1291> field_5907 = new class_6880<>(new class_1291("resistance"));
    public static final class_6880<class_1291> field_5918 = new class_6880<>(new class_1291("fire_resistance"));
    public static final class_6880<class_1291> field_5923 = new class_6880<>(new class_1291("water_breathing"));
    public static final class_6880<class_1291> field_5925 = new class_6880<>(new class_1291("night_vision"));
    public static final class_6880<class_1291> field_5911 = new class_6880<>(new class_1291("weakness"));
    public static final class_6880<class_1291> field_5920 = new class_6880<>(new class_1291("wither"));
    public static final class_6880<class_1291> field_5898 = new class_6880<>(new class_1291("absorption"));
    public static final class_6880<class_1291> field_5922 = new class_6880<>(new class_1291("saturation"));
    public static final class_6880<class_1291> field_5906 = new class_6880<>(new class_1291("slow_falling"));
    public static final class_6880<class_1291> field_5927 = new class_6880<>(new class_1291("conduit_power"));
    public static final class_6880<class_1291> field_5900 = new class_6880<>(new class_1291("dolphins_grace"));
}
