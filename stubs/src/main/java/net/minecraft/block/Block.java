// Stand-in for Minecraft's block: a name, whether it is solid, whether it is a liquid.
package net.minecraft.block;

public class Block {
    private final String name;
    final boolean solid;
    final boolean liquid;
    private final BlockState defaultState = new BlockState(this);

    Block(String name, boolean solid, boolean liquid) {
        this.name = name;
        this.solid = solid;
        this.liquid = liquid;
    }

    public BlockState func_176223_P() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}
