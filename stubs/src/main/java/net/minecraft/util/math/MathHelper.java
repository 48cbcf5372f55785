// Stand-in for Minecraft's math helpers.
package net.minecraft.util.math;

public class MathHelper {
    /**
     * Uses exact Math.sin; Minecraft's version reads a lookup table.
     */
    public static float func_76126_a(float value) {
        return (float) Math.sin(value);
    }

    public static float func_76134_b(float value) {
        return (float) Math.cos(value);
    }

    public static double func_181159_b(double y, double x) {
        return Math.atan2(y, x);
    }

    public static int func_76128_c(double value) {
        return (int) Math.floor(value);
    }
}
