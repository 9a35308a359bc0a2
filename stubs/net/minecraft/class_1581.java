// Stand-in for Minecraft's IllusionerEntity (the Hex Archon).
package net.minecraft;

public class class_1581 extends class_1308 {
    public class_1581(class_1937 world) {
        super(world, "Illusioner");
    }
}
