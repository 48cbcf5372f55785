// Stand-in for Minecraft's hurt-by goal: targets what last hurt the mob, unless it is of an excluded class; can call mobs of its type for help.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] excluded;
    private boolean alertOthers;
    private int lastRevengeTimer;

    public HurtByTargetGoal(CreatureEntity mob, Class<?>... excluded) {
        super(mob);
        this.excluded = excluded;
    }

    @Override
    public boolean func_75250_a() {
        LivingEntity attacker = field_75299_d.func_70643_av();
        if (attacker == null || field_75299_d.func_142015_aE() == lastRevengeTimer || !canTarget(attacker)) {
            return false;
        }
        for (Class<?> clazz : excluded) {
            if (clazz.isInstance(attacker)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The classes are ignored; Minecraft skips alerting mobs of exactly those classes.
     */
    public HurtByTargetGoal func_220794_a(Class<?>... others) {
        this.alertOthers = true;
        return this;
    }

    @Override
    public void func_75249_e() {
        LivingEntity attacker = field_75299_d.func_70643_av();
        field_75299_d.func_70624_b(attacker);
        lastRevengeTimer = field_75299_d.func_142015_aE();
        if (alertOthers) {
            // Minecraft searches follow range sideways but only 10 blocks up and down.
            for (MobEntity other : field_75299_d.field_70170_p.func_217357_a(field_75299_d.getClass(), field_75299_d.func_174813_aQ().func_186662_g(followRange()))) {
                if (other != field_75299_d && other.func_70638_az() == null) {
                    other.func_70624_b(attacker);
                }
            }
        }
    }
}
