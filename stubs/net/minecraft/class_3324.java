// Stand-in for Minecraft's PlayerManager (the online players; a broadcast is printed once).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; }

    /**
     * Ignores overlay, which in Minecraft shows the message on the action bar.
     */
    public void method_43514(class_2561 message, boolean overlay) {
        System.out.println("[all] " + message.getString());
    }
}
