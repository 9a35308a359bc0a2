// Stand-in for Minecraft's Direction (the host punches blocks from above).
package net.minecraft;

public enum class_2350 { UP }
