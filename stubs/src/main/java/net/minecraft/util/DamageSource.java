// Stand-in for Minecraft's damage sources: a type name, the direct and the true source, a projectile flag.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;

/**
 * Minecraft builds entity and projectile sources as subclasses and carries flags such as bypassing
 * armor or magic damage; this stub keeps only a type name, two entities and a projectile flag.
 */
public class DamageSource {
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld", null, null, false);
    public static final DamageSource field_76379_h = new DamageSource("fall", null, null, false);
    public static final DamageSource field_76376_m = new DamageSource("magic", null, null, false);
    public static final DamageSource field_76366_f = new DamageSource("starve", null, null, false);

    public final String field_76373_n;
    private final Entity immediate;
    private final Entity trueSource;
    private final boolean projectile;

    public DamageSource(String type, @Nullable Entity immediate, @Nullable Entity trueSource, boolean projectile) {
        this.field_76373_n = type;
        this.immediate = immediate;
        this.trueSource = trueSource;
        this.projectile = projectile;
    }

    public static DamageSource func_76358_a(LivingEntity mob) {
        return new DamageSource("mob", mob, mob, false);
    }

    public static DamageSource func_76365_a(PlayerEntity player) {
        return new DamageSource("player", player, player, false);
    }

    public static DamageSource func_76353_a(Entity arrow, @Nullable Entity shooter) {
        return new DamageSource("arrow", arrow, shooter, true);
    }

    public static DamageSource func_76354_b(Entity source, @Nullable Entity caster) {
        return new DamageSource("indirectMagic", source, caster, false);
    }

    @Nullable
    public Entity func_76364_f() {
        return immediate;
    }

    @Nullable
    public Entity func_76346_g() {
        return trueSource;
    }

    public boolean func_76352_a() {
        return projectile;
    }

    @Override
    public String toString() {
        return field_76373_n;
    }
}
