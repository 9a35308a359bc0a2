// Stand-in for Minecraft's BlockPos.
package net.minecraft;

public record class_2338(int method_10263, int method_10264, int method_10260) {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(method_10263 + dx, method_10264 + dy, method_10260 + dz);
    }

    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    /**
     * Prints "x y z", while Minecraft labels each, as BlockPos{x=1, y=2, z=3}.
     */
    @Override
    public String toString() {
        return method_10263 + " " + method_10264 + " " + method_10260;
    }
}
