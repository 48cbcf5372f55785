// Stand-in for Minecraft's block state: its block, solid full cubes or nothing.
package net.minecraft.block;

import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;

public class BlockState {
    private final Block block;

    BlockState(Block block) {
        this.block = block;
    }

    public Block func_177230_c() {
        return block;
    }

    public boolean func_196958_f() {
        return block == Blocks.field_150350_a;
    }

    /**
     * Side, position and world are ignored here; Minecraft looks at that face of the block's
     * shape.
     */
    public boolean func_224755_d(IBlockReader world, BlockPos pos, Direction side) {
        return block.solid;
    }

    public VoxelShape func_196952_d(IBlockReader world, BlockPos pos) {
        return block.solid ? VoxelShape.FULL : VoxelShape.EMPTY;
    }

    public boolean isSolid() {
        return block.solid;
    }

    public boolean isLiquid() {
        return block.liquid;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
