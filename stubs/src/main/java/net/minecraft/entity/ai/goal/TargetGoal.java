// Stand-in for Minecraft's target goal: keeps the target while it lives and stays within follow range.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;

public abstract class TargetGoal extends Goal {
    protected final MobEntity field_75299_d;

    public TargetGoal(MobEntity mob) {
        this.field_75299_d = mob;
        this.func_220684_a(EnumSet.of(Goal.Flag.TARGET));
    }

    protected boolean canTarget(LivingEntity target) {
        return target != field_75299_d && target.func_70089_S() && !(target instanceof PlayerEntity && ((PlayerEntity) target).field_71075_bZ.field_75098_d)
                && field_75299_d.func_70068_e(target) <= followRange() * followRange();
    }

    protected double followRange() {
        return field_75299_d.func_233637_b_(Attributes.field_233819_b_);
    }

    @Override
    public boolean func_75253_b() {
        LivingEntity target = field_75299_d.func_70638_az();
        return target != null && canTarget(target);
    }

    @Override
    public void func_75251_c() {
        field_75299_d.func_70624_b(null);
    }

    /**
     * The ticks are ignored; Minecraft keeps them as unseen-memory time.
     */
    public TargetGoal func_190882_b(int ticks) {
        return this;
    }
}
