// Stand-in for Minecraft's bow goal: closes to the range, draws the bow for 20 ticks, shoots, waits the cooldown.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.item.BowItem;
import net.minecraft.util.Hand;

public class RangedBowAttackGoal<T extends MonsterEntity & IRangedAttackMob> extends Goal {
    private final T mob;
    private final double speed;
    private final int cooldown;
    private final float maxRange;
    private int attackTime = -1;

    public RangedBowAttackGoal(T mob, double speed, int cooldown, float maxRange) {
        this.mob = mob;
        this.speed = speed;
        this.cooldown = cooldown;
        this.maxRange = maxRange;
        this.func_220684_a(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean func_75250_a() {
        return mob.func_70638_az() != null && mob.func_233634_a_(item -> item instanceof BowItem);
    }

    @Override
    public void func_75249_e() {
        mob.func_213395_q(true);
    }

    @Override
    public void func_75251_c() {
        mob.func_213395_q(false);
        mob.func_184602_cy();
        attackTime = -1;
    }

    @Override
    public void func_75246_d() {
        LivingEntity target = mob.func_70638_az();
        if (target == null) {
            return;
        }
        // Minecraft stops closing only after 20 ticks of sight, and strafes; this stub does
        // neither.
        if (mob.func_70068_e(target) <= maxRange * maxRange) {
            mob.func_70661_as().func_75499_g();
        } else {
            mob.func_70661_as().func_75497_a(target, speed);
        }
        mob.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
        if (mob.func_184587_cr()) {
            int used = mob.func_184612_cw();
            if (used >= 20) {
                mob.func_184602_cy();
                mob.func_82196_d(target, BowItem.func_185059_b(used));
                attackTime = cooldown;
            }
        } else if (--attackTime <= 0) {
            // Minecraft raises the hand holding the bow, and waits while sight is lost.
            mob.func_184598_c(Hand.MAIN_HAND);
        }
    }
}
