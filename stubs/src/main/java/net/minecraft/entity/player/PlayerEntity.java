// Stand-in for Minecraft's player: abilities, inventory, ammo search, statistics, attacking, interacting, shield cooldown.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArrowItem;
import net.minecraft.item.BowItem;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.stats.Stat;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class PlayerEntity extends LivingEntity {
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
    public final PlayerInventory field_71071_by = new PlayerInventory(this);
    private final CooldownTracker cooldowns = new CooldownTracker();

    public PlayerEntity(EntityType<? extends PlayerEntity> type, World world) {
        super(type, world);
    }

    @Override
    public ItemStack func_184582_a(EquipmentSlotType slot) {
        return slot == EquipmentSlotType.MAINHAND ? field_71071_by.func_70448_g() : super.func_184582_a(slot);
    }

    @Override
    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
        if (slot == EquipmentSlotType.MAINHAND) {
            field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
        } else {
            super.func_184201_a(slot, stack);
        }
    }

    /** Arrows in the hands first, then the inventory; a creative player always has one. */
    @Override
    public ItemStack func_213356_f(ItemStack weapon) {
        if (!(weapon.func_77973_b() instanceof BowItem)) {
            return ItemStack.field_190927_a;
        }
        for (ItemStack stack : new ItemStack[] {func_184592_cb(), func_184614_ca()}) {
            if (stack.func_77973_b() instanceof ArrowItem) {
                return stack;
            }
        }
        for (ItemStack stack : field_71071_by.field_70462_a) {
            if (stack.func_77973_b() instanceof ArrowItem) {
                return stack;
            }
        }
        return field_71075_bZ.field_75098_d ? new ItemStack(Items.field_151032_g) : ItemStack.field_190927_a;
    }

    public void func_71029_a(Stat<?> stat) {
        // Minecraft adds to the stat; this stub only prints.
        field_70170_p.print(this + " stat " + stat);
    }

    public CooldownTracker func_184811_cZ() {
        return cooldowns;
    }

    /** Hits the target with the attack damage plus the held sword's damage. */
    public void func_71059_n(Entity target) {
        // Minecraft also scales by attack cooldown and adds crits, sweeps, knockback and
        // enchantment bonuses.
        func_184609_a(Hand.MAIN_HAND);
        target.func_70097_a(DamageSource.func_76365_a(this), attackDamage());
    }

    /** Fires PlayerInteractEvent.EntityInteract; unless it is cancelled, the entity answers. */
    public ActionResultType func_190775_a(Entity target, Hand hand) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target))) {
            // Forge returns the event's cancellation result instead of always PASS.
            return ActionResultType.PASS;
        }
        return target.func_184230_a(this, hand);
    }

    @Override
    protected void func_190629_c(LivingEntity attacker) {
        if (attacker.func_184614_ca().canDisableShield(field_184627_bm, this, attacker)) {
            func_190777_m(true);
        }
    }

    public void func_190777_m(boolean disable) {
        // Minecraft disables only on a random chance, higher when the flag is true; here it always
        // does.
        cooldowns.func_185145_a(Items.field_185159_cQ, 100);
        func_184602_cy();
        field_70170_p.print(this + " shield disabled");
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        cooldowns.func_185144_a();
    }

    @Override
    public SoundCategory func_184176_by() {
        return SoundCategory.PLAYERS;
    }
}
