// Stand-in for Minecraft's RegistryKey (the id of an entry within a given registry).
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
    public static <T> class_5321<T> method_29179(class_5321<?> registry, class_2960 id) { return new class_5321<>(registry.value(), id); }

    public String toString() { return value.toString(); }
}
