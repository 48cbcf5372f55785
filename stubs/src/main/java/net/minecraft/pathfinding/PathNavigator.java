// Stand-in for Minecraft's navigator: walks straight toward a point or an entity, on the mob's movement speed.
package net.minecraft.pathfinding;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.Attributes;

public class PathNavigator {
    private final MobEntity mob;
    @Nullable
    private Entity targetEntity;
    private double x;
    private double z;
    private double speed;
    private boolean moving;

    public PathNavigator(MobEntity mob) {
        this.mob = mob;
    }

    public boolean func_75492_a(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.x = x;
        this.z = z;
        this.speed = speed;
        this.moving = true;
        return true;
    }

    public boolean func_75497_a(Entity entity, double speed) {
        func_75492_a(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), speed);
        this.targetEntity = entity;
        return true;
    }

    public void func_75499_g() {
        moving = false;
        targetEntity = null;
    }

    public boolean func_75500_f() {
        return !moving;
    }

    public void func_75501_e() {
        if (!moving) {
            return;
        }
        if (targetEntity != null) {
            x = targetEntity.func_226277_ct_();
            z = targetEntity.func_226281_cx_();
        }
        // Moves straight in x and z, ignoring blocks and height; Minecraft follows a computed
        // path.
        double dx = x - mob.func_226277_ct_();
        double dz = z - mob.func_226281_cx_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double step = mob.func_233637_b_(Attributes.field_233821_d_) * speed;
        if (distance <= step) {
            mob.func_70107_b(x, mob.func_226278_cu_(), z);
            // Following an entity never finishes here; Minecraft's path to an entity ends where
            // the entity stood.
            moving = targetEntity != null;
        } else {
            mob.func_70107_b(mob.func_226277_ct_() + dx / distance * step, mob.func_226278_cu_(), mob.func_226281_cx_() + dz / distance * step);
        }
    }
}
