// Stand-in for Minecraft's chest block entity (the code never names its type): a 27-slot inventory.
package net.minecraft;

import java.util.Arrays;

public class ChestBlockEntity extends class_2586 implements class_1263 {
    private final class_1799[] stacks = new class_1799[27];

    public ChestBlockEntity() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() { return stacks.length; }
    public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }
    /** For the host's use and equip lines. */
    public class_1799 getStack(int slot) { return stacks[slot]; }
}
