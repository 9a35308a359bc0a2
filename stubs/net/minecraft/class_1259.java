// Stand-in for Minecraft's BossBar (name, colour, style and percent).
package net.minecraft;

public class class_1259 {
    class_2561 name;
    private final class_1260 color;
    private float percent = 1;

    public class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
    }

    /**
     * Both setters ignore their flag here, while BossBar stores it.
     */
    public class_1259 method_5406(boolean darkenSky) { return this; }
    public class_1259 method_5410(boolean dragonMusic) { return this; }
    public void method_5408(float percent) { this.percent = percent; }
    public void method_5413(class_2561 name) { this.name = name; }

    @Override
    public String toString() {
        return name.getString() + " " + Math.round(percent * 100) + "% " + color;
    }

    public enum class_1260 { field_5785, field_5780, field_5783, field_5784 }

    public enum class_1261 { field_5795 }
}
