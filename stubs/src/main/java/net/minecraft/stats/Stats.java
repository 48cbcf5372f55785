// Stand-in for Minecraft's statistics: only those the code names.
package net.minecraft.stats;

import net.minecraft.item.Item;

public class Stats {
    public static final StatType<Item> field_75929_E = new StatType<>("minecraft.used");
}
