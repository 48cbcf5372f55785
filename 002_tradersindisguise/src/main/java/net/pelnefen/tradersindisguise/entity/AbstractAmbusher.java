/*
 * Gives illager-based mobs spell casting, teleporting and a damage cap. Spell state lives in two
 * places. On the server it is a tick counter, spellCastingTickCount, which SpellcasterUseSpellGoal
 * sets and m_8024_ counts down. On both sides it is a synced byte holding the current IllagerSpell
 * id, written by setIsCastingSpell. isCastingSpell and getCurrentSpell read the counter or field
 * on the server and the byte on the client, where m_8119_ turns it into coloured particles.
 * SpellcasterCastingSpellGoal holds the mob still and facing its target while the counter is
 * positive. Subclasses supply the concrete use-spell goals and the casting sound.
 */
package net.pelnefen.tradersindisguise.entity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.pelnefen.tradersindisguise.Config;
import net.pelnefen.tradersindisguise.sounds.SoundRegister;

public abstract class AbstractAmbusher extends AbstractIllager
{
    /**
     * Holds a spell id rather than a tick count, so on the client any spell other than NONE reads
     * as casting.
     */
    private static final EntityDataAccessor<Byte> DATA_SPELL_CASTING_ID = SynchedEntityData.m_135353_(AbstractAmbusher.class, EntityDataSerializers.f_135027_);
    protected int spellCastingTickCount;
    private IllagerSpell currentSpell = IllagerSpell.NONE;

    protected AbstractAmbusher(EntityType<? extends AbstractIllager> entityType, Level level) { super(entityType, level); }

    /**
     * Calls the parent first, then enters DATA_SPELL_CASTING_ID with 0, the id of NONE, so a new
     * mob starts with no spell.
     */
    protected void m_8097_()
    {
        super.m_8097_();
        f_19804_.m_135372_(DATA_SPELL_CASTING_ID, (byte)0);
    }

    /**
     * Only the tick counter is saved under SpellTicks; currentSpell is not read back, so after a
     * reload it starts as NONE.
     */
    public void m_7378_(CompoundTag tag)
    {
        super.m_7378_(tag);
        this.spellCastingTickCount = tag.m_128451_("SpellTicks");
    }

    public void m_7380_(CompoundTag tag)
    {
        super.m_7380_(tag);
        tag.m_128405_("SpellTicks", this.spellCastingTickCount);
    }

    /**
     * The client sees the synced id and the server sees the counter. The byte stays non-zero until
     * setIsCastingSpell(NONE) runs when the casting goal stops, even after the counter reaches 0.
     */
    public boolean isCastingSpell()
    {
        if(f_19853_.f_46443_)
            return (this.f_19804_.m_135370_(DATA_SPELL_CASTING_ID)) > 0;
        else
            return this.spellCastingTickCount > 0;
    }

    public void setIsCastingSpell(IllagerSpell illagerSpell)
    {
        this.currentSpell = illagerSpell;
        this.f_19804_.m_135381_(DATA_SPELL_CASTING_ID,(byte) illagerSpell.id);
    }

    /**
     * On the client the byte goes through byId, which maps any id outside 0 to 6 to NONE.
     */
    protected IllagerSpell getCurrentSpell() { return !this.f_19853_.f_46443_ ? this.currentSpell : IllagerSpell.byId(this.f_19804_.m_135370_(DATA_SPELL_CASTING_ID)); }

    /**
     * Counts down once per call and stops at 0, so the counter never goes negative;
     * SpellcasterCastingSpellGoal stays usable until it reaches 0.
     */
    protected void m_8024_()
    {
        super.m_8024_();
        if(this.spellCastingTickCount > 0)
            --this.spellCastingTickCount;

    }

