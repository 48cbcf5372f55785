// Stand-in for Minecraft's tool tiers: uses and attack damage bonus.
package net.minecraft.item;

public enum ItemTier implements IItemTier {
    WOOD(59, 0.0F), IRON(250, 2.0F);

    private final int maxUses;
    private final float attackDamage;

    ItemTier(int maxUses, float attackDamage) {
        this.maxUses = maxUses;
        this.attackDamage = attackDamage;
    }

    @Override
    public int func_200926_a() {
        return maxUses;
    }

    @Override
    public float func_200929_c() {
        return attackDamage;
    }
}
