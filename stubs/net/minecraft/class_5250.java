// Stand-in for Minecraft's MutableText (a literal text that keeps its formats).
package net.minecraft;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class class_5250 implements class_2561 {
    private final String text;
    private final Set<class_124> formats = EnumSet.noneOf(class_124.class);

    class_5250(String text) { this.text = text; }

    public String getString() { return text; }

    public class_5250 method_27661() {
        class_5250 copy = new class_5250(text);
        copy.formats.addAll(formats);
        return copy;
    }

    /**
     * Adds to a set, so a second colour stays beside the first, where Minecraft's formatting
     * replaces the colour.
     */
    public class_5250 method_27692(class_124 format) {
        formats.add(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        Collections.addAll(this.formats, formats);
        return this;
    }

    public String toString() { return text; }
}
