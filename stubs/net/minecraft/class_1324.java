// Stand-in for Minecraft's EntityAttributeInstance (an entity's value of one attribute).
package net.minecraft;

public final class class_1324 {
    double value;

    class_1324(double value) { this.value = value; }

    /**
     * Sets the value outright, while Minecraft's sets a base that modifiers adjust.
     */
    public void method_6192(double value) { this.value = value; }
}
