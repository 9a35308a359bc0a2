// Stand-in for Minecraft's SoundCategory (only HOSTILE is used).
package net.minecraft;

public enum class_3419 {
    field_15251
}
