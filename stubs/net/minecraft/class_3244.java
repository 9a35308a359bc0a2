// Stand-in for Minecraft's ServerPlayNetworkHandler: a title is printed when its subtitle arrives.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;
    private class_2561 title;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public void method_14364(Object packet) {
        if (packet instanceof class_5904 titlePacket) title = titlePacket.text();
        if (packet instanceof class_5903 subtitle) {
            System.out.println("[" + player.method_5820() + " title] " + (title == null ? "" : title.getString()) + " / " + subtitle.text().getString());
        }
    }
}
