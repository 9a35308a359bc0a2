// Stand-in for Minecraft's dynamic registry manager (the code never names its type); it holds the enchantment registry.
package net.minecraft;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RegistryManager {
    private final class_2378<class_1887> enchantments;

    @SuppressWarnings("unchecked")
    public RegistryManager() {
        Map<class_5321<class_1887>, class_1887> values = new LinkedHashMap<>();
        try {
            for (Field field : class_1893.class.getFields()) {
                class_5321<class_1887> key = (class_5321<class_1887>) field.get(null);
                values.put(key, new class_1887(key));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        enchantments = new class_2378<>(values);
    }

    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<class_2378<T>> key) {
        // Only the enchantment registry exists here, so any other key throws; the game holds every
        // dynamic registry.
        if (!key.equals(class_7924.field_41265)) throw new IllegalStateException("Missing registry: " + key);
        return (class_2378<T>) (Object) enchantments;
    }
}
