// Stand-in for Minecraft's StatusEffectInstance (an effect with its level and remaining ticks; -1 = infinite).
package net.minecraft;

public final class class_1293 {
    final class_6880<class_1291> type;
    int duration;
    final int amplifier;

    /**
     * The ambient and visibility flags are dropped here; StatusEffectInstance keeps them.
     */
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean visible) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) { this(type, duration, amplifier, ambient, visible); }

    public String toString() { return type + " " + amplifier + " " + duration + "t"; }
}
