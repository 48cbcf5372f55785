// Stand-in for Minecraft's sword: the tier's uses and its attack damage plus the tier's bonus.
package net.minecraft.item;

public class SwordItem extends Item {
    private final float attackDamage;

    public SwordItem(IItemTier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(properties.func_200915_b(tier.func_200926_a()));
        this.attackDamage = attackDamage + tier.func_200929_c();
    }

    public float func_200894_d() {
        return attackDamage;
    }
}
