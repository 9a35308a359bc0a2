// Stand-in for Minecraft's Block (a block kind with a single state).
package net.minecraft;

public class class_2248 {
    private final String id;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(String id) { this.id = id; }

    public class_2680 method_9564() { return defaultState; }

    public String toString() { return id; }
}
