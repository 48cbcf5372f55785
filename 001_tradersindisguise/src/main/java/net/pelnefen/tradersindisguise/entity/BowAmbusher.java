/*
 * Defines a bow-using illager that fires three-arrow volleys, casts five spells through inner goal
 * classes and calls teleport(10) when hit by a projectile, after piling up damage, when far from
 * its target, or after some spells. The spell goals are inner classes, so they read and change the
 * outer entity's target, tick count, random source and effects directly; each one supplies a
 * casting time, an interval, a prepare sound and an effect. On the client, two rows of four
 * offsets hold old and new illusion positions, which func_70636_d reshuffles and
 * getIllusionOffsets blends over three ticks.
 */
package net.pelnefen.tradersindisguise.entity;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.EntityPredicate;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.merchant.villager.AbstractVillagerEntity;
import net.minecraft.entity.monster.AbstractIllagerEntity;
import net.minecraft.entity.monster.AbstractRaiderEntity;
import net.minecraft.entity.monster.VexEntity;
import net.minecraft.entity.passive.IronGolemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.entity.projectile.ArrowEntity;
import net.minecraft.entity.projectile.EvokerFangsEntity;
import net.minecraft.entity.projectile.ProjectileHelper;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.vector.Quaternion;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.pelnefen.tradersindisguise.Config;
import net.pelnefen.tradersindisguise.item.ItemRegister;
import net.pelnefen.tradersindisguise.item.Tribow;
import net.pelnefen.tradersindisguise.sounds.SoundRegister;

public class BowAmbusher extends AbstractAmbusher implements IRangedAttackMob {
    /**
     * Running total of capped damage since the last reset; reset to zero each time it reaches 7.
     */
    private float damageTaken;
    /**
     * Counts down from 3 to 0 on the client; a positive value means getIllusionOffsets is still
     * blending from row 0 toward row 1.
     */
    private int clientSideIllusionTicks;
    /**
     * Row 0 holds the previous offset of each of four illusions and row 1 the current target
     * offset; both rows must have at least four entries.
     */
    private final Vector3d[][] clientSideIllusionOffsets;

    protected BowAmbusher(EntityType<? extends AbstractIllagerEntity> entityType, World level) {
        super(entityType, level);
        this.field_70728_aV = 5;
        // Both rows start at the same constant vector, so blending shows no movement until the
        // first reshuffle.
        this.clientSideIllusionOffsets = new Vector3d[2][4];
        
        for(int i = 0; i < 4; ++i) {
            this.clientSideIllusionOffsets[0][i] = Vector3d.field_186680_a;
            this.clientSideIllusionOffsets[1][i] = Vector3d.field_186680_a;
        }
    }
    
    /**
     * Uses the passed array as it is, so it must be at least 2 by 4 to match the indexing in
     * func_70636_d and getIllusionOffsets.
     */
    public BowAmbusher(World level, double x, double y, double z, Vector3d[][] offsets) {
        super(EntityRegister.BOW_AMBUSHER.get(), level);
        this.clientSideIllusionOffsets = offsets;
        this.func_70107_b(x, y, z);
    }

