// Stand-in for Minecraft's WitherSkeletonEntity (the Ashen Overlord).
package net.minecraft;

public class class_1639 extends class_1308 {
    public class_1639(class_1937 world) {
        super(world, "Wither Skeleton");
    }
}
