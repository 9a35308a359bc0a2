// Stand-in for Minecraft's MobEntity (no AI here: targets, persistence and drop chances change nothing).
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1308(class_1937 world, String typeName) {
        super(world, typeName);
    }

    public void method_5980(class_1309 target) { }
    public void method_5971() { }
    public void method_19540(boolean attacking) { }
    public void method_5946(class_1304 slot, float chance) { }
}
