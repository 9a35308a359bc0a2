// Stand-in for Minecraft's Heightmap (only its Type is named).
package net.minecraft;

public final class class_2902 {
    public enum class_2903 { field_13197 }
}
