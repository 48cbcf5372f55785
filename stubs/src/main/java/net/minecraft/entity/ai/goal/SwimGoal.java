// Stand-in for Minecraft's swim goal: a mob in a liquid rises.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.MobEntity;

public class SwimGoal extends Goal {
    private final MobEntity mob;

    public SwimGoal(MobEntity mob) {
        this.mob = mob;
        this.func_220684_a(EnumSet.of(Goal.Flag.JUMP));
    }

    @Override
    public boolean func_75250_a() {
        return mob.func_203005_aq() || mob.func_180799_ab();
    }

    @Override
    public void func_75246_d() {
        // Minecraft jumps on 80% of ticks, not this lift.
        mob.func_70107_b(mob.func_226277_ct_(), mob.func_226278_cu_() + 0.1D, mob.func_226281_cx_());
    }
}
