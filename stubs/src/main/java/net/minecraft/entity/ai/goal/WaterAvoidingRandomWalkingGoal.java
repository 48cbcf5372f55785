// Stand-in for Minecraft's random stroll: now and then walks to a dry spot within 10 blocks.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.util.math.BlockPos;

public class WaterAvoidingRandomWalkingGoal extends Goal {
    private final CreatureEntity mob;
    private final double speed;
    private double x;
    private double z;

    /**
     * probability is ignored; Minecraft uses it to pick between land-seeking and plain random
     * spots.
     */
    public WaterAvoidingRandomWalkingGoal(CreatureEntity mob, double speed, float probability) {
        this.mob = mob;
        this.speed = speed;
        this.func_220684_a(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean func_75250_a() {
        if (mob.func_70681_au().nextInt(120) != 0) {
            return false;
        }
        x = mob.func_226277_ct_() + mob.func_70681_au().nextInt(21) - 10;
        z = mob.func_226281_cx_() + mob.func_70681_au().nextInt(21) - 10;
        return !mob.field_70170_p.func_180495_p(new BlockPos(x, mob.func_226278_cu_(), z)).isLiquid();
    }

    @Override
    public boolean func_75253_b() {
        return !mob.func_70661_as().func_75500_f();
    }

    @Override
    public void func_75249_e() {
        mob.func_70661_as().func_75492_a(x, mob.func_226278_cu_(), z, speed);
    }

    @Override
    public void func_75251_c() {
        mob.func_70661_as().func_75499_g();
    }
}
