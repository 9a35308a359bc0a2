// Stand-in for Minecraft's Unit (the value of a flag component such as unbreakable).
package net.minecraft;

public enum class_3902 {
    field_17274
}