    /**
     * Lower numbers run first in the goal selector, so any ready spell takes precedence over the
     * bow attack at 8 and over wandering. Villagers and iron golems share target priority 3.
     */
    protected void func_184651_r() {
        super.func_184651_r();
        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(1, new AbstractAmbusher.SpellcasterCastingSpellGoal());
        this.field_70714_bg.func_75776_a(2, new AbstractIllagerEntity.RaidOpenDoorGoal(this, this));
        this.field_70714_bg.func_75776_a(3, new BowAmbusherMirrorSpellGoal());
        this.field_70714_bg.func_75776_a(4, new BowAmbusherBlindnessSpellGoal());
        this.field_70714_bg.func_75776_a(5, new BowAmbusherSummonSpellGoal());
        this.field_70714_bg.func_75776_a(6, new BowAmbusherFangSpellGoal());
        this.field_70714_bg.func_75776_a(7, new BowAmbusherRegenerationSpellGoal());
        this.field_70714_bg.func_75776_a(8, new RangedBowAttackGoal(this, 0.5D, 20, 15.0F));
        this.field_70714_bg.func_75776_a(9, new WaterAvoidingRandomWalkingGoal(this, 0.4D, 0.0F));
        this.field_70714_bg.func_75776_a(10, new LookAtGoal(this, PlayerEntity.class, 3.0F, 1.0F));
        this.field_70714_bg.func_75776_a(11, new LookAtGoal(this, MobEntity.class, 8.0F));
        this.field_70715_bh.func_75776_a(1, (new HurtByTargetGoal(this, AbstractRaiderEntity.class)).func_220794_a());
        this.field_70715_bh.func_75776_a(2, (new NearestAttackableTargetGoal<PlayerEntity>(this, PlayerEntity.class, true)).func_190882_b(300));
        this.field_70715_bh.func_75776_a(3, (new NearestAttackableTargetGoal<AbstractVillagerEntity>(this, AbstractVillagerEntity.class, true)).func_190882_b(300));
        this.field_70715_bh.func_75776_a(3, (new NearestAttackableTargetGoal<IronGolemEntity>(this, IronGolemEntity.class, true)).func_190882_b(300));
    }

    /**
     * Casting wins over every other pose; the bow pose needs func_213398_dR to be true, and
     * otherwise the pose is celebrating or crossed arms.
     */
    public AbstractIllagerEntity.ArmPose func_193077_p() {
        if (this.isCastingSpell()) {
           return AbstractIllagerEntity.ArmPose.SPELLCASTING;
        } else if (this.func_213398_dR()) {
           return AbstractIllagerEntity.ArmPose.BOW_AND_ARROW;
        } else {
           return this.func_213656_en() ? AbstractIllagerEntity.ArmPose.CELEBRATING : AbstractIllagerEntity.ArmPose.CROSSED;
        }
     }

