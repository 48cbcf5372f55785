// Stand-in for Minecraft's arrow: flies, falling 0.05 a tick, hurts the first living entity in its way with a projectile damage source, sticks in solid blocks.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public abstract class AbstractArrowEntity extends Entity {
    public PickupStatus field_70251_a = PickupStatus.DISALLOWED;
    private double damage = 2.0D;
    private int knockback;
    private boolean critical;
    private Entity shooter;
    private boolean inGround;
    private int life;

    protected AbstractArrowEntity(EntityType<? extends AbstractArrowEntity> type, World world) {
        super(type, world);
    }

    protected AbstractArrowEntity(EntityType<? extends AbstractArrowEntity> type, LivingEntity shooter, World world) {
        this(type, world);
        func_70107_b(shooter.func_226277_ct_(), shooter.func_226278_cu_() + shooter.func_200600_R().func_220334_j() * 0.85D - 0.1D, shooter.func_226281_cx_());
        this.shooter = shooter;
        if (shooter instanceof PlayerEntity) {
            this.field_70251_a = PickupStatus.ALLOWED;
        }
    }

    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        Vector3d direction = new Vector3d(x + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy, y + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy,
                z + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy).func_72432_b();
        func_213317_d(direction.func_186678_a(velocity));
    }

    public void func_190547_a(LivingEntity shooter, float distanceFactor) {
        // The shooter is ignored: Minecraft's version also adds a small random and
        // difficulty-based bonus and applies the shooter's Power, Punch and Flame enchantments.
        func_70239_b(distanceFactor * 2.0F + damage);
    }

    public void func_70239_b(double damage) {
        this.damage = damage;
    }

    public double func_70242_d() {
        return damage;
    }

    public void func_70240_a(int knockback) {
        this.knockback = knockback;
    }

    public int getKnockback() {
        return knockback;
    }

    public void func_70243_d(boolean critical) {
        this.critical = critical;
    }

    public boolean func_70241_g() {
        return critical;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (inGround || field_70170_p.field_72995_K) {
            if (inGround && ++life >= 1200) {
                func_70106_y();
            }
            return;
        }
        Vector3d motion = func_213322_ci();
        int steps = Math.max(1, (int) Math.ceil(motion.func_72433_c() / 0.25D));
        for (int i = 1; i <= steps; i++) {
            double px = func_226277_ct_() + motion.field_72450_a / steps;
            double py = func_226278_cu_() + motion.field_72448_b / steps;
            double pz = func_226281_cx_() + motion.field_72449_c / steps;
            func_70107_b(px, py, pz);
            AxisAlignedBB point = new AxisAlignedBB(px, py, pz, px, py, pz).func_186662_g(0.25D);
            for (LivingEntity target : field_70170_p.func_217357_a(LivingEntity.class, point)) {
                if (target != shooter && target.func_70089_S()) {
                    onHit(target);
                    return;
                }
            }
            if (field_70170_p.func_180495_p(new BlockPos(px, py, pz)).isSolid()) {
                inGround = true;
                return;
            }
        }
        // Only gravity changes the motion; Minecraft also slows arrows by drag each tick, more in
        // water.
        func_213317_d(new Vector3d(motion.field_72450_a, motion.field_72448_b - 0.05D, motion.field_72449_c));
        // Minecraft's arrows have no flight-time limit like this one.
        if (field_70173_aa > 200) {
            func_70106_y();
        }
    }

    private void onHit(LivingEntity target) {
        int amount = (int) Math.ceil(func_213322_ci().func_72433_c() * damage);
        if (critical) {
            amount += field_70146_Z.nextInt(amount / 2 + 2);
        }
        if (func_70027_ad()) {
            target.func_70015_d(5);
        }
        if (target.func_70097_a(DamageSource.func_76353_a(this, shooter == null ? this : shooter), amount)) {
            if (knockback > 0) {
                Vector3d push = func_213322_ci().func_72432_b().func_186678_a(knockback * 0.6D);
                // Moves the target instead of pushing it; Minecraft adds horizontal velocity plus
                // a small upward push.
                target.func_70107_b(target.func_226277_ct_() + push.field_72450_a, target.func_226278_cu_(), target.func_226281_cx_() + push.field_72449_c);
            }
            func_184548_a(target);
        }
        // The arrow is removed even when the hurt fails; Minecraft's arrow bounces back instead.
        func_70106_y();
    }

    protected void func_184548_a(LivingEntity target) {
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    protected void func_213281_b(CompoundNBT nbt) {
        nbt.func_74780_a("damage", damage);
        nbt.func_74778_a("pickup", field_70251_a.name());
        nbt.func_74757_a("crit", critical);
    }

    @Override
    protected void func_70037_a(CompoundNBT nbt) {
        damage = nbt.func_74769_h("damage");
        field_70251_a = PickupStatus.valueOf(nbt.func_74779_i("pickup"));
        critical = nbt.func_74767_n("crit");
    }

    public enum PickupStatus {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}
