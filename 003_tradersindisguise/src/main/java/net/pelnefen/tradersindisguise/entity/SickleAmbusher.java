package net.pelnefen.tradersindisguise.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.pelnefen.tradersindisguise.item.ItemRegister;
import net.pelnefen.tradersindisguise.sounds.SoundRegister;

import org.jetbrains.annotations.Nullable;

public class SickleAmbusher extends AbstractAmbusher implements PoofListener {
    public boolean isClone(){return this.m_20088_().m_135370_(DATA_IS_CLONE);}
    private void setIsClone(boolean isClone){this.m_20088_().m_135381_(DATA_IS_CLONE, isClone);}

    private float damageTaken = 0;

    int timeAlive = 0;
    int timeUntilCast = 0;

    public final List<SickleAmbusher> clones = new ArrayList<>();
    private final List<PoofListener> poofListeners = new ArrayList<>();
    private static final EntityDataAccessor<Boolean> DATA_IS_CLONE = SynchedEntityData.m_135353_(SickleAmbusher.class, EntityDataSerializers.f_135035_);

    protected SickleAmbusher(EntityType<? extends AbstractIllager> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Used for clones, with isClone set to true. Position and flag are set after the registered
     * type has been constructed.
     */
    public SickleAmbusher(Level level, double x, double y, double z, boolean isClone){
        super(EntityRegister.SICKLE_AMBUSHER.get(), level);
        this.m_6034_(x, y, z);
        this.setIsClone(isClone);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SpellcasterCastingSpellGoal());
        this.f_21345_.m_25352_(2, new RaiderOpenDoorGoal(this));
        this.f_21345_.m_25352_(3, new Raider.HoldGroundAttackGoal(this, 10.0F));
        this.f_21345_.m_25352_(4, new TeleportAttackGoal(this, 1.25, true));
        // Shares priority 4 with TeleportAttackGoal.
        this.f_21345_.m_25352_(4, new SickleAmbusherCloneSpellGoal());
        this.f_21345_.m_25352_(5, new SickleAmbusherRegenerationSpellGoal());
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.4D, 0.0F));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(300));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true).m_26146_(300));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true).m_26146_(300));
    }

    private void onPoof(){
        for (PoofListener poofListener : this.poofListeners) {
            poofListener.WitnessListenToVictimThatWasMurdered(this);
        }
    }

    private void addClone(SickleAmbusher clone){
        // The original listens to its clone, so a clone that poofs is removed from clones. Clones
        // killed with m_6074_ never go through onPoof, so killAllClones clears the list itself.
        clone.poofListeners.add(this);
        this.clones.add(clone);
    }

    /**
     * Each clone receives the original's item in all six slots.
     */
    public void giveClonesEquipment(){
        for(int i = this.clones.size() - 1; i >= 0; --i){
            SickleAmbusher clone = this.clones.get(i);
            clone.m_8061_(EquipmentSlot.HEAD, this.m_6844_(EquipmentSlot.HEAD));
            clone.m_8061_(EquipmentSlot.CHEST, this.m_6844_(EquipmentSlot.CHEST));
            clone.m_8061_(EquipmentSlot.LEGS, this.m_6844_(EquipmentSlot.LEGS));
            clone.m_8061_(EquipmentSlot.FEET, this.m_6844_(EquipmentSlot.FEET));
            clone.m_8061_(EquipmentSlot.MAINHAND, this.m_6844_(EquipmentSlot.MAINHAND));
            clone.m_8061_(EquipmentSlot.OFFHAND, this.m_6844_(EquipmentSlot.OFFHAND));
        }
    }

    public void killAllClones(){
        for(int i = this.clones.size() - 1; i >= 0; --i){
            if(this.clones.get(i) != null){
                this.clones.get(i).m_6074_();
            }
        }
        this.clones.clear();
    }

    public IllagerArmPose m_6768_() {
        if (this.isCastingSpell()) {
            return IllagerArmPose.SPELLCASTING;
        } else if (this.m_5912_()) {
            return IllagerArmPose.ATTACKING;
        } else {
            return this.m_37888_() ? IllagerArmPose.CELEBRATING : IllagerArmPose.CROSSED;
        }
    }

    public void m_6851_(DifficultyInstance difficultyInstance) {
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ItemRegister.SICKLE_ITEM.get()));
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // Puts the sickle in the main hand before super finishes the spawn setup.
        this.m_6851_(difficulty);
        return super.m_6518_(level, difficulty, spawnType, spawnData, dataTag);
    }

    public void m_7895_(int pDynamicId, boolean pShouldStop) {
    }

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

    @Override
    protected SoundEvent getCastingSoundEvent()
    {
        return SoundRegister.AMBUSHER_CAST_SPELL.get();
    }

    // ---------------------------- [[ HANDLE DAMAGE ]] ----------------------------

    @Override
    public boolean m_6469_(DamageSource damageSource, float damage) {
        if(!this.f_19853_.f_46443_) {
            if (damageSource != null && damageSource.m_19360_()) {
                //Projectiles make us teleport away instead of taking damage.
                this.teleport(5);
                return false;
            }
            // The cap only feeds the teleport counter, and super still receives the uncapped
            // damage. Example: a 25-point hit from any source except DamageSource.f_19317_ adds 10
            // to damageTaken.
            float actualDamage = damage;
            if(damageSource != DamageSource.f_19317_ && actualDamage > 10){
                actualDamage = 10;
            }
            if (!this.isClone()){
                this.damageTaken += actualDamage;
                // Two hits of 4 add up to 8, which passes the threshold of 7: the ambusher
                // teleports and the tally restarts at 0. The teleport is skipped when the capped
                // hit is not below m_21223_().
                if(this.damageTaken >= 7){
                    if(actualDamage < this.m_21223_()){
                        this.teleport(5);
                    }
                    this.damageTaken = 0;
                }
            }
        }
        // A clone hit by anything but a projectile vanishes instead of dying. It tells its
        // original through onPoof to drop it from clones, is removed, and reports the hit as not
        // taken.
        if(this.isClone()){
            if(damageSource != null && !damageSource.m_19360_()){
                this.makePoofParticles(this, this.f_19853_);
                this.onPoof();
                this.f_19853_.m_5594_(null, this.m_20097_(), SoundRegister.CLONE_DEATH.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                this.m_146870_();
                return false;
            }
        }
        return super.m_6469_(damageSource, damage);
    }

    // ---------------------------- [[ READ/WRITE NBT DATA ]] ----------------------------

    @Override
    public void m_7380_(CompoundTag compoundTag) {
        // The clones list is not written. After a reload the original has no clones to steer or
        // kill, and loaded clones expire only through their own timeAlive.
        compoundTag.m_128379_("tradersindisguise:isClone", this.isClone());
        compoundTag.m_128405_("tradersindisguise:timeAlive", this.timeAlive);
        compoundTag.m_128405_("tradersindisguise:timeUntilCast", this.timeUntilCast);
        super.m_7380_(compoundTag);
    }

    @Override
    public void m_7378_(CompoundTag compoundTag) {
        // isClone is restored before super reads the rest of the tag.
        this.setIsClone(compoundTag.m_128471_("tradersindisguise:isClone"));
        this.timeAlive = compoundTag.m_128451_("tradersindisguise:timeAlive");
        this.timeUntilCast = compoundTag.m_128451_("tradersindisguise:timeUntilCast");
        super.m_7378_(compoundTag);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defines DATA_IS_CLONE with a default of false after super's entries. isClone and
        // setIsClone rely on this entry existing.
        this.f_19804_.m_135372_(DATA_IS_CLONE, false);
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if(!this.f_19853_.f_46443_) {
            // Clones die along with their original, but only while f_19853_.f_46443_ is false.
            this.killAllClones();
        }
    }

    @Override
    public void WitnessListenToVictimThatWasMurdered(SickleAmbusher clone) {
        //Witness clone that was murdered and remove it from the list.
        this.clones.remove(clone);
    }

    @Override
    public void m_8119_() {
        if(this.isClone()){
            timeAlive++;
            // A clone removes itself after 200 of its own ticks, separate from the original's
            // countdown. timeAlive is saved, so a reloaded clone keeps its age.
            if (timeAlive >= 200) {
                m_6074_();
            }
        }
        // While f_19853_.f_46443_ is false, the original pushes its own target onto every clone
        // each tick, so the clones always chase what the original chases.
        if(!this.isClone() && this.clones.size() != 0 && !f_19853_.f_46443_){
            for(int i = this.clones.size() - 1; i >= 0; --i){
                SickleAmbusher clone = this.clones.get(i);
                if(clone.m_5448_() != this.m_5448_()){
                    clone.m_6710_(this.m_5448_());
                }
            }
        }
        // More than 54 blocks from its target, the ambusher teleports instead of walking. This
        // applies to clones as well.
        if(this.m_5448_() != null && this.m_20270_(this.m_5448_()) >= 54.0F){
            this.teleport(5.0f);
        }
        if(!this.isClone()) {
            //If we didn't cast our spell after ten seconds or so, just delete the clones.
            timeUntilCast--;
            // The clone spell sets timeUntilCast to 200 and it counts down here, so clones last
            // about 200 ticks. With no clones it keeps dropping below zero, which keeps the
            // spell's timeUntilCast <= 0 condition met.
            if (timeUntilCast < 0 && this.clones.size() > 0) {
                killAllClones();
            }
        }
        super.m_8119_();
    }

    class SickleAmbusherCloneSpellGoal extends AbstractAmbusher.SpellcasterUseSpellGoal{
        @Override
        public boolean m_8036_() {
            // Only an original with no clones left and a finished countdown (timeUntilCast <= 0)
            // may cast.
            return !isClone() && super.m_8036_() && clones.size() == 0 && timeUntilCast <= 0;
        }

        @Override
        protected void performSpellCasting() {
            if(isClone()) return;

            ServerLevel serverlevel = (ServerLevel)SickleAmbusher.this.f_19853_;
            boolean teleportSpot = false;
            double angle = 0;
            //Try five points on a circle around the target until we can teleport to one.
            for(int i = 0; i < 5; i++){
                // The points are 2π/5 (72 degrees) apart on a circle of radius 5 around the
                // target. angle keeps the last value tried, and the clone loop below starts from
                // it.
                angle = ((Math.PI * 2) / 5) * i;
                double x = 5 * Math.cos(angle) + m_5448_().m_20185_();
                double z = 5 * Math.sin(angle) + m_5448_().m_20189_();
                double y = m_5448_().m_20186_();
                BlockPos blockpos = new BlockPos(x, y, z);
                Level level = f_19853_;
                // If the block at the target's height is not air, climb the column one block at a
                // time until the block above is air. y gains one extra block only when two air
                // blocks are stacked there.
                if(!level.m_8055_(blockpos).m_60795_()) {
                    boolean isAir = false;
                    while(!isAir && blockpos.m_123342_() > level.m_141937_()){
                        BlockPos blockpos1 = blockpos.m_7494_();
                        BlockState blockstate = level.m_8055_(blockpos1);
                        if(blockstate.m_60795_()){
                            isAir = true;
                            if(level.m_8055_(blockpos1.m_7494_()).m_60795_()){
                                y = y + 1;
                            }
                        } else {
                            y = y + 1;
                            blockpos = blockpos1;
                        }
                    }
                }
                teleportSpot = m_20984_(x, y, z, true);
                if(teleportSpot){
                    f_19853_.m_5594_(null, m_20097_(), SoundRegister.AMBUSHER_TELEPORT.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                    makePoofParticles(SickleAmbusher.this, f_19853_);
                    break;
                }
            }
            // Without a landing point for the caster, no clones are made and timeUntilCast is left
            // unchanged.
            if(!teleportSpot){
                return;
            }

            // Carries on from the angle where the caster landed, stepping 72 degrees each time, so
            // the four clones fill the four remaining points of the same pentagon. If the caster
            // landed at i = 2 (144 degrees), clones go to 216, 288, 360 and 432 (= 72) degrees.
            for(int i = 0; i < 4; i++){
                angle += (Math.PI * 2) / 5;
                double x = 5 * Math.cos(angle) + m_5448_().m_20185_();
                double z = 5 * Math.sin(angle) + m_5448_().m_20189_();
                // A clone's height starts from the caster's own y after its teleport, not from the
                // target's.
                double y = m_20186_();
                BlockPos blockpos = new BlockPos(x, y, z);
                Level level = f_19853_;
                if(!level.m_8055_(blockpos).m_60795_()) {
                    boolean isAir = false;
                    int blocksChecked = 0;
                    while(!isAir && blockpos.m_123342_() > level.m_141937_()){
                        BlockPos blockpos1 = blockpos.m_7494_();
                        BlockState blockstate = level.m_8055_(blockpos1);
                        if(blockstate.m_60795_()){
                            isAir = true;
                            if(level.m_8055_(blockpos1.m_7494_()).m_60795_()){
                                y = y + 1;
                            }
                        } else {
                            y = y + 1;
                            blocksChecked++;
                            blockpos = blockpos1;
                            // Unlike the caster's search, a clone's climb stops after 16 solid
                            // blocks, and the clone is placed wherever the climb stopped.
                            if(blocksChecked >= 16){
                                break;
                            }
                        }
                    }
                }
                SickleAmbusher clone = new SickleAmbusher(serverlevel, x, y, z, true);
                addClone(clone);
                serverlevel.m_47205_(clone);
                makePoofParticles(clone, clone.f_19853_);
                clone.f_19853_.m_5594_(null, clone.m_20097_(), SoundRegister.AMBUSHER_TELEPORT.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
            }
            giveClonesEquipment();
            // Starts the countdown that ends the clones, and blocks recasting until it reaches 0.
            timeUntilCast = 200;
        }

        protected int getCastingTime() {
            return 20;
        }

        protected int getCastingInterval() {
            return 200;
        }

        @Nullable
        protected SoundEvent getSpellPrepareSound() {
            return SoundRegister.AMBUSHER_PREPARE_CLONE.get();
        }

        protected IllagerSpell getSpell() {
            return IllagerSpell.CLONE;
        }
    }

    class SickleAmbusherRegenerationSpellGoal extends AbstractAmbusher.SpellcasterUseSpellGoal{
        SickleAmbusher ambusher = SickleAmbusher.this;
        @Override
        public boolean m_8036_() {
            // Eligible only when the tick count has reached nextAttackTickCount, no spell is being
            // cast, this is not a clone, and m_21223_() is below m_21233_().
            return ambusher.f_19797_ >= this.nextAttackTickCount && !ambusher.isCastingSpell() && !isClone() && ambusher.m_21223_() < ambusher.m_21233_();
        }

        @Override
        protected void performSpellCasting() {
            if(isClone()) return;

            ambusher.m_21195_(MobEffects.f_19605_);
            ambusher.m_5634_(5.0f);
            ambusher.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 2));
            if(ambusher.m_6060_()){
                ambusher.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 300));
            }
            if(ambusher.m_5448_() != null){
                ambusher.teleport(5.0);
            }
        }

        protected int getCastingTime() {
            return 20;
        }

        protected int getCastingInterval() {
            return 260;
        }

        @Override
        public boolean m_8045_() {
            // Keeps running only while the warmup delay is above 0.
            return this.attackWarmupDelay > 0;
        }

        protected SoundEvent getSpellPrepareSound() {
            return SoundRegister.AMBUSHER_PREPARE_REGEN.get();
        }

        protected IllagerSpell getSpell() {
            return IllagerSpell.REGENERATION;
        }
    }

    class TeleportAttackGoal extends MeleeAttackGoal{

        public TeleportAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(mob, speedModifier, followingTargetEvenIfNotSeen);
        }

        protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
            double d0 = this.m_6639_(enemy);
            if (distToEnemySqr <= d0 && this.m_25565_() <= 0) {
                this.m_25563_();
                this.f_25540_.m_6674_(InteractionHand.MAIN_HAND);
                this.f_25540_.m_7327_(enemy);
                // Hit and run: after every melee hit the ambusher teleports away.
                SickleAmbusher.this.teleport(5.0);
            }
        }
    }
}
