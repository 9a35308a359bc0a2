// Stand-in for Minecraft's PersistentProjectileEntity (velocity is stored; nothing flies).
package net.minecraft;

public class class_1665 extends class_1297 {
    public class_1666 field_7572;

    public class_1665(class_1937 world, String typeName) {
        super(world, typeName);
    }

    public void method_7438(double damage) { }

    /**
     * Divergence is ignored here, so no random spread is added.
     */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        method_18799(new class_243(x, y, z).method_1029().method_1021(speed));
    }

    public enum class_1666 { field_7592 }
}
