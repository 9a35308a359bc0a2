// Stand-in for Minecraft's Entity (position, velocity, names, command tags and age; no movement, AI or physics).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class class_1297 {
    public int field_6012;
    public boolean field_6037;
    private final String typeName;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    class_1937 world;
    double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = new class_243(0, 0, 0);
    private class_2561 customName;
    boolean removed;

    public class_1297(class_1937 world, String typeName) {
        this.world = world;
        this.typeName = typeName;
    }

    /** Called by the stand-in server once a tick. */
    public void tick() {
        field_6012++;
    }

    void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Leaves its world: discarded, or dead. */
    void remove() {
        removed = true;
        world.entities.remove(this);
    }

    public UUID method_5667() { return uuid; }
    public void method_5665(class_2561 name) { customName = name; }
    /**
     * Name visibility is ignored here; Entity stores it.
     */
    public void method_5880(boolean visible) { }
    public class_2561 method_5476() { return customName != null ? customName : class_2561.method_43470(typeName); }
    public Set<String> method_5752() { return tags; }
    public boolean method_5780(String tag) { return tags.add(tag); }
    public boolean method_5805() { return !removed; }
    public void method_31472() { remove(); }
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    /**
     * Eye height is fixed at 1.62 for every entity, whereas Entity uses each type's own eye
     * height.
     */
    public double method_23320() { return y + 1.62; }
    public class_243 method_73189() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public class_1937 method_73183() { return world; }

    /**
     * Relative-position flags and the camera reset are ignored, so the coordinates are always
     * taken as absolute.
     */
    public boolean method_48105(class_3218 target, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
        if (target != world) {
            world.entities.remove(this);
            world = target;
            target.entities.add(this);
        }
        setPos(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        return true;
    }
}
