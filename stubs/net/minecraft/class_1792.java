// Stand-in for Minecraft's Item (an item kind, known by its id).
package net.minecraft;

public class class_1792 {
    private final String id;

    public class_1792(String id) { this.id = id; }

    public String toString() { return id; }
}
