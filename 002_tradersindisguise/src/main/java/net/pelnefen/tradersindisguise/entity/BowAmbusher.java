/*
 * Defines a bow-wielding spellcasting illager that fires three-arrow volleys, picks among five
 * spell goals, and teleports when hit hard, hit by one kind of damage, or left far from its
 * target. m_8099_ ranks the casting goal and all five spells above the bow attack, so a ready
 * spell outranks shooting. Incoming damage feeds the shared damageTaken counter. m_8107_
 * reshuffles the two rows of illusion offsets where f_46443_ is set, and getIllusionOffsets blends
 * those rows using partialTick. The spell goals act on whatever m_5448_() returns when they cast.
 */
package net.pelnefen.tradersindisguise.entity;

import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.pelnefen.tradersindisguise.Config;
import net.pelnefen.tradersindisguise.item.ItemRegister;
import net.pelnefen.tradersindisguise.item.Tribow;
import net.pelnefen.tradersindisguise.sounds.SoundRegister;

import org.jetbrains.annotations.Nullable;

public class BowAmbusher extends AbstractAmbusher implements RangedAttackMob {
    /**
     * Running total of capped damage. Reaching 7 or more triggers a teleport check and then resets
     * it to 0, dropping any excess.
     */
    private float damageTaken;

    /**
     * Counts down from 3 to 0 after each illusion reshuffle. While it is above 0,
     * getIllusionOffsets blends row 0 into row 1.
     */
    private int clientSideIllusionTicks;
    /**
     * Two rows of four offsets: row 0 is the previous layout and row 1 the current one. Every
     * index in [0..1][0..3] is read, so an array passed in must have that shape with no null
     * entries.
     */
    private final Vec3[][] clientSideIllusionOffsets;

    /**
     * Fills both rows with Vec3.f_82478_, so blending returns that same value until the first
     * reshuffle.
     */
    protected BowAmbusher(EntityType<? extends AbstractIllager> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 5;
        this.clientSideIllusionOffsets = new Vec3[2][4];

        for(int i = 0; i < 4; ++i) {
            this.clientSideIllusionOffsets[0][i] = Vec3.f_82478_;
            this.clientSideIllusionOffsets[1][i] = Vec3.f_82478_;
        }
    }

    /**
     * Unlike the protected constructor, this one stores the caller's array itself rather than
     * filling a new one, so writes made by m_8107_ are seen through every reference to that array.
     * It then calls m_6034_ with x, y and z.
     */
    public BowAmbusher(final Level world, final double x, final double y, final double z, Vec3[][] illusionOffsets) {
        super(EntityRegister.BOW_AMBUSHER.get(), world);
        this.clientSideIllusionOffsets = illusionOffsets;
        this.m_6034_(x, y, z);
    }

