/*
 * Base class for illager-like ambusher mobs. It holds a spell-casting cycle, teleports, damage
 * capping and spell particles. On the server, spellCastingTickCount counts down each tick and is
 * saved to NBT. The current spell's id is copied into a synced data byte, so the client reads that
 * byte when it answers isCastingSpell, picks the spell and spawns coloured particles. Two inner
 * goals drive a cast: SpellcasterUseSpellGoal starts it by setting the counter and the spell, then
 * fires performSpellCasting after a warm-up. SpellcasterCastingSpellGoal runs while the counter is
 * positive and resets the spell to NONE when it stops. Subclasses supply the spells, timings and
 * casting sound.
 */
package net.pelnefen.tradersindisguise.entity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.Goal;
import net.minecraft.entity.monster.AbstractIllagerEntity;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.pelnefen.tradersindisguise.sounds.SoundRegister;

public abstract class AbstractAmbusher extends AbstractIllagerEntity {
    /**
     * A byte holding the current spell's id, which the code writes and then reads back on the
     * client side. A value of 0 means NONE.
     */
    private static final DataParameter<Byte> DATA_SPELL_CASTING_ID = EntityDataManager.func_187226_a(AbstractAmbusher.class,
            DataSerializers.field_187191_a);
    /**
     * Remaining cast ticks, kept on the server and saved under "SpellTicks". While it is above 0,
     * the casting goal can run.
     */
    protected int spellCastingTickCount;
    /**
     * Server-side copy of the spell. The client instead reads the id through the synced byte.
     */
    private IllagerSpell currentSpell = IllagerSpell.NONE;

    protected AbstractAmbusher(EntityType<? extends AbstractIllagerEntity> entityType, World world) {
        super(entityType, world);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // Defines the byte with 0 (NONE) as its default. The data manager needs a key defined here
        // before any get or set, so the super call and this define must run first.
        this.field_70180_af.func_187214_a(DATA_SPELL_CASTING_ID, (byte) 0);
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        // Uses the same key that the save method writes, so a cast in progress keeps its remaining
        // ticks across a save and reload.
        this.spellCastingTickCount = nbt.func_74762_e("SpellTicks");
    }

