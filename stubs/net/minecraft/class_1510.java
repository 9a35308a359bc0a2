// Stand-in for Minecraft's EnderDragonEntity (the finale's dragon).
package net.minecraft;

public class class_1510 extends class_1308 {
    public class_1510(class_1937 world) {
        super(world, "Ender Dragon");
    }
}
