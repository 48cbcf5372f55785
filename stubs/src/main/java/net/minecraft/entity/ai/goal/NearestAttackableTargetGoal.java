// Stand-in for Minecraft's nearest-target goal: one tick in ten, targets the nearest entity of a class within follow range.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetClass;
    private LivingEntity nearest;

    /**
     * checkSight is ignored; Minecraft then needs a line of sight.
     */
    public NearestAttackableTargetGoal(MobEntity mob, Class<T> targetClass, boolean checkSight) {
        super(mob);
        this.targetClass = targetClass;
    }

    @Override
    public boolean func_75250_a() {
        if (field_75299_d.func_70681_au().nextInt(10) != 0) {
            return false;
        }
        nearest = null;
        // Minecraft grows the box only 4 blocks vertically.
        for (T e : field_75299_d.field_70170_p.func_217357_a(targetClass, field_75299_d.func_174813_aQ().func_186662_g(followRange()))) {
            if (canTarget(e) && (nearest == null || field_75299_d.func_70068_e(e) < field_75299_d.func_70068_e(nearest))) {
                nearest = e;
            }
        }
        return nearest != null;
    }

    @Override
    public void func_75249_e() {
        field_75299_d.func_70624_b(nearest);
    }
}
