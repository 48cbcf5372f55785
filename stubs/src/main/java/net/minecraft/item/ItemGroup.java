// Stand-in for Minecraft's creative tabs: only those the code names.
package net.minecraft.item;

public class ItemGroup {
    public static final ItemGroup field_78037_j = new ItemGroup();
    public static final ItemGroup field_78026_f = new ItemGroup();
}
