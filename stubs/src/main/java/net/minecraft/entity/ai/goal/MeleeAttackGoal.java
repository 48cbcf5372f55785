// Stand-in for Minecraft's melee goal: walks to the target and hits it when in reach, once per 20 ticks.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.Hand;

public class MeleeAttackGoal extends Goal {
    protected final CreatureEntity field_75441_b;
    private final double speed;
    private int ticksUntilNextAttack;

    /**
     * useLongMemory is ignored; without it, Minecraft stops once the path ends.
     */
    public MeleeAttackGoal(CreatureEntity mob, double speed, boolean useLongMemory) {
        this.field_75441_b = mob;
        this.speed = speed;
        this.func_220684_a(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean func_75250_a() {
        LivingEntity target = field_75441_b.func_70638_az();
        return target != null && target.func_70089_S();
    }

    @Override
    public void func_75249_e() {
        field_75441_b.func_70661_as().func_75497_a(field_75441_b.func_70638_az(), speed);
        field_75441_b.func_213395_q(true);
        ticksUntilNextAttack = 0;
    }

    @Override
    public void func_75251_c() {
        field_75441_b.func_213395_q(false);
        field_75441_b.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75246_d() {
        LivingEntity target = field_75441_b.func_70638_az();
        if (target == null) {
            return;
        }
        field_75441_b.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
        // Re-paths each tick; Minecraft spaces this out.
        field_75441_b.func_70661_as().func_75497_a(target, speed);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        func_190102_a(target, field_75441_b.func_70068_e(target));
    }

    protected void func_190102_a(LivingEntity enemy, double distToEnemySqr) {
        if (distToEnemySqr <= func_179512_a(enemy) && ticksUntilNextAttack <= 0) {
            func_234039_g_();
            field_75441_b.func_184609_a(Hand.MAIN_HAND);
            field_75441_b.func_70652_k(enemy);
        }
    }

    protected void func_234039_g_() {
        ticksUntilNextAttack = 20;
    }

    protected int func_234041_j_() {
        return ticksUntilNextAttack;
    }

    protected double func_179512_a(LivingEntity enemy) {
        double reach = field_75441_b.func_200600_R().func_220333_h() * 2.0F;
        return reach * reach + enemy.func_200600_R().func_220333_h();
    }
}
