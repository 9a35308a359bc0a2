// Stand-in for Minecraft's SoundEvent (a sound; sounds do nothing here).
package net.minecraft;

public final class class_3414 {
}
