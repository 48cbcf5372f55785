/*
 * A wooden-tier sword whose hit behaviour lives in the static applyEffects, which
 * WorldEventHandler.onHurt calls on a direct sickle hit. The victim gets effect f_19610_ and the
 * attacker gets f_19596_, with the durations and the attacker's level taken from Config. The sword
 * also always reports that it can disable a shield, and it adds an italic lore line after the
 * inherited tooltip.
 */
package net.pelnefen.tradersindisguise.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.pelnefen.tradersindisguise.Config;

public class Sickle extends SwordItem {

    @Override
    public boolean canDisableShield(ItemStack stack, ItemStack shield, LivingEntity entity, LivingEntity attacker) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> list, TooltipFlag tooltipFlag) {
        super.m_7373_(itemStack, level, list, tooltipFlag);
        list.add(new TranslatableComponent("tooltip.tradersindisguise.sickle_lore").m_130940_(ChatFormatting.ITALIC));
    }

    public Sickle(int damage, float speed, Item.Properties pProperties) {
        super(Tiers.WOOD, damage, speed, pProperties);
    }

    public static void applyEffects(LivingEntity victim, LivingEntity attacker) {
        // The victim's amplifier is fixed at 0; only the attacker's level is configurable.
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19610_, Config.sickleBlindnessDuration.get(), 0));
        attacker.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Config.sickleSwiftnessDuration.get(), Config.sickleSwiftnessLevel.get()));
    }
}
