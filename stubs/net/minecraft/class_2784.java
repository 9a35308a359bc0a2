// Stand-in for Minecraft's WorldBorder (a centre and a size).
package net.minecraft;

public class class_2784 {
    private double size = 59_999_968;
    private double centerX, centerZ;

    public double method_11965() { return size; }
    /**
     * Only stores the size; Minecraft's setter also notifies the border's listeners.
     */
    public void method_11969(double size) { this.size = size; }

    public void method_11978(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    @Override
    public String toString() {
        return "centre " + centerX + ", " + centerZ + ", size " + size;
    }
}
