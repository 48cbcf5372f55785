/*
 * Defines an illager-style mob that is either an original or a clone, told apart by the synced
 * DATA_IS_CLONE flag. The original's clone spell first moves it to a point on a radius-5 circle
 * around its target, then spawns four clones on the remaining points of that circle, hands them
 * its equipment and starts a 200-tick countdown. After the countdown, any clones that are left are
 * removed with killAllClones. Clones subscribe the original as their PoofListener so that the
 * clones list drops them when they vanish. Each server tick, the original copies its target onto
 * every clone. Damage to an original adds to a capped tally that triggers teleport(5) at 7.
 */
package net.pelnefen.tradersindisguise.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.merchant.villager.AbstractVillagerEntity;
import net.minecraft.entity.monster.AbstractIllagerEntity;
import net.minecraft.entity.monster.AbstractRaiderEntity;
import net.minecraft.entity.passive.IronGolemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.pelnefen.tradersindisguise.item.ItemRegister;
import net.pelnefen.tradersindisguise.sounds.SoundRegister;

import org.jetbrains.annotations.Nullable;

public class SickleAmbusher extends AbstractAmbusher implements PoofListener {
    /**
     * Backed by DATA_IS_CLONE, which func_70088_a registers as false, so an entity reads as an
     * original unless the five-argument constructor or func_70037_a sets the flag.
     */
    public boolean isClone(){return this.func_184212_Q().func_187225_a(DATA_IS_CLONE);}
    private void setIsClone(boolean isClone){this.func_184212_Q().func_187227_b(DATA_IS_CLONE, isClone);}

    /**
     * Tally of capped damage, kept only by originals in func_70097_a and reset to 0 each time it
     * reaches 7. It is not written to NBT, so it starts at 0 again after a reload.
     */
    private float damageTaken = 0;

    /**
     * Ticks lived, counted only for clones; once it reaches 200, func_70071_h_ calls func_174812_G
     * on every tick.
     */
    int timeAlive = 0;
    /**
     * Originals decrement this every tick, and a successful clone spell sets it to 200. Example:
     * 201 ticks after the spell it reads -1, so any clones still listed are removed, and the clone
     * spell may start again because the value is at most 0.
     */
    int timeUntilCast = 0;

    /**
     * Filled only by addClone and emptied by onClonePoofed or killAllClones. Neither this list nor
     * poofListeners is written to NBT, so a reloaded original starts with an empty list.
     */
    public final List<SickleAmbusher> clones = new ArrayList<>();
    /**
     * On a clone, this holds the original that addClone registered, and onPoof notifies each
     * entry.
     */
    private final List<PoofListener> poofListeners = new ArrayList<>();
    private static final DataParameter<Boolean> DATA_IS_CLONE = EntityDataManager.func_187226_a(SickleAmbusher.class, DataSerializers.field_187198_h);

    protected SickleAmbusher(EntityType<? extends AbstractIllagerEntity> entityType, World level) {
        super(entityType, level);
    }

    /**
     * Used by the clone spell: it positions the entity with func_70107_b and sets the clone flag.
     */
    public SickleAmbusher(World level, double x, double y, double z, boolean isClone){
        super(EntityRegister.SICKLE_AMBUSHER.get(), level);
        this.func_70107_b(x, y, z);
        this.setIsClone(isClone);
    }