    /**
     * Ignores the difficulty and always puts a fresh tribow in the main hand.
     */
    public void func_180481_a(DifficultyInstance difficulty) {
        this.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ItemRegister.TRIBOW_ITEM.get()));
    }
 
    @Nullable
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, @Nullable ILivingEntityData spawnData, @Nullable CompoundNBT dataTag) {
        // Equips the tribow before handing the rest of the spawn setup to the parent.
        this.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ItemRegister.TRIBOW_ITEM.get()));
        return super.func_213386_a(world, difficulty, reason, spawnData, dataTag);
     }

    public SoundEvent func_213654_dW() {
        return SoundRegister.AMBUSHER_AMBIENT.get();
    }

    protected SoundEvent func_184639_G() {
        return SoundRegister.AMBUSHER_AMBIENT.get();
    }  


    protected SoundEvent func_184601_bQ(DamageSource damageSource) {
        return SoundRegister.AMBUSHER_HURT.get();
    }

    protected SoundEvent func_184615_bR() {
        return SoundRegister.AMBUSHER_DEATH.get();
    }

    protected SoundEvent getCastingSoundEvent() {
        return SoundRegister.AMBUSHER_CAST_SPELL.get();
    }

    public void func_213660_a(int wave, boolean flag) {
    }

    /**
     * Only the server spawns arrows. Ammo comes from whichever hand holds the tribow, and
     * distanceFactor only feeds arrow creation. The aim comes from the entity's own look vector
     * rather than the target's position.
     */
    public void func_82196_d(LivingEntity target, float distanceFactor) {
        if (!this.field_70170_p.field_72995_K) {
            ItemStack itemstack = this.func_213356_f(this.func_184586_b(ProjectileHelper.getWeaponHoldingHand(this, item -> item == ItemRegister.TRIBOW_ITEM.get())));
			// Three arrows, spread -10, 0 and 10 degrees around the up vector
			for(int angle=-10;angle<=10;angle+=10) {
				AbstractArrowEntity arrow = ProjectileHelper.func_221272_a(this, itemstack, distanceFactor);
				
				if(this.func_184614_ca().func_77973_b() == ItemRegister.TRIBOW_ITEM.get()) {
					// Runs only when the tribow is in the main hand, so the ammo hand and this
					// check can disagree if the bow is held in the off hand.
					arrow = ((Tribow)this.func_184614_ca().func_77973_b()).customArrow(arrow);
				}
				
				Vector3d vec3 = this.func_213286_i(1);
				// The final true makes the angle read as degrees; the axis is taken from
				// func_213286_i(1), and the look vector from func_70676_i(1) is rotated around it.
				Quaternion rot = new Quaternion(new Vector3f(vec3), angle, true);
				vec3 = this.func_70676_i(1);
				Vector3f vec = new Vector3f(vec3);
				vec.func_214905_a(rot);
				// Example: a look vector of (0, 0, 1) turned by 10 degrees gives about (0.17, 0,
				// 0.98), and the 0.1 lift sends it out as (0.17, 0.1, 0.98) at speed 1.5 with zero
				// spread.
				arrow.func_70186_c(vec.func_195899_a(), vec.func_195900_b()+(double)0.1f, vec.func_195902_c(), 1.5f, 0f);
				
				// customArrow may return an arrow type that cannot carry effects, and such an
				// arrow gets no config-driven effects.
				if(arrow instanceof ArrowEntity) {
					((ArrowEntity)arrow).func_184558_a(new EffectInstance(Effects.field_76421_d, Config.bowSlownessDuration.get(), Config.bowSlownessLevel.get()));
					((ArrowEntity)arrow).func_184558_a(new EffectInstance(Effects.field_76437_t, Config.bowWeaknessDuration.get(), Config.bowWeaknessLevel.get()));
				}
				
				// Each of the three arrows is added separately, while the shoot sound plays once
				// after the loop for the whole volley.
				this.field_70170_p.func_217376_c(arrow);
			}
            // The random factor lies between 0.8 and 1.2, so the pitch ranges from about 0.83 to
            // 1.25.
            this.func_184185_a(SoundRegister.AMBUSHER_SHOOT.get(), 1.0F, 1.0F / (this.func_70681_au().nextFloat() * 0.4F + 0.8F));
        }
    }

    /**
     * Client-side calls skip all of this logic and go straight to the parent.
     */
    public boolean func_70097_a(DamageSource s, float amount) {
    	// If not client, do logic
        if (!this.field_70170_p.field_72995_K) {
        	// Projectiles make it teleport and deal no damage
        	if(s != null && s.func_76352_a()) {
        		// Returning false before the parent call means projectile hits never reduce
        		// health; they only move the entity.
        		teleport(10);
                return false;
        	}
        	
        	// Count damage (capped at 10 except from the void) and teleport once enough is taken
        	float actualAmount = amount;
            // The cap only affects the running total; the parent still receives the full amount.
            // Example: a hit of 15 adds 10 to damageTaken but deals 15.
            if (s != DamageSource.field_76380_i) {
                if (actualAmount > 10.0F) {
                	actualAmount = 10.0F;
                }
            }

            // Example: hits of 4 and then 4 make 8, which reaches 7 on the second hit, so the
            // entity teleports and the total resets even if the second hit did nothing else.
            this.damageTaken += actualAmount;
            if (this.damageTaken >= 7.0F) {
            	// Skips the teleport when this hit's capped amount is at least the current health,
            	// because that hit is expected to be lethal. The total still resets.
            	if (actualAmount < this.func_110143_aJ()) {
            		teleport(10);
            	}
                this.damageTaken = 0.0F;
        	}
        }
        return super.func_70097_a(s, amount);
    }
    
    public void func_70071_h_() {
    	// If has a target and too far, teleport
    	if(func_70638_az()!=null) {
    		// Checked every tick before the parent tick, so while func_70032_d to the target stays
    		// at 54 or more, teleport(10) is called on each tick.
    		if(func_70032_d(func_70638_az())>=54) {
    			teleport(10);
    		}
    	}
    	super.func_70071_h_();
    }

    public void func_70636_d() {
        super.func_70636_d();
        // Illusion work runs only on the client and only while func_82150_aj is true.
        if (this.field_70170_p.field_72995_K && this.func_82150_aj()) {
            --this.clientSideIllusionTicks;
            if (this.clientSideIllusionTicks < 0) {
                // Clamped so the countdown never goes negative while idle.
                this.clientSideIllusionTicks = 0;
            }
            
            // The else branch reshuffles when field_70737_aN equals 1 or the tick count is a
            // multiple of 1200.
            if (this.field_70737_aN != 1 && this.field_70173_aa % 1200 != 0) {
                // When field_70737_aN is one below field_70738_aO, the current positions become
                // the old row and all new targets collapse to the constant vector, so the
                // illusions slide back together over three ticks.
                if (this.field_70737_aN == this.field_70738_aO - 1) {
                    this.clientSideIllusionTicks = 3;
                    
                    for(int j = 0; j < 4; ++j) {
                        this.clientSideIllusionOffsets[0][j] = this.clientSideIllusionOffsets[1][j];
                        this.clientSideIllusionOffsets[1][j] = Vector3d.field_186680_a;
                    }
                }
            } else {
                this.clientSideIllusionTicks = 3;
                
                for(int i = 0; i < 4; ++i) {
                    this.clientSideIllusionOffsets[0][i] = this.clientSideIllusionOffsets[1][i];
                    // x and z are (-6 + 0..12) * 0.5, so they range from -3 to 3 in steps of 0.5.
                    // y is max(0, 0..5 - 4), which is 0 for five of six rolls and 1 otherwise.
                    this.clientSideIllusionOffsets[1][i] = new Vector3d((double)(-6.0F + (float)this.field_70146_Z.nextInt(13)) * 0.5D, (double)Math.max(0, this.field_70146_Z.nextInt(6) - 4), (double)(-6.0F + (float)this.field_70146_Z.nextInt(13)) * 0.5D);
                }

                // Sixteen particles at random points around the body hide the jump of the
                // reshuffle.
                for(int k = 0; k < 16; ++k) {
                    this.field_70170_p.func_195594_a(ParticleTypes.field_197613_f, this.func_226282_d_(0.5D), this.func_226279_cv_(), this.func_226285_f_(0.5D), 0.0D, 0.0D, 0.0D);
                }
                
                // The final false plays the sound at once with no distance delay.
                this.field_70170_p.func_184134_a(this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), SoundRegister.AMBUSHER_MIRROR_MOVE.get(), SoundCategory.HOSTILE, 1.0F, 1.0F, false);
            }
        }
    }

    /**
     * When no blend is running, this returns the live row 1 array rather than a copy, so callers
     * must not modify it.
     */
    public Vector3d[] getIllusionOffsets(float partialTicks) {
        if (this.clientSideIllusionTicks <= 0) {
           return this.clientSideIllusionOffsets[1];
        } else {
            // Example: with 3 ticks left and partialTicks 0 the weight is 1, so the result is
            // fully old. With 1 tick left and partialTicks 0.5 it is (0.5 / 3) to the 0.25 power,
            // about 0.64, so 64 percent of the old offset remains. The fourth root keeps the old
            // position dominant until late in the blend.
            double oldWeight = ((double)this.clientSideIllusionTicks - (double)partialTicks) / 3.0D;
            oldWeight = Math.pow(oldWeight, 0.25D);
            Vector3d[] offsets = new Vector3d[4];
            
            for(int i = 0; i < 4; ++i) {
            	offsets[i] = this.clientSideIllusionOffsets[1][i].func_186678_a(1.0D - oldWeight).func_178787_e(this.clientSideIllusionOffsets[0][i].func_186678_a(oldWeight));
            }
 
           return offsets;
        }
     }
    
    /**
     * Its start condition does not consult the parent's condition; it needs only the cooldown to
     * have passed, no spell being cast and health below the maximum, so no target is required.
     */
    class BowAmbusherRegenerationSpellGoal extends AbstractAmbusher.SpellcasterUseSpellGoal {
        BowAmbusher ambusher = BowAmbusher.this;
        
        BowAmbusherRegenerationSpellGoal() {
           super();
        }
  
        public boolean func_75250_a() {
           return ambusher.field_70173_aa >= nextAttackTickCount && !ambusher.isCastingSpell() && ambusher.func_110143_aJ() < ambusher.func_110138_aP();
        }
  
        protected void performSpellCasting() {
            // Removes any existing field_76428_l effect first so the new 200-tick instance with
            // amplifier 1 takes its place.
            ambusher.func_195063_d(Effects.field_76428_l);
            ambusher.func_70691_i(5);
            ambusher.func_195064_c(new EffectInstance(Effects.field_76428_l, 200, 1));
            // Adds a 300-tick field_76426_n effect only when func_70027_ad is true.
            if (ambusher.func_70027_ad()) {
               ambusher.func_195064_c(new EffectInstance(Effects.field_76426_n, 300));
            }
            
            // Moves away after healing only when there is a target.
            if(ambusher.func_70638_az() != null) {
    			ambusher.teleport(10);
    		}
        }
  
        protected int getCastingTime() {
           return 20;
        }
  
        protected int getCastingInterval() {
           return 260;
        }
  
        /**
         * Stays active only while attackWarmupDelay is positive, so losing a target does not stop
         * a cast in progress.
         */
        public boolean func_75253_b() {
           return this.attackWarmupDelay > 0;
        }
  
        protected SoundEvent getSpellPrepareSound() {
           return SoundRegister.AMBUSHER_PREPARE_REGEN.get();
        }
        
        protected AbstractAmbusher.IllagerSpell getSpell() {
           return AbstractAmbusher.IllagerSpell.REGENERATION;
        }
    }
    
    class BowAmbusherMirrorSpellGoal extends AbstractAmbusher.SpellcasterUseSpellGoal {
       
        /**
         * Adds to the parent's condition a check that field_76441_p is not already active, so the
         * spell cannot stack.
         */
        public boolean func_75250_a() {
           if (!super.func_75250_a()) {
              return false;
           } else {
              return !BowAmbusher.this.func_70644_a(Effects.field_76441_p);
           }
        }
   
        protected int getCastingTime() {
           return 20;
        }
   
        protected int getCastingInterval() {
           return 1500;
        }
   
        protected void performSpellCasting() {
            // The 1200-tick duration matches the 1200-tick period of the illusion reshuffle in
            // func_70636_d.
            BowAmbusher.this.func_195064_c(new EffectInstance(Effects.field_76441_p, 1200));
            BowAmbusher.this.teleport(10);
        }
   
        protected SoundEvent getSpellPrepareSound() {
           return SoundRegister.AMBUSHER_PREPARE_MIRROR.get();
        }
        
        protected AbstractAmbusher.IllagerSpell getSpell() {
           return AbstractAmbusher.IllagerSpell.MIRROR_IMAGE;
        }
    }
 
    class BowAmbusherBlindnessSpellGoal extends AbstractAmbusher.SpellcasterUseSpellGoal {
 
        protected int getCastingTime() {
           return 20;
        }
  
        protected int getCastingInterval() {
           return 800;
        }
  
        protected void performSpellCasting() {
            // Applies both effects to the current target for 400 ticks, the second with amplifier
            // 2.
            BowAmbusher.this.func_70638_az().func_195064_c(new EffectInstance(Effects.field_76440_q, 400));
            BowAmbusher.this.func_70638_az().func_195064_c(new EffectInstance(Effects.field_76419_f, 400, 2));
        }
  
        protected SoundEvent getSpellPrepareSound() {
           return SoundRegister.AMBUSHER_PREPARE_BLIND.get();
        }
        
        protected AbstractAmbusher.IllagerSpell getSpell() {
           return AbstractAmbusher.IllagerSpell.BLINDNESS;
        }
    }
 
    class BowAmbusherSummonSpellGoal extends AbstractAmbusher.SpellcasterUseSpellGoal {
        /**
         * Counts vexes up to 16 blocks away, matching the 16-block growth of the search box below.
         */
        private final EntityPredicate vexCountTargeting = (new EntityPredicate()).func_221013_a(16.0D).func_221014_c().func_221010_e().func_221008_a().func_221011_b();
        
        public boolean func_75250_a() {
           if (!super.func_75250_a()) {
              return false;
           } else {
              int i = BowAmbusher.this.field_70170_p.func_217374_a(VexEntity.class, this.vexCountTargeting, BowAmbusher.this, BowAmbusher.this.func_174813_aQ().func_186662_g(16.0D)).size();
              // The roll is 1 to 8 and must exceed the number of nearby vexes. Example: with 3
              // vexes the chance is 5 in 8, and with 8 or more the spell never starts.
              return BowAmbusher.this.field_70146_Z.nextInt(8) + 1 > i;
           }
        }
  
        protected int getCastingTime() {
           return 20;
        }
  
        protected int getCastingInterval() {
           return 400;
        }
  
        protected void performSpellCasting() {
           // The cast assumes the goal runs in a server world.
           IServerWorld serverworld = (IServerWorld)BowAmbusher.this.field_70170_p;
   
           for(int i = 0; i < 5; ++i) {
              // Each vex appears one block up, within two blocks of the entity on x and z.
              BlockPos blockpos = BowAmbusher.this.func_233580_cy_().func_177982_a(-2 + BowAmbusher.this.field_70146_Z.nextInt(5), 1, -2 + BowAmbusher.this.field_70146_Z.nextInt(5));
               VexEntity vexentity = EntityType.field_200755_au.func_200721_a(BowAmbusher.this.field_70170_p);
              
              if (vexentity != null) {
            	  vexentity.func_174828_a(blockpos, 0.0F, 0.0F);
                  vexentity.func_213386_a(serverworld, BowAmbusher.this.field_70170_p.func_175649_E(blockpos), SpawnReason.MOB_SUMMONED, null, null);
                  // Binds the vex to this entity and to its spawn block and gives it a 200 limit
                  // before setting its health.
                  vexentity.func_190658_a(BowAmbusher.this);
                  vexentity.func_190651_g(blockpos);
                  vexentity.func_190653_a(200);
                  vexentity.func_70606_j(2);
                  // Health is set to 2 and attribute field_233818_a_ gets a flat -12 modifier, so
                  // summoned vexes are weaker than the default.
                  vexentity.func_110148_a(Attributes.field_233818_a_).func_233769_c_(new AttributeModifier("Less ambusher vex health", -12.0D, AttributeModifier.Operation.ADDITION));
                  serverworld.func_242417_l(vexentity);
              }
           }
  
        }
  
        protected SoundEvent getSpellPrepareSound() {
           return SoundRegister.AMBUSHER_PREPARE_SUMMON.get();
        }
        
        protected AbstractAmbusher.IllagerSpell getSpell() {
           return AbstractAmbusher.IllagerSpell.SUMMON_VEX;
        }
    }
 
    class BowAmbusherFangSpellGoal extends AbstractAmbusher.SpellcasterUseSpellGoal {
        
        protected int getCastingTime() {
           return 20;
        }
  
        protected int getCastingInterval() {
           return 100;
        }
  
        /**
         * Yaw is atan2(dz, dx) toward the target. When func_70068_e to the target is below 9, two
         * rings are placed around the entity; otherwise a line runs toward the target.
         */
        protected void performSpellCasting() {
           LivingEntity livingentity = BowAmbusher.this.func_70638_az();
           // The floor search spans from the lower of the two feet heights to one block above the
           // higher.
           double minY = Math.min(livingentity.func_226278_cu_(), BowAmbusher.this.func_226278_cu_());
           double maxY = Math.max(livingentity.func_226278_cu_(), BowAmbusher.this.func_226278_cu_()) + 1.0D;
           float yaw = (float)MathHelper.func_181159_b(livingentity.func_226281_cx_() - BowAmbusher.this.func_226281_cx_(), livingentity.func_226277_ct_() - BowAmbusher.this.func_226277_ct_());
           if (BowAmbusher.this.func_70068_e(livingentity) < 9.0D) {
              
              // The inner ring has five fangs at radius 1.5, spaced 0.4π (72 degrees) apart, with
              // no delay.
              for(int k = 0; k < 5; ++k) {
                 float yaw1 = yaw + (float)k * (float)Math.PI * 0.4F;
                 this.createSpellEntity(BowAmbusher.this.func_226277_ct_() + (double)MathHelper.func_76134_b(yaw1) * 1.5D, BowAmbusher.this.func_226281_cx_() + (double)MathHelper.func_76126_a(yaw1) * 1.5D, minY, maxY, yaw1, 0);
              }
              
              // The outer ring has eight fangs at radius 2.5, spaced 45 degrees apart and turned
              // by 72 degrees, and they appear 3 ticks after the inner ring.
              for(int l = 0; l < 8; ++l) {
                 float yaw2 = yaw + (float)l * (float)Math.PI * 2.0F / 8.0F + ((float)Math.PI * 0.4F);
                 this.createSpellEntity(BowAmbusher.this.func_226277_ct_() + (double)MathHelper.func_76134_b(yaw2) * 2.5D, BowAmbusher.this.func_226281_cx_() + (double)MathHelper.func_76126_a(yaw2) * 2.5D, minY, maxY, yaw2, 3);
              }
              
           } else {
              
              for(int n = 0; n < 16; ++n) {
                 // Steps of 1.25 blocks with a delay of n make the fangs appear one after another,
                 // from 1.25 blocks out to 20 blocks at n = 15.
                 double distance = 1.25D * (double)(n + 1);
                 this.createSpellEntity(BowAmbusher.this.func_226277_ct_() + (double)MathHelper.func_76134_b(yaw) * distance, BowAmbusher.this.func_226281_cx_() + (double)MathHelper.func_76126_a(yaw) * distance, minY, maxY, yaw, n);
              }
              
           }
 
        }
  
        private void createSpellEntity(double x, double z, double minY, double maxY, float yaw, int warmupDelay) {
           // Starts at maxY and walks down one block at a time. Example: with minY 64.0 and maxY
           // 66.0 the cell is tested at 66, 65, 64 and 63, and the loop stops once it goes below
           // 63.
           BlockPos blockpos = new BlockPos(x, maxY, z);
           boolean foundFloor = false;
           double yOffset = 0.0D;
   
           // Walk down from maxY to find a solid top face to place the fangs on
           do {
              BlockPos blockpos1 = blockpos.func_177977_b();
              BlockState blockstate = BowAmbusher.this.field_70170_p.func_180495_p(blockpos1);
              if (blockstate.func_224755_d(BowAmbusher.this.field_70170_p, blockpos1, Direction.UP)) {
                 // A non-air block standing on the floor, such as one with a partial shape, raises
                 // the fangs to the top of its shape.
                 if (!BowAmbusher.this.field_70170_p.func_175623_d(blockpos)) {
                    BlockState blockstate1 = BowAmbusher.this.field_70170_p.func_180495_p(blockpos);
                    VoxelShape voxelshape = blockstate1.func_196952_d(BowAmbusher.this.field_70170_p, blockpos);
                    if (!voxelshape.func_197766_b()) {
                       yOffset = voxelshape.func_197758_c(Direction.Axis.Y);
                    }
                 }
   
                 foundFloor = true;
                 break;
              }
   
              blockpos = blockpos.func_177977_b();
           } while(blockpos.func_177956_o() >= MathHelper.func_76128_c(minY) - 1);
   
            // If no floor is found within the range, this column gets no fangs.
            if (foundFloor) {
               BowAmbusher.this.field_70170_p.func_217376_c(new EvokerFangsEntity(BowAmbusher.this.field_70170_p, x, (double)blockpos.func_177956_o() + yOffset, z, yaw, warmupDelay, BowAmbusher.this));
            }
 
        }
        
        protected SoundEvent getSpellPrepareSound() {
           return SoundRegister.AMBUSHER_PREPARE_FANGS.get();
        }
        
        protected AbstractAmbusher.IllagerSpell getSpell() {
           return AbstractAmbusher.IllagerSpell.FANGS;
        }
    }
}
