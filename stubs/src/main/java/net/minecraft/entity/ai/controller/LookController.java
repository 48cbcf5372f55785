// Stand-in for Minecraft's look controller: turns the mob to the point it was told to look at.
package net.minecraft.entity.ai.controller;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MobEntity;

public class LookController {
    private final MobEntity mob;
    private Entity target;

    public LookController(MobEntity mob) {
        this.mob = mob;
    }

    public void func_75651_a(Entity entity, float yawSpeed, float pitchSpeed) {
        this.target = entity;
    }

    public void func_75649_a() {
        if (target != null) {
            mob.lookAt(target.func_226277_ct_(), target.func_226278_cu_() + target.func_200600_R().func_220334_j() * 0.85D, target.func_226281_cx_());
            mob.field_70761_aq = mob.field_70177_z;
            target = null;
        }
    }
}
