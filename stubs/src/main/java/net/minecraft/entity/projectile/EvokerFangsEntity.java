// Stand-in for Minecraft's evoker fangs: after the warmup they bite the living entities on their spot once, then vanish.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EvokerFangsEntity extends Entity {
    private int warmupDelay;
    private int lifeTicks = 22;
    private boolean bitten;
    private LivingEntity caster;

    public EvokerFangsEntity(EntityType<? extends EvokerFangsEntity> type, World world) {
        super(type, world);
    }

    public EvokerFangsEntity(World world, double x, double y, double z, float yaw, int warmupDelay, LivingEntity caster) {
        this(EntityType.field_200806_t, world);
        this.warmupDelay = warmupDelay;
        this.caster = caster;
        this.field_70177_z = yaw * (180F / (float) Math.PI);
        func_70107_b(x, y, z);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70170_p.field_72995_K || --warmupDelay >= 0) {
            return;
        }
        if (!bitten) {
            bitten = true;
            // Bites on the first tick after the warmup, in a box grown 0.2 on all axes;
            // Minecraft's fangs bite eight ticks later, grow the box only sideways, and skip dead
            // targets.
            for (LivingEntity target : field_70170_p.func_217357_a(LivingEntity.class, func_174813_aQ().func_186662_g(0.2D))) {
                if (target != caster && !(caster != null && caster.func_184191_r(target))) {
                    target.func_70097_a(DamageSource.func_76354_b(this, caster), 6.0F);
                }
            }
        }
        if (--lifeTicks < 0) {
            func_70106_y();
        }
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    protected void func_213281_b(CompoundNBT nbt) {
        nbt.func_74768_a("Warmup", warmupDelay);
    }

    @Override
    protected void func_70037_a(CompoundNBT nbt) {
        warmupDelay = nbt.func_74762_e("Warmup");
    }
}
