// Stand-in for Minecraft's living entity: attributes, health, effects, equipment, hurt and death, falls, teleports, item use.
package net.minecraft.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.BowItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.SwordItem;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, ModifiableAttributeInstance> attributes;
    private final Map<Effect, EffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlotType, ItemStack> equipment = new EnumMap<>(EquipmentSlotType.class);
    private float health;
    public int field_70737_aN;
    public int field_70738_aO;
    public float field_70761_aq;
    protected boolean field_70729_aU;
    protected ItemStack field_184627_bm = ItemStack.field_190927_a;
    protected int field_184628_bn;
    private Hand activeHand = Hand.MAIN_HAND;
    private LivingEntity revengeTarget;
    private int revengeTimer;
    public boolean field_82175_bq;

    protected LivingEntity(EntityType<? extends LivingEntity> type, World world) {
        super(type, world);
        this.attributes = GlobalEntityTypeAttributes.func_233835_a_(type).createInstances();
        this.health = func_110138_aP();
    }

    public static AttributeModifierMap.MutableAttribute func_233639_cI_() {
        return new AttributeModifierMap.MutableAttribute().func_233814_a_(Attributes.field_233818_a_).func_233814_a_(Attributes.field_233821_d_);
    }

    @Override
    protected void func_70088_a() {
    }

    @Nullable
    public ModifiableAttributeInstance func_110148_a(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double func_233637_b_(Attribute attribute) {
        ModifiableAttributeInstance instance = attributes.get(attribute);
        return instance == null ? attribute.func_111110_b() : instance.func_111126_e();
    }

    public float func_110143_aJ() {
        return health;
    }

    public float func_110138_aP() {
        return (float) func_233637_b_(Attributes.field_233818_a_);
    }

    public void func_70606_j(float health) {
        this.health = Math.max(0.0F, Math.min(health, func_110138_aP()));
    }

    public void func_70691_i(float amount) {
        // No heal event is posted here, unlike Forge, where the event can change or cancel the
        // amount.
        if (health > 0.0F) {
            func_70606_j(health + amount);
        }
    }

    public boolean func_195064_c(EffectInstance effect) {
        EffectInstance old = effects.get(effect.func_188419_a());
        if (old == null) {
            // No applicability check, add event or effect attribute change happens here as in
            // Minecraft.
            effects.put(effect.func_188419_a(), effect);
        } else if (!old.func_199308_a(effect)) {
            return false;
        }
        if (effect.func_188419_a() == Effects.field_76441_p) {
            func_82142_c(true);
        }
        return true;
    }

    public boolean func_195063_d(Effect effect) {
        if (effect == Effects.field_76441_p) {
            func_82142_c(false);
        }
        return effects.remove(effect) != null;
    }

    public boolean func_70644_a(Effect effect) {
        return effects.containsKey(effect);
    }

    @Nullable
    public EffectInstance func_70660_b(Effect effect) {
        return effects.get(effect);
    }

    public Collection<EffectInstance> func_70651_bq() {
        return effects.values();
    }

    public ItemStack func_184582_a(EquipmentSlotType slot) {
        return equipment.getOrDefault(slot, ItemStack.field_190927_a);
    }

    @Override
    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack func_184614_ca() {
        return func_184582_a(EquipmentSlotType.MAINHAND);
    }

    public ItemStack func_184592_cb() {
        return func_184582_a(EquipmentSlotType.OFFHAND);
    }

    public ItemStack func_184586_b(Hand hand) {
        return func_184582_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND);
    }

    public void func_184611_a(Hand hand, ItemStack stack) {
        func_184201_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND, stack);
    }

    public ItemStack func_213356_f(ItemStack weapon) {
        // Only bows get ammo here, always a new arrow; Minecraft covers every shootable weapon and
        // prefers ammo already held.
        return weapon.func_77973_b() instanceof BowItem ? new ItemStack(Items.field_151032_g) : ItemStack.field_190927_a;
    }

    public CreatureAttribute func_70668_bt() {
        return CreatureAttribute.field_223222_a_;
    }

    public java.util.Random func_70681_au() {
        return field_70146_Z;
    }

    public void func_184598_c(Hand hand) {
        ItemStack stack = func_184586_b(hand);
        if (!stack.func_190926_b() && !func_184587_cr()) {
            field_184627_bm = stack;
            field_184628_bn = stack.func_77988_m();
            activeHand = hand;
        }
    }

    public boolean func_184587_cr() {
        return !field_184627_bm.func_190926_b();
    }

    public ItemStack func_184607_cu() {
        return field_184627_bm;
    }

    public int func_184605_cv() {
        return field_184628_bn;
    }

    public int func_184612_cw() {
        return func_184587_cr() ? field_184627_bm.func_77988_m() - field_184628_bn : 0;
    }

    public Hand func_184600_cs() {
        return activeHand;
    }

    /** Releases the item in use, as letting go of the use button does. */
    public void func_184597_cx() {
        if (func_184587_cr()) {
            field_184627_bm.func_77973_b().func_77615_a(field_184627_bm, field_70170_p, this, field_184628_bn);
        }
        func_184602_cy();
    }

    public void func_184602_cy() {
        field_184627_bm = ItemStack.field_190927_a;
        field_184628_bn = 0;
    }

    /**
     * Counts as blocking from the first tick of use; Minecraft waits until the shield has been
     * raised for five ticks.
     */
    public boolean func_184585_cz() {
        return func_184587_cr() && field_184627_bm.func_77973_b() == Items.field_185159_cQ;
    }

    public void func_213334_d(Hand hand) {
        field_70170_p.print(this + " broke " + func_184586_b(hand));
    }

    public void func_184609_a(Hand hand) {
        // Only sets the flag; Minecraft also records the hand and sends the swing to watching
        // clients.
        field_82175_bq = true;
    }

    public void func_70604_c(@Nullable LivingEntity target) {
        this.revengeTarget = target;
        this.revengeTimer = field_70173_aa;
    }

    @Nullable
    public LivingEntity func_70643_av() {
        return revengeTarget;
    }

    public int func_142015_aE() {
        return revengeTimer;
    }

    public boolean func_70652_k(Entity target) {
        return false;
    }

    /** The attack damage attribute plus the held sword's damage. */
    protected float attackDamage() {
        Item weapon = func_184614_ca().func_77973_b();
        return (float) func_233637_b_(Attributes.field_233823_f_) + (weapon instanceof SwordItem ? ((SwordItem) weapon).func_200894_d() : 0.0F);
    }

    /** Drops down from (x, y, z) to the first solid block; moves there when the spot is dry and free. */
    public boolean func_213373_a(double x, double y, double z, boolean particles) {
        BlockPos pos = new BlockPos(x, y, z);
        while (pos.func_177956_o() > 0 && !field_70170_p.func_180495_p(pos.func_177977_b()).isSolid()) {
            pos = pos.func_177977_b();
        }
        // A fixed column at pos is tested and the particles flag is ignored; Minecraft tests the
        // entity's own box for collisions and liquid.
        if (!field_70170_p.func_180495_p(pos.func_177977_b()).isSolid() || field_70170_p.func_180495_p(pos).isSolid()
                || field_70170_p.func_180495_p(pos).isLiquid() || field_70170_p.func_180495_p(pos.func_177984_a()).isSolid()) {
            return false;
        }
        func_70107_b(x, pos.func_177956_o(), z);
        return true;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || field_70729_aU || health <= 0.0F) {
            return false;
        }
        boolean blocked = false;
        // Blocks a source from any direction; Minecraft blocks only sources in front and lets
        // piercing arrows through.
        if (amount > 0.0F && func_184585_cz() && source.func_76364_f() != null) {
            amount = 0.0F;
            blocked = true;
            if (!source.func_76352_a() && source.func_76364_f() instanceof LivingEntity) {
                func_190629_c((LivingEntity) source.func_76364_f());
            }
        }
        // Every hit lands in full; Minecraft's hurt cooldown lets a hit during it through only for
        // the part above the previous hit.
        field_70737_aN = field_70738_aO = 10;
        field_70170_p.func_72960_a(this, (byte) 2);
        if (source.func_76346_g() instanceof LivingEntity) {
            func_70604_c((LivingEntity) source.func_76346_g());
        }
        func_70665_d(source, amount);
        if (health <= 0.0F) {
            func_70645_a(source);
        } else {
            playSound(func_184601_bQ(source));
        }
        return !blocked;
    }

    protected void func_190629_c(LivingEntity attacker) {
    }

    /** Fires LivingHurtEvent, then takes what is left of the amount from the health. */
    protected void func_70665_d(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0.0F) {
            return;
        }
        field_70170_p.print(this + " hurt by " + source + " for " + event.getAmount());
        // No armor, resistance, absorption or LivingDamageEvent step comes before this, unlike
        // Forge.
        func_70606_j(health - event.getAmount());
    }

    public void func_70645_a(DamageSource source) {
        if (field_70729_aU) {
            return;
        }
        field_70729_aU = true;
        field_70170_p.print(this + " died (" + source + ")");
        playSound(func_184615_bR());
        // Removed at once with no LivingDeathEvent or drops; Minecraft fires the event, drops loot
        // and keeps the body briefly.
        func_70106_y();
    }

    @Override
    public void func_174812_G() {
        func_70097_a(DamageSource.field_76380_i, Float.MAX_VALUE);
    }

    @Override
    public boolean func_70089_S() {
        return super.func_70089_S() && health > 0.0F;
    }

    private void playSound(@Nullable SoundEvent sound) {
        if (sound != null) {
            func_184185_a(sound, 1.0F, 1.0F);
        }
    }

    @Nullable
    protected SoundEvent func_184601_bQ(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent func_184615_bR() {
        return null;
    }

    protected int func_70693_a(PlayerEntity player) {
        return 0;
    }

    /** Fires LivingFallEvent; a fall that is not cancelled hurts by its damage. */
    public boolean func_225503_b_(float distance, float damageMultiplier) {
        LivingFallEvent event = new LivingFallEvent(this, distance, damageMultiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        int damage = func_225508_e_(event.getDistance(), event.getDamageMultiplier());
        if (damage > 0) {
            func_70097_a(DamageSource.field_76379_h, damage);
            return true;
        }
        return false;
    }

    protected int func_225508_e_(float distance, float damageMultiplier) {
        // Jump Boost is not counted here; Minecraft also subtracts its level plus one from the
        // distance.
        return (int) Math.ceil((distance - 3.0F) * damageMultiplier);
    }

    @Override
    public void func_70030_z() {
        super.func_70030_z();
        if (field_70737_aN > 0) {
            --field_70737_aN;
        }
        if (field_70170_p.field_72995_K) {
            return;
        }
        for (Iterator<EffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            EffectInstance effect = it.next();
            // Only regeneration acts here, timed by the entity's age; Minecraft runs each effect's
            // action, timed by its remaining duration.
            if (effect.func_188419_a() == Effects.field_76428_l && field_70173_aa % Math.max(1, 50 >> effect.func_76458_c()) == 0) {
                func_70691_i(1.0F);
            }
            if (!effect.tick()) {
                it.remove();
            }
        }
        func_82142_c(effects.containsKey(Effects.field_76441_p));
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Use just ends when the count runs out; Minecraft finishes the use then, such as eating
        // or drinking.
        if (func_184587_cr() && --field_184628_bn <= 0) {
            func_184602_cy();
        }
        func_70636_d();
    }

    public void func_70636_d() {
        if (!field_70170_p.field_72995_K) {
            func_70626_be();
        }
    }

    protected void func_70626_be() {
    }

    @Override
    public void func_70103_a(byte status) {
        if (status == 2) {
            field_70737_aN = field_70738_aO = 10;
        }
    }

    @Override
    public void copyFrom(Entity server) {
        super.copyFrom(server);
        LivingEntity living = (LivingEntity) server;
        health = living.health;
        field_70761_aq = living.field_70761_aq;
        equipment.putAll(living.equipment);
    }

    @Override
    protected void func_213281_b(CompoundNBT nbt) {
        nbt.func_74776_a("Health", health);
        for (EquipmentSlotType slot : EquipmentSlotType.values()) {
            ItemStack stack = func_184582_a(slot);
            if (!stack.func_190926_b()) {
                // Only the item id is saved per slot, so count and tags are lost; Minecraft saves
                // whole stacks.
                nbt.func_74778_a(slot.name(), String.valueOf(stack.func_77973_b().getRegistryName()));
            }
        }
    }

    @Override
    protected void func_70037_a(CompoundNBT nbt) {
        health = nbt.func_74760_g("Health");
        for (EquipmentSlotType slot : EquipmentSlotType.values()) {
            if (nbt.func_74764_b(slot.name())) {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.func_74779_i(slot.name())));
                func_184201_a(slot, new ItemStack(item));
            }
        }
    }
}
