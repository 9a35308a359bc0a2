// Stand-in for Minecraft's Registry (a fixed map of keys to entries, built once).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> implements class_7871<T> {
    private final Map<class_5321<T>, class_6880<T>> entries = new HashMap<>();

    public class_2378(Map<class_5321<T>, T> values) { values.forEach((key, value) -> entries.put(key, new class_6880<>(value))); }

    public class_6880<T> method_46747(class_5321<T> key) {
        class_6880<T> entry = entries.get(key);
        if (entry == null) throw new IllegalStateException("Missing registry key: " + key);
        return entry;
    }
}
