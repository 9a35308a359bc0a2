// Stand-in for Minecraft's LightningEntity (it strikes nothing here).
package net.minecraft;

public class class_1538 extends class_1297 {
    public class_1538(class_1937 world) {
        super(world, "Lightning Bolt");
    }

    public void method_29498(boolean cosmetic) { }
}