    /**
     * Lower numbers win when goals compete, so FloatGoal and the casting goal come first, and all
     * five spells come before the bow attack at 8. The target selector puts retaliation first,
     * with Raider types exempt, then players, then villagers and iron golems, which share priority
     * 3.
     */
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SpellcasterCastingSpellGoal());
        this.f_21345_.m_25352_(2, new AbstractIllager.RaiderOpenDoorGoal(this, this));
        this.f_21345_.m_25352_(3, new BowAmbusherMirrorSpellGoal());
        this.f_21345_.m_25352_(4, new BowAmbusherBlindnessSpellGoal());
        this.f_21345_.m_25352_(5, new BowAmbusherSummonSpellGoal());
        this.f_21345_.m_25352_(6, new BowAmbusherFangSpellGoal());
        this.f_21345_.m_25352_(7, new BowAmbusherRegenerationSpellGoal());
        this.f_21345_.m_25352_(8, new RangedBowAttackGoal<>(this, 0.5D, 20, 15.0F));
        this.f_21345_.m_25352_(9, new WaterAvoidingRandomStrollGoal(this, 0.4D, 0.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(11, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(300));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true).m_26146_(300));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true).m_26146_(300));
    }

    /**
     * An active spell overrides everything else. Next, m_5912_ selects the bow pose, and then
     * m_37888_ picks celebrating over the default crossed arms.
     */
    public AbstractIllager.IllagerArmPose m_6768_() {
            if (this.isCastingSpell()) {
                return AbstractIllager.IllagerArmPose.SPELLCASTING;
            }
            if (this.m_5912_()) {
                return AbstractIllager.IllagerArmPose.BOW_AND_ARROW;
            }
        return this.m_37888_() ? AbstractIllager.IllagerArmPose.CELEBRATING : AbstractIllager.IllagerArmPose.CROSSED;
    }

    /**
     * Ignores both arguments and always puts a Tribow in the main hand, which m_6504_ checks
     * before applying customArrow.
     */
    public void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ItemRegister.TRIBOW_ITEM.get()));
    }

    /**
     * Equips the Tribow before super runs, passing the level's random source, so the weapon is in
     * place before the super call handles the spawn data.
     */
    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType mobSpawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        this.m_213945_(world.m_213780_(), difficulty);
        return super.m_6518_(world, difficulty, mobSpawnType, spawnData, dataTag);
    }

    /**
     * Returns the same ambient sound as m_7515_.
     */
    public SoundEvent m_7930_() {
        return SoundRegister.AMBUSHER_AMBIENT.get();
    }

    protected SoundEvent m_7515_() {
        return SoundRegister.AMBUSHER_AMBIENT.get();
    }

    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return SoundRegister.AMBUSHER_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return SoundRegister.AMBUSHER_DEATH.get();
    }

    protected SoundEvent getCastingSoundEvent() {
        return SoundRegister.AMBUSHER_CAST_SPELL.get();
    }

    public void m_7895_(int wave, boolean flag) {
    }

    /**
     * Fires three arrows per call, one for each i of -10, 0 and 10 degrees, all built from the
     * ammo stack that m_6298_ returns for the held Tribow. It runs only where f_46443_ is false.
     * The shoot sound plays once per volley, with a pitch of 1 / (r * 0.4 + 0.8), between about
     * 0.83 and 1.25.
     */
    public void m_6504_(LivingEntity target, float distanceFactor) {
        if (!this.f_19853_.f_46443_) {
            ItemStack itemstack = this.m_6298_(this.m_21120_(ProjectileUtil.getWeaponHoldingHand(this, item -> item == ItemRegister.TRIBOW_ITEM.get())));
            // three arrows, rotated -10, 0 and 10 degrees around the up vector
            for(int i = -10; i <= 10; i+=10) {
                AbstractArrow abstractarrowentity = ProjectileUtil.m_37300_(this, itemstack, distanceFactor);
                // customArrow is applied only when the main hand holds a Tribow; otherwise the
                // arrow from m_37300_ is used unchanged.
                if(m_21205_().m_150930_(ItemRegister.TRIBOW_ITEM.get())) {
                    final Tribow bow = (Tribow) m_21205_().m_41720_();
                    abstractarrowentity = bow.customArrow(abstractarrowentity);
                }
                Vec3 up = m_20289_(1);
                // The true flag makes i an angle in degrees. Rotating the view vector around the
                // up vector from m_20289_ fans the arrows sideways in 10 degree steps.
                Quaternion q = new Quaternion(new Vector3f(up), i, true);
                Vec3 viewVector = this.m_20252_(1);
                Vector3f vector3f = new Vector3f(viewVector);
                vector3f.m_122251_(q);
                // Adds 0.1 to the vertical aim and launches at speed 1.5 with zero inaccuracy, so
                // the three arrows keep the exact fan spread.
                abstractarrowentity.m_6686_(vector3f.m_122239_(), vector3f.m_122260_() + 0.10000000149011612D, vector3f.m_122269_(), 1.5F, 0.0F);

                // Only Arrow instances get the slowness and weakness effects sized by the config
                // values, so a custom arrow of another class carries none.
                if (abstractarrowentity instanceof Arrow) {
                    ((Arrow) abstractarrowentity).m_36870_(new MobEffectInstance(MobEffects.f_19597_, Config.bowSlownessDuration.get(), Config.bowSlownessLevel.get()));
                    ((Arrow) abstractarrowentity).m_36870_(new MobEffectInstance(MobEffects.f_19613_, Config.bowWeaknessDuration.get(), Config.bowWeaknessLevel.get()));
                }
                this.f_19853_.m_7967_(abstractarrowentity);
            }
            this.m_5496_(SoundRegister.AMBUSHER_SHOOT.get(), 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        }
    }

    /**
     * Where f_46443_ is false, a source for which m_19360_ is true teleports the ambusher and
     * returns false before super runs, so super never sees that hit. Other hits pass through the
     * counter below and then reach super with the uncapped amount. Where f_46443_ is true, only
     * super runs.
     */
    public boolean m_6469_(DamageSource damageSource, float damage) {
        if(!f_19853_.f_46443_) {
            if (damageSource != null && damageSource.m_19360_()) {
                this.teleport(10);
                return false;
            } else {
                float damageDealt = damage;
                // Every source except DamageSource.f_19317_ is capped at the configured value,
                // a whole number. With a cap of 5, a 12 point hit counts as 5. The cap only
                // feeds the counter; super still gets the full damage.
                if (damageSource != DamageSource.f_19317_ && damageDealt > Config.ambusherDamageCap.get()) {
                    damageDealt = Config.ambusherDamageCap.get();
                }
                // With a cap of 5, hits of 3, 3 and 12 give totals of 3, 6 and 11. The third
                // crosses 7, teleports if 5 is below m_21223_(), and then resets the total to 0.
                this.damageTaken += damageDealt;
                if (this.damageTaken >= 7.0F) {
                    // The capped amount is compared here, not the raw damage, so a large hit that
                    // was capped can still lead to a teleport.
                    if (damageDealt < this.m_21223_()) {
                        this.teleport(10);
                    }
                    this.damageTaken = 0.0F;
                }
            }
        }
        return super.m_6469_(damageSource, damage);
    }

    /**
     * Teleports before super runs whenever a target exists and m_20270_ reports it as 54 or more
     * away.
     */
    public void m_8119_() {
        if(m_5448_() != null && m_20270_(m_5448_()) >= 54.0F) {
            this.teleport(10F);
        }
        super.m_8119_();
    }

    /**
     * After super, the illusion bookkeeping runs only where f_46443_ is true and m_20145_() holds.
     * A reshuffle happens when f_20916_ equals 1 or f_19797_ is a multiple of 1200. If instead
     * f_20916_ equals f_20917_ - 1, row 1 is reset to Vec3.f_82478_. Either way the old row 1
     * moves to row 0 and the count restarts at 3, so the change is blended.
     */
    public void m_8107_() {
        super.m_8107_();
        if (this.f_19853_.f_46443_ && this.m_20145_()) {
            // Decrements and then clamps at 0, so the count never goes negative between
            // reshuffles.
            --this.clientSideIllusionTicks;
            if (this.clientSideIllusionTicks < 0) {
                this.clientSideIllusionTicks = 0;
            }

            if (this.f_20916_ == 1 || f_19797_ % 1200 == 0){
                this.clientSideIllusionTicks = 3;

                for(int i = 0; i < 4; ++i) {
                    this.clientSideIllusionOffsets[0][i] = this.clientSideIllusionOffsets[1][i];
                    // x and z are (-6 + nextInt(13)) * 0.5, from -3.0 to 3.0 in 0.5 steps, and y
                    // is max(0, nextInt(6) - 4), which is 0 or 1. Rolls of 10 and 5 give x = 2.0
                    // and y = 1.
                    this.clientSideIllusionOffsets[1][i] = new Vec3((double)(-6.0F + (float)this.f_19796_.m_188503_(13)) * 0.5D, Math.max(0, this.f_19796_.m_188503_(6) - 4), (double)(-6.0F + (float)this.f_19796_.m_188503_(13)) * 0.5D);
                }

                for(int j = 0; j < 16; ++j) {
                    // Spawns sixteen particles of one type with zero velocity on each reshuffle.
                    this.f_19853_.m_7106_(ParticleTypes.f_123796_, this.m_20208_(0.5D), this.m_20187_(), this.m_20246_(0.5D), 0.0D, 0.0D, 0.0D);
                }

                this.f_19853_.m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegister.AMBUSHER_MIRROR_MOVE.get(), this.m_5720_(), 1.0F, 1.0F, false);
            } else if (this.f_20916_ == this.f_20917_ - 1) {
                this.clientSideIllusionTicks = 3;

                for(int k = 0; k < 4; ++k) {
                    this.clientSideIllusionOffsets[0][k] = this.clientSideIllusionOffsets[1][k];
                    this.clientSideIllusionOffsets[1][k] = Vec3.f_82478_;
                }
            }
        }
    }

    /**
     * With no blend in progress, the stored row 1 array itself is returned, so a caller changing
     * it alters the stored layout. Otherwise it builds a new array mixing the two rows by
     * oldWeight, which starts near 1 and falls toward 0 as clientSideIllusionTicks and partialTick
     * advance.
     */
    public Vec3[] getIllusionOffsets(float partialTick) {
        if (this.clientSideIllusionTicks <= 0) {
            return this.clientSideIllusionOffsets[1];
        } else {
            double oldWeight = (double)(((float)this.clientSideIllusionTicks - partialTick) / 3.0F);
            // The fourth root keeps the image near its old place for longer. Ticks 3 with
            // partialTick 0.5 give 0.833, then about 0.955; ticks 1 give 0.167, then about 0.639.
            oldWeight = Math.pow(oldWeight, 0.25D);
            Vec3[] offsets = new Vec3[4];

            for(int i = 0; i < 4; ++i) {
                // Each result is current * (1 - oldWeight) + previous * oldWeight. Row 1 holds the
                // target and row 0 holds where the image started.
                offsets[i] = this.clientSideIllusionOffsets[1][i].m_82490_(1.0D - oldWeight).m_82549_(this.clientSideIllusionOffsets[0][i].m_82490_(oldWeight));
            }

            return offsets;
        }
    }

    /**
     * Starts only while m_21223_() is below m_21233_(). Unlike the mirror and summon goals it
     * never calls super.m_8036_, so its own three checks are the whole start condition.
     */
    class BowAmbusherRegenerationSpellGoal extends SpellcasterUseSpellGoal {
        /**
         * Refers to the same object as BowAmbusher.this, which performSpellCasting also uses
         * directly.
         */
        BowAmbusher ambusher = BowAmbusher.this;

        BowAmbusherRegenerationSpellGoal() {
            super();
        }

        public boolean m_8036_() {
            return this.ambusher.f_19797_ >= this.nextAttackTickCount && !this.ambusher.isCastingSpell() && this.ambusher.m_21223_() < this.ambusher.m_21233_();
        }

        /**
         * Removes any current f_19605_ instance and heals 5, then adds a fresh f_19605_ lasting
         * 200 at amplifier 1. It adds f_19607_ for 300 only when m_6060_() is true. If a target is
         * present, the cast also teleports the ambusher.
         */
        protected void performSpellCasting() {
            this.ambusher.m_21195_(MobEffects.f_19605_);
            this.ambusher.m_5634_(5.0F);
            this.ambusher.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 1));
            if (this.ambusher.m_6060_()) {
                this.ambusher.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 300));
            }

            if (this.ambusher.m_5448_() != null) {
                BowAmbusher.this.teleport(10F);
            }
        }

        protected int getCastingTime() {
            return 20;
        }

        protected int getCastingInterval() {
            return 260;
        }

        /**
         * Keeps running only while attackWarmupDelay, a countdown held by the base goal, is above
         * 0.
         */
        public boolean m_8045_() {
            return this.attackWarmupDelay > 0;
        }

        protected SoundEvent getSpellPrepareSound() {
            return SoundRegister.AMBUSHER_PREPARE_REGEN.get();
        }

        protected AbstractAmbusher.IllagerSpell getSpell() {
            return IllagerSpell.REGENERATION;
        }
    }

    /**
     * Casts only when super allows and f_19609_ is not already active. The effect lasts 1200,
     * which is less than the 1500 interval, and every cast also teleports the ambusher.
     */
    class BowAmbusherMirrorSpellGoal extends SpellcasterUseSpellGoal {
        BowAmbusherMirrorSpellGoal() {
            super();
        }

        public boolean m_8036_() {
            if (!super.m_8036_()) {
                return false;
            } else {
                return !BowAmbusher.this.m_21023_(MobEffects.f_19609_);
            }
        }

        protected int getCastingTime() {
            return 20;
        }

        protected int getCastingInterval() {
            return 1500;
        }

        protected void performSpellCasting() {
            BowAmbusher.this.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 1200));
            BowAmbusher.this.teleport(10D);
        }

        protected SoundEvent getSpellPrepareSound() {
            return SoundRegister.AMBUSHER_PREPARE_MIRROR.get();
        }

        protected IllagerSpell getSpell() {
            return IllagerSpell.MIRROR_IMAGE;
        }
    }

    /**
     * Acts on whoever m_5448_() returns at cast time, applying f_19610_ for 400 and f_19599_ for
     * 400 at amplifier 2, both credited to the ambusher.
     */
    class BowAmbusherBlindnessSpellGoal extends SpellcasterUseSpellGoal {
        BowAmbusherBlindnessSpellGoal() {
            super();
        }

        protected int getCastingTime() {
            return 20;
        }

        protected int getCastingInterval() {
            return 800;
        }

        protected void performSpellCasting() {
            BowAmbusher.this.m_5448_().m_147207_(new MobEffectInstance(MobEffects.f_19610_, 400), BowAmbusher.this);
            BowAmbusher.this.m_5448_().m_147207_(new MobEffectInstance(MobEffects.f_19599_, 400, 2), BowAmbusher.this);
        }

        protected SoundEvent getSpellPrepareSound() {
            return SoundRegister.AMBUSHER_PREPARE_BLIND.get();
        }

        protected IllagerSpell getSpell() {
            return IllagerSpell.BLINDNESS;
        }
    }

    class BowAmbusherSummonSpellGoal extends SpellcasterUseSpellGoal {
        /**
         * Limits the vex count to entities within 16 that pass these conditions. The search box in
         * m_8036_ is likewise the bounding box inflated by 16.
         */
        private final TargetingConditions vexCountTargeting = TargetingConditions.m_148353_().m_26883_(16.0D).m_148355_().m_26893_();

        BowAmbusherSummonSpellGoal() {
            super();
        }

        public boolean m_8036_() {
            if (!super.m_8036_()) {
                return false;
            } else {
                int i = BowAmbusher.this.f_19853_.m_45971_(Vex.class, this.vexCountTargeting, BowAmbusher.this, BowAmbusher.this.m_20191_().m_82400_(16.0D)).size();
                // Nearby vexes lower the chance to cast: nextInt(8) + 1, a value from 1 to 8, must
                // exceed the count. With 0 vexes it always passes, with 3 it passes 5 times in 8,
                // and from 8 on it never passes.
                return BowAmbusher.this.f_19796_.m_188503_(8) + 1 > i;
            }
        }

        protected int getCastingTime() {
            return 20;
        }

        protected int getCastingInterval() {
            return 400;
        }

        /**
         * Spawns five vexes, each one block up at a random x and z offset from -2 to 2. f_19853_
         * must be a ServerLevel here, or the cast throws.
         */
        protected void performSpellCasting() {
            ServerLevel serverworld = (ServerLevel)BowAmbusher.this.f_19853_;

            for(int i = 0; i < 5; ++i) {
                BlockPos blockpos = BowAmbusher.this.m_20183_().m_7918_(-2 + BowAmbusher.this.f_19796_.m_188503_(5), 1, -2 + BowAmbusher.this.f_19796_.m_188503_(5));
                Vex vex = EntityType.f_20491_.m_20615_(BowAmbusher.this.f_19853_);
                if (vex != null) {
                    vex.m_20035_(blockpos, 0.0F, 0.0F);
                    // Each vex is set up with the difficulty at its own position, then given the
                    // ambusher through m_33994_ and blockpos through m_34033_ before it joins the
                    // level.
                    vex.m_6518_(serverworld, BowAmbusher.this.f_19853_.m_6436_(blockpos), MobSpawnType.MOB_SUMMONED, null, null);
                    vex.m_33994_(BowAmbusher.this);
                    vex.m_34033_(blockpos);
                    vex.m_33987_(200);
                    vex.m_21153_(2.0F);
                    // m_21153_ sets 2.0 first, and then a flat -12 modifier is added to attribute
                    // f_22276_.
                    vex.m_21051_(Attributes.f_22276_).m_22125_(new AttributeModifier("Less ambusher vex health", -12, AttributeModifier.Operation.ADDITION));
                    serverworld.m_47205_(vex);
                }
            }

        }

        protected SoundEvent getSpellPrepareSound() {
            return SoundRegister.AMBUSHER_PREPARE_SUMMON.get();
        }

        protected IllagerSpell getSpell() {
            return IllagerSpell.SUMMON_VEX;
        }
    }

    /**
     * Chooses rings when m_20280_ of the target is below 25, and three straight lines otherwise.
     * Both are built from EvokerFangs whose delay argument staggers their timing.
     */
    class BowAmbusherFangSpellGoal extends SpellcasterUseSpellGoal {
        BowAmbusherFangSpellGoal() {
            super();
        }

        protected int getCastingTime() {
            return 20;
        }

        protected int getCastingInterval() {
            return 100;
        }

        protected void performSpellCasting() {

            final LivingEntity target = m_5448_();
            final double distance = m_20280_(target);

            // Builds three waves of four rings each. In wave n the two inner rings get delay 21n
            // and the outer two get 21n + 7 and 21n + 14, so the delays run 0, 0, 7, 14, then 21,
            // 21, 28, 35, then 42, 42, 49, 56.
            if(distance < 25) {
                final int density = 7;
                final int offset = 14;
                final int circle = 18;
                makeCircle(0.01D, 1, 0, 0);
                makeCircle(1.5D, offset / 2, 0, 0);
                // The 3.25 ring is turned by 0.4 pi, about 72 degrees, so its 14 fangs do not line
                // up with the 7 fangs of the 1.5 ring.
                makeCircle(3.25D, offset, 7, 0.40f * (float) Math.PI);
                makeCircle(5D, circle, 14, 0);

                makeCircle(.01D, 1, 3 * density, 0);
                makeCircle(1.5D, offset / 2, 3 * density, 0);
                makeCircle(3.25D, offset, 3 * density + 7, 0.40f * (float) Math.PI);
                makeCircle(5D, circle, 5 * density, 0);

                makeCircle(.01D, 1, 6 * density, 0);
                makeCircle(1.5D, offset / 2, 6 * density, 0);
                makeCircle(3.25D, offset, 6 * density + 7, 0.40f * (float) Math.PI);
                makeCircle(5D, circle, 6 * density + 14, 0);
            }

            else {
                final float lineSpread = (float) Math.PI / 7.0f; // 25.7 degrees
                final int spellCount = 32;
                // Builds three lines of 32 fangs: one straight at the target and one turned 1/7 pi
                // to each side.
                makeLine(spellCount, 0);
                makeLine(spellCount, lineSpread);
                makeLine(spellCount, -lineSpread);
            }
        }

        /**
         * Places each fang 1.25 * (l + 1) from the ambusher along yaw, so 32 fangs reach from 1.25
         * to 40. Each fang is one delay step later than the one before, so the line moves outward.
         */
        private void makeLine(final int spellCount, final float angle) {
            LivingEntity target = m_5448_();
            double minY = Math.min(target.m_20186_(), BowAmbusher.this.m_20186_());
            double maxY = Math.max(target.m_20186_(), BowAmbusher.this.m_20186_()) + 1.0D;
            float yaw = (float)Mth.m_14136_(target.m_20189_() - BowAmbusher.this.m_20189_(), target.m_20185_() - BowAmbusher.this.m_20185_()) + angle;

            for(int l = 0; l < spellCount; ++l) {
                double distance = 1.25D * (double)(l + 1);
                this.createSpellEntity(BowAmbusher.this.m_20185_() + (double) Mth.m_14089_(yaw) * distance, BowAmbusher.this.m_20189_() + (double)Mth.m_14031_(yaw) * distance, minY, maxY, yaw, l);
            }

        }

        /**
         * Spaces spellCount fangs evenly around the ambusher at radius, starting at the yaw toward
         * the target plus angleOffset. All fangs share warmupDelay, so a ring appears at once.
         * With spellCount 7 the step is 2 pi / 7, about 0.898 radians.
         */
        private void makeCircle(final double radius, final int spellCount, final int warmupDelay, final float angleOffset) {
            LivingEntity target = m_5448_();
            double minY = Math.min(target.m_20186_(), BowAmbusher.this.m_20186_());
            double maxY = Math.max(target.m_20186_(), BowAmbusher.this.m_20186_()) + 1.0D;
            float yaw = (float)Mth.m_14136_(target.m_20189_() - BowAmbusher.this.m_20189_(), target.m_20185_() - BowAmbusher.this.m_20185_());

            for(int l = 0; l < spellCount; ++l) {
                float fangYaw = yaw + ((float)l * (float)Math.PI * 2.0F) / (float)spellCount + angleOffset;
                this.createSpellEntity(BowAmbusher.this.m_20185_() + (double)Mth.m_14089_(fangYaw) * radius, BowAmbusher.this.m_20189_() + (double)Mth.m_14031_(fangYaw) * radius, minY, maxY, fangYaw, warmupDelay);
            }

        }

        private void createSpellEntity(double x, double z, double min, double max, float rotation, int delay) {
            // Scans downward from max, the higher of the two Y positions plus 1, checking the
            // block under blockpos at each step.
            BlockPos blockpos = new BlockPos(x, max, z);
            boolean foundFloor = false;
            double yOffset = 0.0D;

            do {
                BlockPos blockpos1 = blockpos.m_7495_();
                BlockState blockstate = BowAmbusher.this.f_19853_.m_8055_(blockpos1);
                // The first block below whose top face passes the check is the floor. If the space
                // above it is not empty, yOffset raises the fang to the top of that block's
                // collision shape.
                if (blockstate.m_60783_(BowAmbusher.this.f_19853_, blockpos1, Direction.UP)) {
                    if (!BowAmbusher.this.f_19853_.m_46859_(blockpos)) {
                        BlockState blockstate1 = BowAmbusher.this.f_19853_.m_8055_(blockpos);
                        VoxelShape voxelshape = blockstate1.m_60812_(BowAmbusher.this.f_19853_, blockpos);
                        if (!voxelshape.m_83281_()) {
                            yOffset = voxelshape.m_83297_(Direction.Axis.Y);
                        }
                    }

                    foundFloor = true;
                    break;
                }

                // The loop stops once blockpos drops below floor(min) - 1. With both at y 64, max
                // is 65, so the blocks under 65, 64 and 63 are checked, and the floor can be at
                // most two blocks below min.
                blockpos = blockpos.m_7495_();
            } while(blockpos.m_123342_() >= Mth.m_14107_(min) - 1);

            // When no floor is found, no fang spawns, so a ring over a deep drop has gaps.
            // Otherwise the fang sits at blockpos plus yOffset.
            if (foundFloor) {
                BowAmbusher.this.f_19853_.m_7967_(new EvokerFangs(BowAmbusher.this.f_19853_, x, (double)blockpos.m_123342_() + yOffset, z, rotation, delay, BowAmbusher.this));
            }

        }

        protected SoundEvent getSpellPrepareSound() {
            return SoundRegister.AMBUSHER_PREPARE_FANGS.get();
        }

        protected IllagerSpell getSpell() {
            return IllagerSpell.FANGS;
        }

    }
}
