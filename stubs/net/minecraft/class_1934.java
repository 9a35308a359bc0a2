// Stand-in for Minecraft's GameMode.
package net.minecraft;

import java.util.List;

public enum class_1934 {
    field_9215, field_9216, field_9220, field_9219;

    @Override
    public String toString() {
        return List.of("survival", "adventure", "creative", "spectator").get(ordinal());
    }
}
