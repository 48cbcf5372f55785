// Stand-in for Minecraft's look-at goal: now and then looks at the nearest entity of a class within a distance.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

public class LookAtGoal extends Goal {
    private final MobEntity mob;
    private final Class<? extends LivingEntity> watched;
    private final float distance;
    private final float chance;
    private LivingEntity target;
    private int time;

    public LookAtGoal(MobEntity mob, Class<? extends LivingEntity> watched, float distance) {
        this(mob, watched, distance, 0.02F);
    }

    public LookAtGoal(MobEntity mob, Class<? extends LivingEntity> watched, float distance, float chance) {
        this.mob = mob;
        this.watched = watched;
        this.distance = distance;
        this.chance = chance;
        this.func_220684_a(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean func_75250_a() {
        if (mob.func_70681_au().nextFloat() >= chance) {
            return false;
        }
        // Minecraft looks at the mob's attack target first, if it has one.
        target = null;
        for (LivingEntity e : mob.field_70170_p.func_217357_a(watched, mob.func_174813_aQ().func_186662_g(distance))) {
            if (e != mob && (target == null || mob.func_70068_e(e) < mob.func_70068_e(target))) {
                target = e;
            }
        }
        return target != null;
    }

    @Override
    public boolean func_75253_b() {
        // Minecraft also stops once the target is farther than the distance.
        return target.func_70089_S() && time > 0;
    }

    @Override
    public void func_75249_e() {
        time = 40 + mob.func_70681_au().nextInt(40);
    }

    @Override
    public void func_75246_d() {
        mob.func_70671_ap().func_75651_a(target, 10.0F, 40.0F);
        --time;
    }
}
