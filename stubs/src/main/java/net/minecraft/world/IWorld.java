// Stand-in for Minecraft's world interface.
package net.minecraft.world;

import java.util.Random;

public interface IWorld extends IBlockReader {
    Random func_201674_k();
}
