// Stand-in for Minecraft's block shape: empty or a box from 0 to a height.
package net.minecraft.util.math.shapes;

import net.minecraft.util.Direction;

public class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(0.0D);
    public static final VoxelShape FULL = new VoxelShape(1.0D);

    private final double height;

    private VoxelShape(double height) {
        this.height = height;
    }

    public boolean func_197766_b() {
        return height <= 0.0D;
    }

    public double func_197758_c(Direction.Axis axis) {
        return axis == Direction.Axis.Y ? height : (func_197766_b() ? 0.0D : 1.0D);
    }
}
