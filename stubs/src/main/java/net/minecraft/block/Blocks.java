// Stand-in for Minecraft's blocks: the few the stand-in world holds.
package net.minecraft.block;

public class Blocks {
    public static final Block field_150350_a = new Block("air", false, false);
    public static final Block field_150348_b = new Block("stone", true, false);
    public static final Block field_150355_j = new Block("water", false, true);
    public static final Block field_150353_l = new Block("lava", false, true);
}
