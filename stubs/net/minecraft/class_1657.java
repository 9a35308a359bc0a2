// Stand-in for Minecraft's PlayerEntity (name, abilities, inventory; what the player would see is printed).
package net.minecraft;

public class class_1657 extends class_1309 {
    private final String name;
    private final class_1656 abilities = new class_1656();
    private final class_1661 inventory = new class_1661();
    private String actionBar = "";

    public class_1657(class_1937 world, String name) {
        super(world, name);
        this.name = name;
        method_5996(class_5134.field_23721).method_6192(1);
    }

    /**
     * An action-bar text equal to the last one is not printed again.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        String text = message.getString();
        if (!overlay) System.out.println("[" + name + "] " + text);
        else if (!text.equals(actionBar)) System.out.println("[" + name + " actionbar] " + text);
        if (overlay) actionBar = text;
    }

    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    public void method_7355() { }
    public String method_5820() { return name; }
}
