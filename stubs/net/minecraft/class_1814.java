// Stand-in for Minecraft's Rarity (only EPIC is used).
package net.minecraft;

public enum class_1814 {
    field_8904;

    public String toString() { return "epic"; }
}
