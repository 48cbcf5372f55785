// Stand-in for Minecraft's mob: goal and target selectors, navigation, look control, attack target, spawn setup, melee attack.
package net.minecraft.entity;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.controller.LookController;
import net.minecraft.entity.ai.goal.GoalSelector;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;

public abstract class MobEntity extends LivingEntity {
    private static final DataParameter<Byte> AI_FLAGS = EntityDataManager.func_187226_a(MobEntity.class, DataSerializers.field_187191_a);

    protected int field_70728_aV;
    public final GoalSelector field_70714_bg = new GoalSelector();
    public final GoalSelector field_70715_bh = new GoalSelector();
    protected final PathNavigator field_70699_by;
    protected final LookController field_70749_g;
    private LivingEntity attackTarget;

    protected MobEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
        this.field_70699_by = new PathNavigator(this);
        this.field_70749_g = new LookController(this);
        if (world != null && !world.field_72995_K) {
            this.func_184651_r();
        }
    }

    public static AttributeModifierMap.MutableAttribute func_233666_p_() {
        return LivingEntity.func_233639_cI_().func_233814_a_(Attributes.field_233819_b_);
    }

    protected void func_184651_r() {
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(AI_FLAGS, (byte) 0);
    }

    public LookController func_70671_ap() {
        return field_70749_g;
    }

    public PathNavigator func_70661_as() {
        return field_70699_by;
    }

    @Nullable
    public LivingEntity func_70638_az() {
        return attackTarget;
    }

    public void func_70624_b(@Nullable LivingEntity target) {
        // No LivingSetAttackTargetEvent is posted here, unlike Forge.
        this.attackTarget = target;
    }

    public boolean func_213398_dR() {
        return (field_70180_af.func_187225_a(AI_FLAGS) & 4) != 0;
    }

    public void func_213395_q(boolean aggressive) {
        byte flags = field_70180_af.func_187225_a(AI_FLAGS);
        field_70180_af.func_187227_b(AI_FLAGS, (byte) (aggressive ? flags | 4 : flags & ~4));
    }

    public int func_70646_bf() {
        return 40;
    }

    public int func_184649_cE() {
        return 10;
    }

    public boolean func_233634_a_(Predicate<Item> predicate) {
        return predicate.test(func_184614_ca().func_77973_b()) || predicate.test(func_184592_cb().func_77973_b());
    }

    @Override
    protected void func_70626_be() {
        // No sensing, move control or jump control step runs here, unlike Minecraft.
        field_70715_bh.func_75774_a();
        field_70714_bg.func_75774_a();
        field_70699_by.func_75501_e();
        func_70619_bc();
        field_70749_g.func_75649_a();
    }

    protected void func_70619_bc() {
    }

    protected void func_180481_a(DifficultyInstance difficulty) {
    }

    @Nullable
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, @Nullable ILivingEntityData spawnData, @Nullable CompoundNBT dataTag) {
        // Does nothing here; Minecraft also randomises follow range and may make the mob
        // left-handed.
        return spawnData;
    }

    @Nullable
    protected SoundEvent func_184639_G() {
        return null;
    }

    protected float func_205712_c(EquipmentSlotType slot) {
        return 0.085F;
    }

    @Override
    public ActionResultType func_184230_a(PlayerEntity player, Hand hand) {
        // Minecraft handles leads and name tags before this call; here every interaction goes
        // straight through.
        return func_230254_b_(player, hand);
    }

    protected ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        return ActionResultType.PASS;
    }

    /** Hits with the attack damage plus the held sword's damage. */
    @Override
    public boolean func_70652_k(Entity target) {
        // Only damage is dealt; Minecraft also applies enchantment bonus, knockback and fire
        // aspect.
        return target.func_70097_a(DamageSource.func_76358_a(this), attackDamage());
    }
}
