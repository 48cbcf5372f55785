// Stand-in for Minecraft's directions: only what the code names.
package net.minecraft.util;

public enum Direction {
    DOWN, UP;

    public enum Axis {
        X, Y, Z
    }
}
