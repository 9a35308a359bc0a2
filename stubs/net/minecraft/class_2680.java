// Stand-in for Minecraft's BlockState (the one state of a block).
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) { this.block = block; }

    public boolean method_27852(class_2248 block) { return this.block == block; }

    public boolean method_26215() { return block == class_2246.field_10124; }

    public boolean method_51176() {
        return false; // no liquid block exists here
    }

    public String toString() { return block.toString(); }
}
