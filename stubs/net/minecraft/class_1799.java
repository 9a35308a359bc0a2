// Stand-in for Minecraft's ItemStack (item, count, enchantments and components; prints them all).
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_1799 {
    /**
     * The empty stack holds a null item here, so its item getter gives null, where ItemStack gives
     * air.
     */
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private final int count;
    private final Map<class_6880<class_1887>, Integer> enchantments = new LinkedHashMap<>();
    private final Map<class_9334<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { return item; }

    public boolean method_7960() { return this == field_8037 || count <= 0; }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.enchantments.putAll(enchantments);
        copy.components.putAll(components);
        return copy;
    }

    public void method_7978(class_6880<class_1887> enchantment, int level) { enchantments.put(enchantment, level); }

    public boolean method_31574(class_1792 item) { return this.item == item; }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9334<T> type, T value) { return (T) (value == null ? components.remove(type) : components.put(type, value)); }

    public class_2561 method_65130() { return (class_2561) components.get(class_9334.field_49631); }

    public String toString() {
        if (method_7960()) return "empty";
        StringBuilder out = new StringBuilder(count + " " + item);
        if (method_65130() != null) out.append(" \"").append(method_65130().getString()).append('"');
        List<String> parts = new ArrayList<>();
        enchantments.forEach((enchantment, level) -> parts.add(enchantment.comp_349() + " " + level));
        if (!parts.isEmpty()) out.append(" ").append(parts);
        parts.clear();
        components.forEach((type, value) -> {
            if (type != class_9334.field_49631) parts.add(value == class_3902.field_17274 ? type.toString() : type + "=" + value);
        });
        if (!parts.isEmpty()) out.append(" {").append(String.join(", ", parts)).append('}');
        return out.toString();
    }
}
