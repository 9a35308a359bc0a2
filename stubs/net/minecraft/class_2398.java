// Stand-in for Minecraft's ParticleTypes (particle kinds; particles do nothing here).
package net.minecraft;

public final class class_2398 {
    public static final class_2398 field_11204 = new class_2398();
    public static final class_2398 field_11207 = new class_2398();
    public static final class_2398 field_11209 = new class_2398();
    public static final class_2398 field_11215 = new class_2398();
    public static final class_2398 field_11236 = new class_2398();

    private class_2398() {
    }
}