    @Override
    protected void func_184651_r() {
        // A lower number is preferred in the goal selectors; TeleportAttackGoal and the clone
        // spell both sit at 4.
        super.func_184651_r();
        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(1, new SpellcasterCastingSpellGoal());
        this.field_70714_bg.func_75776_a(2, new AbstractIllagerEntity.RaidOpenDoorGoal(this, this));
        this.field_70714_bg.func_75776_a(3, new AbstractRaiderEntity.FindTargetGoal(this, 10.0F));
        this.field_70714_bg.func_75776_a(4, new TeleportAttackGoal(this, 1.25, true));
        this.field_70714_bg.func_75776_a(4, new SickleAmbusherCloneSpellGoal());
        this.field_70714_bg.func_75776_a(5, new SickleAmbusherRegenerationSpellGoal());
        this.field_70714_bg.func_75776_a(8, new WaterAvoidingRandomWalkingGoal(this, 0.4D, 0.0F));
        this.field_70714_bg.func_75776_a(9, new LookAtGoal(this, PlayerEntity.class, 3.0F, 1.0F));
        this.field_70714_bg.func_75776_a(10, new LookAtGoal(this, MobEntity.class, 8.0F));
        this.field_70715_bh.func_75776_a(1, new HurtByTargetGoal(this, AbstractRaiderEntity.class).func_220794_a());
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, true).func_190882_b(300));
        this.field_70715_bh.func_75776_a(3, new NearestAttackableTargetGoal<>(this, AbstractVillagerEntity.class, true).func_190882_b(300));
        this.field_70715_bh.func_75776_a(3, new NearestAttackableTargetGoal<>(this, IronGolemEntity.class, true).func_190882_b(300));
    }

    /**
     * Runs from func_70097_a just before a clone is removed, letting the original drop it from
     * clones.
     */
    private void onPoof(){
        for (PoofListener poofListener : this.poofListeners) {
            poofListener.onClonePoofed(this);
        }
    }

    private void addClone(SickleAmbusher clone){
        // The original listens to its clone, so a clone that poofs is removed from clones. A killed
        // clone is hurt by the void, so it poofs too; killAllClones still clears the list itself.
        clone.poofListeners.add(this);
        this.clones.add(clone);
    }

    /**
     * Called once after all four clones exist, so each clone ends up with the original's six
     * slots, sickle included.
     */
    public void giveClonesEquipment(){
        for(int i = this.clones.size() - 1; i >= 0; --i){
            SickleAmbusher clone = this.clones.get(i);
            clone.func_184201_a(EquipmentSlotType.HEAD, this.func_184582_a(EquipmentSlotType.HEAD));
            clone.func_184201_a(EquipmentSlotType.CHEST, this.func_184582_a(EquipmentSlotType.CHEST));
            clone.func_184201_a(EquipmentSlotType.LEGS, this.func_184582_a(EquipmentSlotType.LEGS));
            clone.func_184201_a(EquipmentSlotType.FEET, this.func_184582_a(EquipmentSlotType.FEET));
            clone.func_184201_a(EquipmentSlotType.MAINHAND, this.func_184582_a(EquipmentSlotType.MAINHAND));
            clone.func_184201_a(EquipmentSlotType.OFFHAND, this.func_184582_a(EquipmentSlotType.OFFHAND));
        }
    }

    /**
     * If func_174812_G leads into a clone's func_70097_a, onClonePoofed removes that entry during
     * the loop. Walking from the last index keeps the indices not yet visited valid. clear() then
     * empties whatever remains.
     */
    public void killAllClones(){
        for(int i = this.clones.size() - 1; i >= 0; --i){
            if(this.clones.get(i) != null){
                this.clones.get(i).func_174812_G();
            }
        }
        this.clones.clear();
    }

    /**
     * Checks run in order: spellcasting first, then func_213398_dR, then func_213656_en picks
     * CELEBRATING, and CROSSED is the fallback.
     */
    public AbstractIllagerEntity.ArmPose func_193077_p() {
        if (this.isCastingSpell()) {
            return AbstractIllagerEntity.ArmPose.SPELLCASTING;
        } else if (this.func_213398_dR()) {
            return AbstractIllagerEntity.ArmPose.ATTACKING;
        } else {
            return this.func_213656_en() ? AbstractIllagerEntity.ArmPose.CELEBRATING : AbstractIllagerEntity.ArmPose.CROSSED;
        }
    }

    /**
     * Ignores the difficulty and always puts a new sickle in the main hand.
     */
    public void func_180481_a(DifficultyInstance difficultyInstance) {
        this.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ItemRegister.SICKLE_ITEM.get()));
    }

    @Nullable
    @Override
    public ILivingEntityData func_213386_a(IServerWorld level, DifficultyInstance difficulty, SpawnReason spawnType, @Nullable ILivingEntityData spawnData, @Nullable CompoundNBT dataTag) {
        // The sickle is set before super runs, so the parent spawn logic sees it already equipped.
        this.func_180481_a(difficulty);
        return super.func_213386_a(level, difficulty, spawnType, spawnData, dataTag);
    }

    /**
     * Left empty, so nothing happens for the wave call.
     */
    public void func_213660_a(int wave, boolean flag) {
    }

    public SoundEvent func_213654_dW() {
        return SoundRegister.AMBUSHER_AMBIENT.get();
    }

    /**
     * Returns the same ambient sound as func_213654_dW.
     */
    protected SoundEvent func_184639_G() {
        return SoundRegister.AMBUSHER_AMBIENT.get();
    }

    protected SoundEvent func_184601_bQ(DamageSource damageSourceIn) {
        return SoundRegister.AMBUSHER_HURT.get();
    }

    protected SoundEvent func_184615_bR() {
        return SoundRegister.AMBUSHER_DEATH.get();
    }

    @Override
    protected SoundEvent getCastingSoundEvent()
    {
        return SoundRegister.AMBUSHER_CAST_SPELL.get();
    }

    // ---------------------------- [[ HANDLE DAMAGE ]] ----------------------------

    @Override
    public boolean func_70097_a(DamageSource damageSource, float damage) {
        // The projectile check and the damage tally run only when field_72995_K is false. The
        // clone branch below runs whatever the value of field_72995_K.
        if(!this.field_70170_p.field_72995_K) {
            // Returning false here comes before the clone check, so on the server a clone hit this
            // way teleports instead of poofing.
            if (damageSource != null && damageSource.func_76352_a()) {
                //Projectiles make us teleport away instead of taking damage.
                this.teleport(5);
                return false;
            }
            // The cap only feeds the teleport counter, and super still receives the uncapped
            // damage. Example: a 25-point hit from any source except DamageSource.field_76380_i adds 10
            // to damageTaken.
            float actualDamage = damage;
            if(damageSource != DamageSource.field_76380_i && actualDamage > 10){
                actualDamage = 10;
            }
            // Clones keep no tally, so they never teleport from accumulated damage.
            if (!this.isClone()){
                this.damageTaken += actualDamage;
                // Two hits of 4 add up to 8, which passes the threshold of 7: the ambusher
                // teleports and the tally restarts at 0. The teleport is skipped when the capped
                // hit is not below func_110143_aJ().
                if(this.damageTaken >= 7){
                    if(actualDamage < this.func_110143_aJ()){
                        this.teleport(5);
                    }
                    this.damageTaken = 0;
                }
            }
        }
        // A clone hit by any non-null source whose func_76352_a() is false shows particles,
        // notifies listeners, plays CLONE_DEATH, is removed with func_70106_y and takes no damage.
        // A null source falls through to super.
        if(this.isClone()){
            if(damageSource != null && !damageSource.func_76352_a()){
                this.makePoofParticles(this, this.field_70170_p);
                this.onPoof();
                this.field_70170_p.func_184133_a(null, this.func_226268_ag_(), SoundRegister.CLONE_DEATH.get(), SoundCategory.HOSTILE, 1.0F, 1.0F);
                this.func_70106_y();
                return false;
            }
        }
        return super.func_70097_a(damageSource, damage);
    }

    // ---------------------------- [[ READ/WRITE NBT DATA ]] ----------------------------

    @Override
    public void func_213281_b(CompoundNBT compoundTag) {
        // The three values are written under namespaced keys before super adds its own data.
        compoundTag.func_74757_a("tradersindisguise:isClone", this.isClone());
        compoundTag.func_74768_a("tradersindisguise:timeAlive", this.timeAlive);
        compoundTag.func_74768_a("tradersindisguise:timeUntilCast", this.timeUntilCast);
        super.func_213281_b(compoundTag);
    }

    @Override
    public void func_70037_a(CompoundNBT compoundTag) {
        this.setIsClone(compoundTag.func_74767_n("tradersindisguise:isClone"));
        this.timeAlive = compoundTag.func_74762_e("tradersindisguise:timeAlive");
        this.timeUntilCast = compoundTag.func_74762_e("tradersindisguise:timeUntilCast");
        super.func_70037_a(compoundTag);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // DATA_IS_CLONE must be registered after super sets up the data manager and before isClone
        // is read.
        this.field_70180_af.func_187214_a(DATA_IS_CLONE, false);
    }

    @Override
    public void func_70645_a(DamageSource source) {
        super.func_70645_a(source);
        if(!this.field_70170_p.field_72995_K) {
            // Clones die along with their original, on the server only.
            this.killAllClones();
        }
    }

    @Override
    public void onClonePoofed(SickleAmbusher clone) {
        // The clone that poofed leaves the list.
        this.clones.remove(clone);
    }

    @Override
    public void func_70071_h_() {
        // timeAlive is not reset, so a clone past 200 calls func_174812_G on every tick it
        // remains.
        if(this.isClone()){
            timeAlive++;
            if (timeAlive >= 200) {
                func_174812_G();
            }
        }
        // On the server, the original pushes its own target onto every clone each tick, so the
        // clones always chase what the original chases.
        if(!this.isClone() && this.clones.size() != 0 && !field_70170_p.field_72995_K){
            for(int i = this.clones.size() - 1; i >= 0; --i){
                SickleAmbusher clone = this.clones.get(i);
                // func_70624_b is called only when the references differ, and a null target on the
                // original is copied as well.
                if(clone.func_70638_az() != this.func_70638_az()){
                    clone.func_70624_b(this.func_70638_az());
                }
            }
        }
        // Clones are covered too: at a distance of 54 or more from the target, teleport(5.0f) is
        // called every tick.
        if(this.func_70638_az() != null && this.func_70032_d(this.func_70638_az()) >= 54.0F){
            this.teleport(5.0f);
        }
        if(!this.isClone()) {
            //If we didn't cast our spell after ten seconds or so, just delete the clones.
            timeUntilCast--;
            if (timeUntilCast < 0 && this.clones.size() > 0) {
                killAllClones();
            }
        }
        super.func_70071_h_();
    }

    class SickleAmbusherCloneSpellGoal extends AbstractAmbusher.SpellcasterUseSpellGoal{
        @Override
        public boolean func_75250_a() {
            // Besides the base checks, this allows only an original with an empty clones list
            // whose countdown has run out.
            return !isClone() && super.func_75250_a() && clones.size() == 0 && timeUntilCast <= 0;
        }

        @Override
        protected void performSpellCasting() {
            if(isClone()) return;

            ServerWorld serverlevel = (ServerWorld)SickleAmbusher.this.field_70170_p;
            boolean teleportSpot = false;
            // angle is declared outside the loop so that the clone loop continues from the point
            // where the teleport succeeded.
            double angle = 0;
            //Try five points on a circle around the target until we can teleport to one.
            for(int i = 0; i < 5; i++){
                // The points are 72 degrees apart. Example: i = 1 gives an offset of 5·cos72 ≈
                // 1.55 on x and 5·sin72 ≈ 4.76 on z from the target.
                angle = ((Math.PI * 2) / 5) * i;
                double x = 5 * Math.cos(angle) + func_70638_az().func_226277_ct_();
                double z = 5 * Math.sin(angle) + func_70638_az().func_226281_cx_();
                double y = func_70638_az().func_226278_cu_();
                BlockPos blockpos = new BlockPos(x, y, z);
                World level = field_70170_p;
                // If the point is not air, the code climbs one block at a time, adding 1 to y for
                // each non-air block. At the first air block it adds 1 more only if the block
                // above that is also air. Example: a wall two blocks high with two air blocks
                // above it ends with y two above the start.
                if(!level.func_180495_p(blockpos).func_196958_f()) {
                    boolean isAir = false;
                    while(!isAir && blockpos.func_177956_o() > 0){
                        BlockPos blockpos1 = blockpos.func_177984_a();
                        BlockState blockstate = level.func_180495_p(blockpos1);
                        if(blockstate.func_196958_f()){
                            isAir = true;
                            if(level.func_180495_p(blockpos1.func_177984_a()).func_196958_f()){
                                y = y + 1;
                            }
                        } else {
                            y = y + 1;
                            blockpos = blockpos1;
                        }
                    }
                }
                // The first point where func_213373_a succeeds ends the search. If none of the
                // five succeed, the method returns with no clones and timeUntilCast unchanged.
                teleportSpot = func_213373_a(x, y, z, true);
                if(teleportSpot){
                    field_70170_p.func_184133_a(null, func_226268_ag_(), SoundRegister.AMBUSHER_TELEPORT.get(), SoundCategory.HOSTILE, 1.0F, 1.0F);
                    makePoofParticles(SickleAmbusher.this, field_70170_p);
                    break;
                }
            }
            if(!teleportSpot){
                return;
            }

            // The four clones fill the other pentagon points. Example: a teleport at 72 degrees
            // puts clones at 144, 216, 288 and 360 degrees.
            for(int i = 0; i < 4; i++){
                angle += (Math.PI * 2) / 5;
                double x = 5 * Math.cos(angle) + func_70638_az().func_226277_ct_();
                double z = 5 * Math.sin(angle) + func_70638_az().func_226281_cx_();
                // Here y starts from this entity's own height after the teleport, not the target's
                // height.
                double y = func_226278_cu_();
                BlockPos blockpos = new BlockPos(x, y, z);
                World level = field_70170_p;
                if(!level.func_180495_p(blockpos).func_196958_f()) {
                    boolean isAir = false;
                    int blocksChecked = 0;
                    while(!isAir && blockpos.func_177956_o() > 0){
                        BlockPos blockpos1 = blockpos.func_177984_a();
                        BlockState blockstate = level.func_180495_p(blockpos1);
                        if(blockstate.func_196958_f()){
                            isAir = true;
                            if(level.func_180495_p(blockpos1.func_177984_a()).func_196958_f()){
                                y = y + 1;
                            }
                        } else {
                            y = y + 1;
                            blocksChecked++;
                            blockpos = blockpos1;
                            // Unlike the teleport search, the climb stops after 16 non-air blocks.
                            // A clone is spawned at the resulting point either way.
                            if(blocksChecked >= 16){
                                break;
                            }
                        }
                    }
                }
                SickleAmbusher clone = new SickleAmbusher(serverlevel, x, y, z, true);
                // The clone is registered as a listener before func_217376_c adds it to the world,
                // so the original hears about any poof that follows.
                addClone(clone);
                serverlevel.func_217376_c(clone);
                makePoofParticles(clone, clone.field_70170_p);
                clone.field_70170_p.func_184133_a(null, clone.func_226268_ag_(), SoundRegister.AMBUSHER_TELEPORT.get(), SoundCategory.HOSTILE, 1.0F, 1.0F);
            }
            // Equipment is copied after the loop, covering all four new clones at once.
            giveClonesEquipment();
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
        /**
         * Holds the outer entity so the conditions and effects below can refer to it directly.
         */
        SickleAmbusher ambusher = SickleAmbusher.this;
        @Override
        public boolean func_75250_a() {
            // Eligible only when the tick count has reached nextAttackTickCount, no spell is being
            // cast, this is not a clone, and func_110143_aJ() is below func_110138_aP().
            return ambusher.field_70173_aa >= this.nextAttackTickCount && !ambusher.isCastingSpell() && !isClone() && ambusher.func_110143_aJ() < ambusher.func_110138_aP();
        }

        @Override
        protected void performSpellCasting() {
            if(isClone()) return;

            // Any existing instance of the same effect is removed first, so the 200-duration,
            // amplifier-2 instance applied next is set fresh. Before that, 5.0 is restored through
            // func_70691_i.
            ambusher.func_195063_d(Effects.field_76428_l);
            ambusher.func_70691_i(5.0f);
            ambusher.func_195064_c(new EffectInstance(Effects.field_76428_l, 200, 2));
            // When func_70027_ad is true, Effects.field_76426_n is also applied for 300.
            if(ambusher.func_70027_ad()){
                ambusher.func_195064_c(new EffectInstance(Effects.field_76426_n, 300));
            }
            // The ambusher teleports after regenerating only when it has a target.
            if(ambusher.func_70638_az() != null){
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
        public boolean func_75253_b() {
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

        public TeleportAttackGoal(CreatureEntity mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(mob, speedModifier, followingTargetEvenIfNotSeen);
        }

        /**
         * Within reach and with the cooldown at or below 0, this resets the cooldown, swings the
         * main hand, hits with func_70652_k and then calls teleport(5.0), so each landed hit is
         * followed by a jump away.
         */
        protected void func_190102_a(LivingEntity enemy, double distToEnemySqr) {
            double attackReachSqr = this.func_179512_a(enemy);
            if (distToEnemySqr <= attackReachSqr && this.func_234041_j_() <= 0) {
                this.func_234039_g_();
                this.field_75441_b.func_184609_a(Hand.MAIN_HAND);
                this.field_75441_b.func_70652_k(enemy);
                SickleAmbusher.this.teleport(5.0);
            }
        }
    }
}
