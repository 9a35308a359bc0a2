// Stand-in for Minecraft's ArrowEntity (starts at its owner's eyes).
package net.minecraft;

public class class_1667 extends class_1665 {
    public class_1667(class_1937 world, class_1309 owner, class_1799 stack, class_1799 shotFrom) {
        super(world, "Arrow");
        setPos(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
    }
}