    /**
     * Tries up to five spots on a circle of radius distance around the target, or around the mob
     * itself when it has no target. It stops and plays AMBUSHER_TELEPORT at the first spot
     * m_20984_ accepts; if all five fail, nothing moves and no sound plays. Each height is the
     * centre's y plus m_188503_(32) - 16.
     */
    protected void teleport(double distance)
    {
        if(m_5448_() != null)
        {
            for(int i = 0; i < 5; ++i)
            {
                // 2π/5 is 72 degrees, so the five base angles sit 72 degrees apart, each
                // shifted by the same-style random offset.
                double angle = Math.PI * 2 / 5 * i + (f_19796_.m_188503_(4) + 1);
                // With distance 8 and an offset of 1 at i = 0, the angle is 1 radian, so the spot
                // lies about 4.32 along x and 6.73 along z from the target.
                double xValue = distance * Math.cos(angle) + m_5448_().m_20185_();
                double zValue = distance * Math.sin(angle) + m_5448_().m_20189_();
                boolean teleported = m_20984_(xValue, m_5448_().m_20186_() + (f_19796_.m_188503_(32) - 16), zValue, true);
                if(teleported)
                {
                    f_19853_.m_5594_(null, this.m_20097_(), SoundRegister.AMBUSHER_TELEPORT.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                    return;
                }
            }
        } else
            {
            // Same five tries, centred on the mob's own position.
            for (int i = 0; i < 5; ++i)
            {
                double angle = Math.PI * 2 / 5 * i + (f_19796_.m_188503_(4) + 1);
                double xValue = distance * Math.cos(angle) + m_20185_();
                double zValue = distance * Math.sin(angle) + m_20189_();
                boolean teleported = m_20984_(xValue, m_20186_() + (f_19796_.m_188503_(32) - 16), zValue, true);
                if (teleported)
                {
                    f_19853_.m_5594_(null, m_20097_(), SoundRegister.AMBUSHER_TELEPORT.get(), SoundSource.HOSTILE, 1, 1);
                    return;
                }
            }
        }
    }

    public void m_8119_()
    {
        super.m_8119_();
        if(f_19853_.f_46443_ && this.isCastingSpell())
        {
            IllagerSpell spell = this.getCurrentSpell();
            double red = spell.spellColor[0];
            double green = spell.spellColor[1];
            double blue = spell.spellColor[2];
            // 0.017453292 is π/180, turning f_20883_ from degrees to radians; the term on f_19797_
            // adds a small tick-driven sway to the angle.
            float bodyRotation = this.f_20883_ * 0.017453292F + Mth.m_14089_((float)this.f_19797_ * 0.6662F) * 0.25F;
            float xCenter = Mth.m_14089_(bodyRotation);
            float zCenter = Mth.m_14031_(bodyRotation);
            // The two particles sit on opposite sides of the mob, 0.6 out along the angle and 1.8
            // above its y, each passed the spell's three spellColor values as its last arguments.
            this.f_19853_.m_7106_(ParticleTypes.f_123811_, this.m_20185_() + (double)xCenter * 0.6D, this.m_20186_() + 1.8D, this.m_20189_() + (double)zCenter * 0.6D, red, green, blue);
            this.f_19853_.m_7106_(ParticleTypes.f_123811_, this.m_20185_() - (double)xCenter * 0.6D, this.m_20186_() + 1.8D, this.m_20189_() - (double)zCenter * 0.6D, red, green, blue);
        }

        // On the server this check runs every tick, so while any of the three conditions holds, a
        // new random jump is tried each tick until one succeeds.
        if(!this.f_19853_.f_46443_ && (m_20072_() || f_146808_ || m_20077_()))
            {
            // Each horizontal shift is (m_188500_() - 0.5) * 32, so a draw of 0.75 moves the
            // target 8 and a draw of 0.25 moves it -8; y moves by m_188503_(64) - 32.
            double targetX = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 32;
            double targetY = this.m_20186_() + (this.f_19796_.m_188503_(64) - 32);
            double targetZ = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 32;
            boolean teleported = this.m_20984_(targetX, targetY, targetZ, true);
            if(teleported)
                f_19853_.m_5594_(null, m_20097_(), SoundRegister.AMBUSHER_TELEPORT.get(), SoundSource.HOSTILE, 1, 1);
        }
    }

    /**
     * Runs only on the server, where level can be cast to ServerLevel. It sends 20 single-particle
     * batches at the point given by entity's m_20208_(1), m_20187_ and m_20262_(1), with three
     * random values each scaled by 0.02.
     */
    public void makePoofParticles(Entity entity, Level level)
    {
        if(!level.f_46443_)
            for(int i = 0; i < 20; ++i)
            {
                double speedX = this.f_19796_.m_188583_() * 0.02;
                double speedY = this.f_19796_.m_188583_() * 0.02;
                double speedZ = this.f_19796_.m_188583_() * 0.02;
                ((ServerLevel)level).m_8767_(ParticleTypes.f_123759_, entity.m_20208_(1), entity.m_20187_(), entity.m_20262_(1), 1, speedX, speedY, speedZ, 0);
            }
    }

    public int m_213860_()
    {
        return 30;
    }

    /**
     * Beyond what the parent already treats as allied, a living entity whose m_6336_ is
     * MobType.f_21643_ counts only when neither side has an m_5647_ value; every other entity is
     * not allied.
     */
    public boolean m_7307_(Entity entity)
    {
        if(super.m_7307_(entity))
            return true;
        else if(!(entity instanceof LivingEntity))
            return false;
        else if(((LivingEntity)entity).m_6336_() == MobType.f_21643_)
            return this.m_5647_() == null && entity.m_5647_() == null;
        else
            return false;
    }

    /**
     * Every source except DamageSource.f_19317_ is cut to the configured cap before it reaches the
     * parent: with a cap of 10, a hit of 25 becomes 10 while a hit of 6 stays 6. The cap is read
     * on each hit, so a config change applies at once.
     */
    public boolean m_6469_(DamageSource damage, float newDamage)
    {
        if(damage == DamageSource.f_19317_)
        {
            return super.m_6469_(damage, newDamage);
        } else
            return super.m_6469_(damage, Math.min(newDamage, Config.ambusherDamageCap.get()));
    }

    /**
     * Returns 0 for any distance and multiplier.
     */
    protected int m_5639_(float distance, float damageMult) { return 0; }

    /**
     * Armor slots get 100.0F, and hand slots or any other slot type get 0.0F.
     */
    protected float m_21519_(EquipmentSlot equipmentSlot)
    {
        return switch(equipmentSlot.m_20743_())
                {
                    case HAND -> 0.0F;
                    case ARMOR -> 100.0F;
                    default -> 0.0F;
                };
    }

    public static AttributeSupplier.Builder createAttributes()
    {
        // Starts from Monster's base attributes and sets three of them to 0.4, 64 and 50.
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.4D).m_22268_(Attributes.f_22277_, 64.0D).m_22268_(Attributes.f_22276_, 50);
    }

