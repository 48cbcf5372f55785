// Stand-in for Minecraft's item stack: item, count, damage with a break callback, enchantments, tooltip.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private int damage;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item func_77973_b() {
        return func_190926_b() ? Items.field_190931_a : item;
    }

    public boolean func_190926_b() {
        return item == null || item == Items.field_190931_a || count <= 0;
    }

    public int func_190916_E() {
        return count;
    }

    public void func_190918_g(int amount) {
        count -= amount;
    }

    public int func_77952_i() {
        return damage;
    }

    /** Damages a damageable stack; at its maximum the stack breaks: the callback runs and one item is used up. */
    public <T extends LivingEntity> void func_222118_a(int amount, T entity, Consumer<T> onBroken) {
        if (!item.func_77645_m() || entity instanceof PlayerEntity && ((PlayerEntity) entity).field_71075_bZ.field_75098_d) {
            return;
        }
        // Unbreaking is not applied and the client side is not skipped; in Minecraft, Unbreaking
        // can cancel each point of damage.
        damage += amount;
        if (damage >= item.func_77612_l()) {
            onBroken.accept(entity);
            func_190918_g(1);
            damage = 0;
        }
    }

    public void func_77966_a(Enchantment enchantment, int level) {
        // Adding an enchantment again replaces its level here; Minecraft's stack appends another
        // entry.
        enchantments.put(enchantment, level);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return enchantments;
    }

    public int func_77988_m() {
        return func_77973_b().func_77626_a(this);
    }

    public void func_77974_b(World world, LivingEntity entity, int timeLeft) {
        func_77973_b().func_77615_a(this, world, entity, timeLeft);
    }

    public boolean canDisableShield(ItemStack shield, LivingEntity entity, LivingEntity attacker) {
        return func_77973_b().canDisableShield(this, shield, entity, attacker);
    }

    public ITextComponent func_200301_q() {
        return new TranslationTextComponent(func_77973_b().func_77658_a());
    }

    public List<ITextComponent> func_82840_a(@Nullable PlayerEntity player, ITooltipFlag flag) {
        List<ITextComponent> tooltip = new ArrayList<>();
        tooltip.add(func_200301_q());
        // Only the name and the item's own lines; Minecraft's tooltip also lists enchantments,
        // modifiers and more.
        func_77973_b().func_77624_a(this, player == null ? null : player.field_70170_p, tooltip, flag);
        return tooltip;
    }

    @Override
    public String toString() {
        return count + " " + func_77973_b() + (damage > 0 ? " damage " + damage : "") + (enchantments.isEmpty() ? "" : " " + enchantments);
    }
}
