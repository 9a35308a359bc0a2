// Stand-in for Minecraft's WitherEntity (the Abyssal Wither); like the real one it keeps its own boss bar in a field.
package net.minecraft;

public class class_1528 extends class_1308 {
    private class_3213 bossBar = new class_3213(method_5476(), class_1259.class_1260.field_5783, class_1259.class_1261.field_5795);

    public class_1528(class_1937 world) {
        super(world, "Wither");
    }

    /** Shows its bar, with its name and health, to the players in its world. */
    @Override
    public void tick() {
        super.tick();
        bossBar.method_5413(method_5476());
        bossBar.method_5408(method_6032() / method_6063());
        for (class_1297 entity : world.entities) if (entity instanceof class_3222 player && !bossBar.method_14092().contains(player)) bossBar.method_14088(player);
    }

    @Override
    void remove() {
        super.remove();
        bossBar.method_14094();
    }
}