    protected int getSpellCastingTime()
    {
        return this.spellCastingTickCount;
    }

    protected abstract SoundEvent getCastingSoundEvent();


    protected enum IllagerSpell
    {
        NONE(0, 0.0D, 0.0D, 0.0D),
        SUMMON_VEX(1, 0.7D, 0.7D, 0.8D),
        FANGS(2, 0.4D, 0.3D, 0.35D),
        CLONE(3, 0.3D, 0.3D, 0.8D),
        REGENERATION(4, 0.79D, 0.35D, 0.66D),
        MIRROR_IMAGE(5, 0.3D, 0.3D, 0.8D),
        BLINDNESS(6, 0.29D, 0.25D, 0.09D);

        final int id;
        final double[] spellColor;

        /**
         * Scans values() in order; ids 0 to 6 match the constants' declaration positions, and any
         * other id falls back to NONE.
         */
        public static AbstractAmbusher.IllagerSpell byId(int id)
        {
            for(AbstractAmbusher.IllagerSpell spell : values())
            {
                if(id == spell.id)
                {
                    return spell;
                }
            }

            return NONE;
        }

        IllagerSpell(int id, double red, double green, double blue)
        {
            this.id = id;
            // Components are kept in red, green, blue order for the particle arguments in m_8119_;
            // CLONE and MIRROR_IMAGE share one colour.
            this.spellColor = new double[]{red, green, blue};
        }
    }

