// Stand-in for Minecraft's ServerBossBar (the players who see it; showing or hiding it prints).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1260 color, class_1261 style) {
        super(name, color, style);
    }

    /**
     * Prints instead of sending a packet, and ignores visibility, which Minecraft checks before
     * showing the bar.
     */
    public void method_14088(class_3222 player) {
        if (players.add(player)) System.out.println("[" + player.method_5820() + " bossbar +] " + name.getString());
    }

    public void method_14089(class_3222 player) {
        if (players.remove(player)) System.out.println("[" + player.method_5820() + " bossbar -] " + name.getString());
    }

    public Collection<class_3222> method_14092() {
        return Collections.unmodifiableSet(players);
    }

    public void method_14094() {
        for (class_3222 player : new ArrayList<>(players)) method_14089(player);
    }
}
