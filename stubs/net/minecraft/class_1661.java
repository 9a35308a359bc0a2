// Stand-in for Minecraft's PlayerInventory (a plain list of stacks).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    private final List<class_1799> stacks = new ArrayList<>();

    public void method_5448() { stacks.clear(); }
    public boolean method_7394(class_1799 stack) { return stacks.add(stack); }
    @Override public String toString() { return stacks.toString(); }
}
