// Stand-in for Minecraft's StatusEffect (an effect kind, known by its id).
package net.minecraft;

public final class class_1291 {
    private final String id;

    public class_1291(String id) { this.id = id; }

    public String toString() { return id; }
}
