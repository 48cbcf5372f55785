/*
 * A wood-tier sword item that disables shields on every hit and adds an italic lore line to its
 * tooltip. Its static applyEffects is the hook that WorldEventHandler.onHurt calls on a direct
 * main-hand hit. The durations and level come from Config each time it is called, so changes to
 * the values apply to the next hit.
 */
package net.pelnefen.tradersindisguise.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemTier;
import net.minecraft.item.SwordItem;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.pelnefen.tradersindisguise.Config;

public class Sickle extends SwordItem {
   public Sickle(int damage, float speed, Item.Properties properties){
      super(ItemTier.WOOD, damage, speed, properties);
   }

   @Override
   public boolean canDisableShield(ItemStack stack, ItemStack shield, LivingEntity entity, LivingEntity attacker) {
      // This returns true regardless of the stacks or entities passed in.
      return true;
   }

   @Override
   public void func_77624_a(ItemStack itemStack, @Nullable World level, List<ITextComponent> list, ITooltipFlag tooltipFlag) {
      super.func_77624_a(itemStack, level, list, tooltipFlag);
      list.add(new TranslationTextComponent("tooltip.tradersindisguise.sickle_lore").func_240699_a_(TextFormatting.ITALIC));
   }

   /**
    * The victim's effect runs for sickleBlindnessDuration ticks at amplifier 0, and the attacker's
    * for sickleSwiftnessDuration ticks at amplifier sickleSwiftnessLevel. Amplifiers are
    * zero-based, so a config level of 1 gives the second tier.
    */
   public static void applyEffects(LivingEntity victim, LivingEntity attacker) {
      victim.func_195064_c(new EffectInstance(Effects.field_76440_q, Config.sickleBlindnessDuration.get(), 0));
      attacker.func_195064_c(new EffectInstance(Effects.field_76424_c, Config.sickleSwiftnessDuration.get(), Config.sickleSwiftnessLevel.get()));
   }
}
