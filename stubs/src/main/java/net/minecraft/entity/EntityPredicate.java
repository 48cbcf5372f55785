// Stand-in for Minecraft's targeting predicate: a distance limit; the other switches are accepted as set.
package net.minecraft.entity;

import javax.annotation.Nullable;

public class EntityPredicate {
    private double distance = -1.0D;

    public EntityPredicate func_221013_a(double distance) {
        this.distance = distance;
        return this;
    }

    public EntityPredicate func_221014_c() {
        return this;
    }

    public EntityPredicate func_221010_e() {
        return this;
    }

    public EntityPredicate func_221008_a() {
        return this;
    }

    public EntityPredicate func_221011_b() {
        return this;
    }

    /**
     * Tests only liveness and distance; Minecraft also checks spectators, teams and line of sight.
     */
    public boolean func_221015_a(@Nullable LivingEntity looker, LivingEntity target) {
        return target.func_70089_S() && (looker == null || distance < 0.0D || looker.func_70068_e(target) <= distance * distance);
    }
}