    @Override
    public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        nbt.func_74768_a("SpellTicks", this.spellCastingTickCount);
    }

    /**
     * The two sides answer from different state. The client reports true while the synced id is
     * non-zero. The server reports true while the counter is positive. The byte changes only when
     * setIsCastingSpell is called, so it can stay non-zero after the counter reaches 0.
     */
    public boolean isCastingSpell() {
        if (this.field_70170_p.field_72995_K) {
            return this.field_70180_af.func_187225_a(DATA_SPELL_CASTING_ID) > 0;
        } else {
            return this.spellCastingTickCount > 0;
        }
    }

    /**
     * Updates the server field and the synced byte together. It does not touch
     * spellCastingTickCount.
     */
    public void setIsCastingSpell(IllagerSpell currentSpell) {
        this.currentSpell = currentSpell;
        this.field_70180_af.func_187227_b(DATA_SPELL_CASTING_ID, (byte) currentSpell.id);
    }

    /**
     * On the client, byId maps any id that matches no constant to NONE.
     */
    protected IllagerSpell getCurrentSpell() {
        return !this.field_70170_p.field_72995_K ? this.currentSpell
                : IllagerSpell.byId(this.field_70180_af.func_187225_a(DATA_SPELL_CASTING_ID));
    }

    /**
     * Each call lowers the counter by one and stops at 0, so it never goes negative.
     */
    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        if (this.spellCastingTickCount > 0) {
            --this.spellCastingTickCount;
        }
    }

    /**
     * Tries up to five spots at radius teleportDistance around the target, or around itself when
     * there is no target. Each angle is 2π/5·i plus a random 1–4 radians, and the height offset is
     * −16..+15. The first spot that func_213373_a accepts wins and plays the teleport sound. If
     * all five fail, nothing happens. For example, i=2 with a random part of 1 gives an angle of
     * about 3.51 rad; at distance 8 that puts the spot at about −7.5 in x and −2.9 in z from the
     * centre.
     */
    protected void teleport(double teleportDistance) {
        if (this.func_70638_az() != null) {
            for (int i = 0; i < 5; i++) {
                double angle = Math.PI * 2 / 5 * i + (field_70146_Z.nextInt(4) + 1);
                double x = teleportDistance * Math.cos(angle) + func_70638_az().func_226277_ct_();
                double z = teleportDistance * Math.sin(angle) + func_70638_az().func_226281_cx_();
                boolean teleportSpot = this.func_213373_a(x, func_70638_az().func_226278_cu_() + (field_70146_Z.nextInt(32) - 16), z, true);
                if (teleportSpot) {
                    this.field_70170_p.func_184133_a(null, this.func_226268_ag_(), SoundRegister.AMBUSHER_TELEPORT.get(),
                            this.func_184176_by(), 1.0F, 1.0F);
                    return;
                }
            }
        } else {
            for (int i = 0; i < 5; i++) {
                double angle = Math.PI * 2 / 5 * i + (field_70146_Z.nextInt(4) + 1);
                double x = teleportDistance * Math.cos(angle) + func_226277_ct_();
                double z = teleportDistance * Math.sin(angle) + func_226281_cx_();
                boolean teleportSpot = this.func_213373_a(x, func_226278_cu_() + (field_70146_Z.nextInt(32) - 16), z, true);
                if (teleportSpot) {
                    this.field_70170_p.func_184133_a(null, this.func_226268_ag_(), SoundRegister.AMBUSHER_TELEPORT.get(),
                            this.func_184176_by(), 1.0F, 1.0F);
                    return;
                }
            }
        }
    }

    /**
     * Two parts run each tick after super. On the client, while a spell is being cast, it spawns
     * particles. On the server, while either of the two checks holds, it tries a random jump.
     */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (this.field_70170_p.field_72995_K && this.isCastingSpell()) {
            IllagerSpell currentSpell = this.getCurrentSpell();

            double red = currentSpell.spellColor[0];
            double green = currentSpell.spellColor[1];
            double blue = currentSpell.spellColor[2];
            // Converts the body rotation from degrees to radians (0.017453292 ≈ π/180). It adds a
            // wobble of cos(tickCount·0.6662)·0.25, so the two particles sway back and forth over
            // time.
            float bodyRotation = this.field_70761_aq * 0.017453292F + MathHelper.func_76134_b((float) this.field_70173_aa * 0.6662F) * 0.25F;
            float xCenter = MathHelper.func_76134_b(bodyRotation);
            float zCenter = MathHelper.func_76126_a(bodyRotation);
            // The two particles sit on opposite sides, 0.6 blocks from the centre and 1.8 above
            // the feet. The spell's red, green and blue go in as the last three arguments.
            this.field_70170_p.func_195594_a(ParticleTypes.field_197625_r, this.func_226277_ct_() + (double) xCenter * 0.6D,
                    this.func_226278_cu_() + 1.8D, this.func_226281_cx_() + (double) zCenter * 0.6D, red, green, blue);
            this.field_70170_p.func_195594_a(ParticleTypes.field_197625_r, this.func_226277_ct_() - (double) xCenter * 0.6D,
                    this.func_226278_cu_() + 1.8D, this.func_226281_cx_() - (double) zCenter * 0.6D, red, green, blue);
        }
        // On the server, each tick while this holds, a random jump within ±16 horizontally and
        // -32..+31 vertically is tried. The sound plays only when a jump succeeds.
        if (!this.field_70170_p.field_72995_K && (this.func_203005_aq() || this.func_180799_ab())) {
            double x = this.func_226277_ct_() + (field_70146_Z.nextDouble() - 0.5) * 32;
            double y = this.func_226278_cu_() + (field_70146_Z.nextInt(64) - 32);
            double z = this.func_226281_cx_() + (field_70146_Z.nextDouble() - 0.5) * 32;
            boolean teleportWorked = this.func_213373_a(x, y, z, true);
            if (teleportWorked) {
                this.field_70170_p.func_184133_a(null, this.func_226268_ag_(), SoundRegister.AMBUSHER_TELEPORT.get(),
                        this.func_184176_by(), 1.0F, 1.0F);
            }
        }
    }

    /**
     * Does nothing when the level is client-side. On the server it sends 20 particles at the given
     * entity's position, each with Gaussian speeds of standard deviation 0.02 per axis.
     */
    public void makePoofParticles(Entity entity, World level) {
        if (!level.field_72995_K) {
            for (int i = 0; i < 20; i++) {
                double speedX = field_70146_Z.nextGaussian() * 0.02D;
                double speedY = field_70146_Z.nextGaussian() * 0.02D;
                double speedZ = field_70146_Z.nextGaussian() * 0.02D;
                ((ServerWorld)level).func_195598_a(ParticleTypes.field_197598_I, entity.func_226282_d_(1), entity.func_226279_cv_(),
                        entity.func_226287_g_(1), 1, speedX, speedY, speedZ, 0);
            }
        }
    }

    /**
     * Returns 30 for any player, whatever their state.
     */
    protected int func_70693_a(PlayerEntity playerEntity) {
        return 30;
    }

    /**
     * Anything super already counts as allied stays allied. Besides that, a living entity whose
     * creature attribute is field_223225_d_ counts as allied only when func_96124_cp returns null
     * for both it and this mob.
     */
    @Override
    public boolean func_184191_r(Entity entity) {
        if (super.func_184191_r(entity)) {
            return true;
        } else if (entity instanceof LivingEntity && ((LivingEntity)entity).func_70668_bt() == CreatureAttribute.field_223225_d_) {
            return this.func_96124_cp() == null && entity.func_96124_cp() == null;
        } else {
            return false;
        }
    }

    /**
     * Every hit is capped at 10 except one from DamageSource.field_76380_i, which passes at full
     * amount. For example, a hit of 25 is applied as 10, while a hit of 4 stays 4.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (source == DamageSource.field_76380_i) {
            return super.func_70097_a(source, amount);
        }
        return super.func_70097_a(source, Math.min(amount, 10.0F));
    }

    /**
     * Starts from the monster defaults and overrides three attributes, setting them to 0.4, 64 and
     * 50.
     */
    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return MonsterEntity.func_234295_eP_().func_233815_a_(Attributes.field_233821_d_, 0.4D)
                .func_233815_a_(Attributes.field_233819_b_, 64.0D).func_233815_a_(Attributes.field_233818_a_, 50.0D);
    }

    /**
     * Sound played when a spell is cast.
     */
    protected abstract SoundEvent getCastingSoundEvent();

    /**
     * The casting goal uses this value to decide whether it can start.
     */
    protected int getSpellCastingTime() {
        return this.spellCastingTickCount;
    }

    /**
     * Returns 0 for every distance and multiplier.
     */
    protected int func_225508_e_(float distance, float damageMultiplier) {
        return 0;
    }

    /**
     * Armour slots get 100 and hand slots get 0, so the two groups are handled differently.
     */
    protected float func_205712_c(EquipmentSlotType slot) {
        switch (slot.func_188453_a()) {
            case HAND:
                return 0.0F;
            case ARMOR:
                return 100.0F;
            default:
                return 0.0F;
        }
    }

    /**
     * Each id is the value stored in the synced byte. The colours are RGB fractions between 0 and
     * 1 that are passed to the particles. CLONE and MIRROR_IMAGE share the same colour.
     */
    protected enum IllagerSpell {
        NONE(0, 0.0D, 0.0D, 0.0D), SUMMON_VEX(1, 0.7D, 0.7D, 0.8D), FANGS(2, 0.4D, 0.3D, 0.35D), CLONE(3, 0.3D, 0.3D, 0.8D), REGENERATION(4,
                0.79D, 0.35D, 0.66D), MIRROR_IMAGE(5, 0.3D, 0.3D, 0.8D), BLINDNESS(6, 0.29D, 0.25D, 0.09D);

        final int id;

        final double[] spellColor;

        IllagerSpell(int id, double red, double green, double blue) {
            this.id = id;
            this.spellColor = new double[] { red, green, blue };
        }

        /**
         * A linear search over values(). Any id with no match falls back to NONE instead of
         * failing.
         */
        public static IllagerSpell byId(int id) {
            for (IllagerSpell spell : IllagerSpell.values()) {
                if (id == spell.id) {
                    return spell;
                }
            }

            return IllagerSpell.NONE;
        }
    }

    protected class SpellcasterCastingSpellGoal extends Goal {
        /**
         * Claiming MOVE and LOOK keeps other goals that need those flags from running during a
         * cast.
         */
        public SpellcasterCastingSpellGoal() {
            this.func_220684_a(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean func_75250_a() {
            // Starts whenever the counter is positive. Setting the counter in
            // SpellcasterUseSpellGoal's start step is therefore what brings this goal in.
            return AbstractAmbusher.this.getSpellCastingTime() > 0;
        }

        @Override
        public void func_75249_e() {
            super.func_75249_e();
            // Stops the current path so the caster stands still while casting.
            AbstractAmbusher.this.field_70699_by.func_75499_g();
        }

        @Override
        public void func_75251_c() {
            super.func_75251_c();
            // Clearing the synced spell to NONE is what ends the client particles. The counter
            // reaching 0 does not clear the byte by itself.
            AbstractAmbusher.this.setIsCastingSpell(IllagerSpell.NONE);
        }

        @Override
        public void func_75246_d() {
            // Turns to face the target on every tick of the cast, if there is one.
            if (AbstractAmbusher.this.func_70638_az() != null) {
                AbstractAmbusher.this.func_70671_ap().func_75651_a(AbstractAmbusher.this.func_70638_az(),
                        (float) AbstractAmbusher.this.func_184649_cE(), (float) AbstractAmbusher.this.func_70646_bf());
            }
        }
    }

    /**
     * Subclasses supply the effect, the timings, the spell and an optional prepare sound. This
     * class runs the warm-up and the cooldown.
     */
    protected abstract class SpellcasterUseSpellGoal extends Goal {
        protected int attackWarmupDelay;
        protected int nextAttackTickCount;

        /**
         * The goal starts only with a living target, when no cast is in progress and once
         * tickCount has reached nextAttackTickCount.
         */
        @Override
        public boolean func_75250_a() {
            LivingEntity livingEntity = AbstractAmbusher.this.func_70638_az();
            if (livingEntity == null || !livingEntity.func_70089_S()) {
                return false;
            } else if (AbstractAmbusher.this.isCastingSpell()) {
                return false;
            } else {
                return AbstractAmbusher.this.field_70173_aa >= this.nextAttackTickCount;
            }
        }

        @Override
        public boolean func_75253_b() {
            LivingEntity livingEntity = AbstractAmbusher.this.func_70638_az();
            // Keeps running while the target lives and warm-up ticks remain. Once the warm-up
            // reaches 0, this returns false and the goal ends.
            return livingEntity != null && livingEntity.func_70089_S() && this.attackWarmupDelay > 0;
        }

        @Override
        public void func_75249_e() {
            // For example, with a casting time of 40, an interval of 100 and tickCount 500: the
            // counter becomes 40, the next cast is allowed from tick 600, and the effect fires on
            // the 20th tick of the default warm-up.
            this.attackWarmupDelay = this.getCastWarmupTime();
            AbstractAmbusher.this.spellCastingTickCount = this.getCastingTime();
            this.nextAttackTickCount = AbstractAmbusher.this.field_70173_aa + this.getCastingInterval();
            SoundEvent soundEvent = this.getSpellPrepareSound();
            if (soundEvent != null) {
                AbstractAmbusher.this.func_184185_a(soundEvent, 1.0F, 1.0F);
            }

            // The spell is set last, after the counter, so the casting goal can begin and the
            // client sees the spell's colour.
            AbstractAmbusher.this.setIsCastingSpell(this.getSpell());
        }

        @Override
        public void func_75246_d() {
            // The effect fires exactly once, on the tick the warm-up reaches 0, followed by the
            // casting sound. The continue check then fails and the goal stops.
            --this.attackWarmupDelay;
            if (this.attackWarmupDelay == 0) {
                this.performSpellCasting();
                AbstractAmbusher.this.func_184185_a(AbstractAmbusher.this.getCastingSoundEvent(), 1.0F, 1.0F);
            }
        }

        protected abstract void performSpellCasting();

        /**
         * The default warm-up is 20 ticks; subclasses may override it.
         */
        protected int getCastWarmupTime() {
            return 20;
        }

        protected abstract int getCastingTime();

        protected abstract int getCastingInterval();

        /**
         * A null return skips the prepare sound.
         */
        @Nullable
        protected abstract SoundEvent getSpellPrepareSound();

        protected abstract AbstractAmbusher.IllagerSpell getSpell();
    }
}