    protected class SpellcasterCastingSpellGoal extends Goal
    {
        /**
         * Claims MOVE and LOOK so that other goals needing those flags cannot run alongside it
         * while a spell is cast.
         */
        public SpellcasterCastingSpellGoal() { this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK)); }

        /**
         * True while the counter set by SpellcasterUseSpellGoal.m_8056_ is above 0.
         */
        public boolean m_8036_() { return getSpellCastingTime() > 0; }

        public void m_8056_()
        {
            super.m_8056_();
            AbstractAmbusher.this.f_21344_.m_26573_();
        }

        /**
         * Resetting to NONE writes 0 into the synced byte, which ends the client's casting
         * particles.
         */
        public void m_8041_()
        {
            super.m_8041_();
            AbstractAmbusher.this.setIsCastingSpell(AbstractAmbusher.IllagerSpell.NONE);
        }

        /**
         * Each tick turns the look control toward the target, passing m_8085_ and m_8132_ as the
         * two limits; with no target it does nothing.
         */
        public void m_8037_()
        {
            if(AbstractAmbusher.this.m_5448_() != null)
            {
                AbstractAmbusher.this.m_21563_().m_24960_(AbstractAmbusher.this.m_5448_(), (float) AbstractAmbusher.this.m_8085_(), (float)AbstractAmbusher.this.m_8132_());
            }
        }
    }

    protected abstract class SpellcasterUseSpellGoal extends Goal
    {
        /**
         * attackWarmupDelay counts down to the tick the spell fires; nextAttackTickCount is the
         * f_19797_ value before which the goal cannot start again.
         */
        protected int attackWarmupDelay;
        protected int nextAttackTickCount;

        /**
         * Starts only with a living target, no spell already being cast, and the cooldown passed.
         */
        public boolean m_8036_()
        {
            LivingEntity livingEntity = AbstractAmbusher.this.m_5448_();
            if(livingEntity != null && livingEntity.m_6084_())
            {
                return !AbstractAmbusher.this.isCastingSpell() && AbstractAmbusher.this.f_19797_ >= this.nextAttackTickCount;
            } else
                {
                return false;
            }
        }

        public boolean m_8045_()
        {
            LivingEntity livingEntity = AbstractAmbusher.this.m_5448_();
            return livingEntity != null && livingEntity.m_6084_() && this.attackWarmupDelay > 0;
        }

        /**
         * Sets the counter before setIsCastingSpell, so isCastingSpell is true on the server at
         * once; this blocks a second start and lets SpellcasterCastingSpellGoal run. With an
         * interval of 100 started at tick 400, the next start is allowed at tick 500.
         */
        public void m_8056_()
        {
            this.attackWarmupDelay = this.m_183277_(this.getCastWarmupTime());
            AbstractAmbusher.this.spellCastingTickCount = this.getCastingTime();
            this.nextAttackTickCount = AbstractAmbusher.this.f_19797_ + this.getCastingInterval();
            SoundEvent soundEvent = this.getSpellPrepareSound();
            if(soundEvent != null)
                AbstractAmbusher.this.m_5496_(soundEvent, 1.0F, 1.0F);

            AbstractAmbusher.this.setIsCastingSpell(this.getSpell());
        }

        /**
         * Fires the spell and plays the casting sound only on the tick the warmup reaches exactly
         * 0; m_8045_ then returns false and the goal stops.
         */
        public void m_8037_()
        {
            --this.attackWarmupDelay;
            if(this.attackWarmupDelay == 0)
            {
                this.performSpellCasting();
                AbstractAmbusher.this.m_5496_(AbstractAmbusher.this.getCastingSoundEvent(), 1.0F, 1.0F);
            }
        }

        protected abstract void performSpellCasting();

        /**
         * Default warmup of 20, passed through m_183277_ in m_8056_; subclasses may override it.
         */
        protected int getCastWarmupTime() { return 20; }

        protected abstract int getCastingTime();

        protected abstract int getCastingInterval();

        @Nullable
        protected abstract SoundEvent getSpellPrepareSound();

        protected abstract AbstractAmbusher.IllagerSpell getSpell();
    }
}
