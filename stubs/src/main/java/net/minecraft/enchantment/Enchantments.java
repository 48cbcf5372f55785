// Stand-in for Minecraft's enchantments: the bow ones the code names.
package net.minecraft.enchantment;

import java.util.Arrays;
import java.util.List;

public class Enchantments {
    public static final Enchantment field_185309_u = new Enchantment("power");
    public static final Enchantment field_185310_v = new Enchantment("punch");
    public static final Enchantment field_185311_w = new Enchantment("flame");
    public static final Enchantment field_185312_x = new Enchantment("infinity");

    /**
     * Minecraft's Enchantments has no such list; the game looks enchantments up through the
     * registry.
     */
    public static final List<Enchantment> ALL = Arrays.asList(field_185309_u, field_185310_v, field_185311_w, field_185312_x);
}
