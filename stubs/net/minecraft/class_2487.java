// Stand-in for Minecraft's NbtCompound (string entries only, printed as SNBT).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

public final class class_2487 {
    private final Map<String, String> entries = new LinkedHashMap<>();

    public void method_10582(String key, String value) { entries.put(key, value); }

    /**
     * Values are quoted without escaping, unlike NbtCompound.
     */
    public String toString() {
        StringJoiner out = new StringJoiner(",", "{", "}");
        entries.forEach((key, value) -> out.add(key + ":\"" + value + "\""));
        return out.toString();
    }
}
