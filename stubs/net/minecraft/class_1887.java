// Stand-in for Minecraft's Enchantment (known by its key; prints its name).
package net.minecraft;

public final class class_1887 {
    private final class_5321<class_1887> key;

    public class_1887(class_5321<class_1887> key) { this.key = key; }

    public String toString() { return key.value().path(); }
}
