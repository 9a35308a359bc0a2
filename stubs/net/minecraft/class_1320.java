// Stand-in for Minecraft's EntityAttribute (an attribute kind with its default value).
package net.minecraft;

public final class class_1320 {
    private final String id;
    final double defaultValue;

    public class_1320(String id, double defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public String toString() { return id; }
}
