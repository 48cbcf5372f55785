// Stand-in for Minecraft's status effects: only those the code names.
package net.minecraft.potion;

public class Effects {
    public static final Effect field_76424_c = new Effect("speed");
    public static final Effect field_76421_d = new Effect("slowness");
    public static final Effect field_76419_f = new Effect("mining_fatigue");
    public static final Effect field_76428_l = new Effect("regeneration");
    public static final Effect field_76426_n = new Effect("fire_resistance");
    public static final Effect field_76441_p = new Effect("invisibility");
    public static final Effect field_76440_q = new Effect("blindness");
    public static final Effect field_76437_t = new Effect("weakness");
}
