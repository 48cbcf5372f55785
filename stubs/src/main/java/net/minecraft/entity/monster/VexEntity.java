// Stand-in for Minecraft's vex: takes its owner's target, fights in melee, and wastes away once its limited life runs out.
package net.minecraft.entity.monster;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;

public class VexEntity extends MonsterEntity {
    private MobEntity owner;
    private BlockPos boundOrigin;
    private boolean limitedLife;
    private int limitedLifeTicks;

    public VexEntity(EntityType<? extends VexEntity> type, World world) {
        super(type, world);
    }

    public static AttributeModifierMap.MutableAttribute func_234321_m_() {
        return MonsterEntity.func_234295_eP_().func_233815_a_(Attributes.field_233818_a_, 14.0D).func_233815_a_(Attributes.field_233823_f_, 4.0D);
    }

    @Override
    protected void func_184651_r() {
        // Minecraft's vex charges at its target through the air and also has swim, wander, look
        // and target goals.
        this.field_70714_bg.func_75776_a(4, new MeleeAttackGoal(this, 1.0D, true));
    }

    @Override
    protected void func_70619_bc() {
        // Minecraft copies the owner's target through a target goal that first checks the target
        // is suitable.
        if (owner != null && owner.func_70089_S() && owner.func_70638_az() != null) {
            func_70624_b(owner.func_70638_az());
        }
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (limitedLife && --limitedLifeTicks <= 0) {
            limitedLifeTicks = 20;
            func_70097_a(DamageSource.field_76366_f, 1.0F);
        }
    }

    public void func_190658_a(MobEntity owner) {
        this.owner = owner;
    }

    public void func_190651_g(@Nullable BlockPos origin) {
        this.boundOrigin = origin;
    }

    public void func_190653_a(int ticks) {
        this.limitedLife = true;
        this.limitedLifeTicks = ticks;
    }

    @Override
    @Nullable
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, @Nullable ILivingEntityData spawnData, @Nullable CompoundNBT dataTag) {
        func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(Items.field_151040_l));
        return super.func_213386_a(world, difficulty, reason, spawnData, dataTag);
    }
}
