/*
 * A bow item that, when a player releases it, fires three arrows fanned around the player's up
 * axis. Charge ticks become power through getPowerForTime, which reaches full power at 15 ticks.
 * Forge's onArrowLoose can replace or cancel the charge before anything is fired. Each arrow gets
 * the bow's enchantment bonuses and two config-driven potion effects. One ammo unit is used per
 * release, not per arrow.
 */
package net.pelnefen.tradersindisguise.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.entity.projectile.ArrowEntity;
import net.minecraft.item.ArrowItem;
import net.minecraft.item.BowItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.stats.Stats;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.vector.Quaternion;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeEventFactory;
import net.pelnefen.tradersindisguise.Config;
import net.pelnefen.tradersindisguise.sounds.SoundRegister;

public class Tribow extends BowItem {
   public Tribow(Item.Properties properties) {
      super(properties);
   }

   @Override
   public void func_77624_a(ItemStack itemStack, @Nullable World level, List<ITextComponent> list, ITooltipFlag tooltipFlag) {
      super.func_77624_a(itemStack, level, list, tooltipFlag);
      list.add(new TranslationTextComponent("tooltip.tradersindisguise.bow_lore").func_240699_a_(TextFormatting.ITALIC));
   }

   /**
    * Only PlayerEntity shooters are handled; release by any other LivingEntity does nothing.
    */
   public void func_77615_a(ItemStack itemStack, World level, LivingEntity shooter, int timeCharged) {
      if (shooter instanceof PlayerEntity) {
         PlayerEntity player = (PlayerEntity) shooter;
         boolean infinite = player.field_71075_bZ.field_75098_d || EnchantmentHelper.func_77506_a(Enchantments.field_185312_x, itemStack) > 0;
         ItemStack ammo = player.func_213356_f(itemStack);
         // func_77626_a is overridden below to return 72000, so a timeCharged of 71990 gives a
         // charge of 10 ticks.
         int charge = this.func_77626_a(itemStack) - timeCharged;
         charge = ForgeEventFactory.onArrowLoose(itemStack, level, player, charge, !ammo.func_190926_b() || infinite);
         // A negative charge from onArrowLoose skips the shot entirely.
         if (charge >= 0) {
            if (!ammo.func_190926_b() || infinite) {
               // When only `infinite` allows the shot, a placeholder stack of Items.field_151032_g
               // stands in so arrow creation has a stack to use.
               if (ammo.func_190926_b()) {
                  ammo = new ItemStack(Items.field_151032_g);
               }

               float power = getPowerForTime(charge);
               // Power stays below 0.1 for charges of 1 and 2 ticks (about 0.046 and 0.095), so at
               // least 3 ticks (about 0.147) are needed to fire.
               if (!(power < 0.1D)) {
                  // ammoFree, unlike `infinite`, also asks the ArrowItem whether this ammo is
                  // infinite, and it decides consumption further down.
                  boolean ammoFree = player.field_71075_bZ.field_75098_d || ((ammo.func_77973_b() instanceof ArrowItem) && ((ArrowItem)ammo.func_77973_b()).isInfinite(ammo, itemStack, player));
                  if (!level.field_72995_K) {
                     // three arrows, spread -10, 0 and +10 degrees around the player's up axis
                     for (int angle = -10; angle <= 10; angle += 10) {
                        ArrowItem arrowItem = (ArrowItem) (ammo.func_77973_b() instanceof ArrowItem ? ammo.func_77973_b() : Items.field_151032_g);
                        AbstractArrowEntity arrow = arrowItem.func_200887_a(level, ammo, player);
                        arrow = customArrow(arrow);
                        Vector3d upVector = player.func_213286_i(1.0F);
                        Quaternion rotation = new Quaternion(new Vector3f(upVector), angle, true);
                        Vector3d lookVec = player.func_70676_i(1.0F);
                        Vector3f direction = new Vector3f(lookVec);
                        direction.func_214905_a(rotation);

                        // The rotated direction supplies the three components, and the next
                        // argument is power * 3.0F, which is 3.0 at full draw and about 0.44 at 3
                        // ticks.
                        arrow.func_70186_c(direction.func_195899_a(), direction.func_195900_b(), direction.func_195902_c(), power * 3.0F, 0.0F);

                        // Only a full draw, a charge of 15 ticks or more, reaches exactly 1.0F.
                        if (power == 1.0F) {
                           arrow.func_70243_d(true);
                        }

                        int powerLevel = EnchantmentHelper.func_77506_a(Enchantments.field_185309_u, itemStack);
                        if (powerLevel > 0) {
                           // powerLevel 2 adds 2 * 0.5 + 0.5 = 1.5 to the value read from
                           // func_70242_d.
                           arrow.func_70239_b(arrow.func_70242_d() + (double)powerLevel * 0.5D + 0.5D);
                        }

                        int punchLevel = EnchantmentHelper.func_77506_a(Enchantments.field_185310_v, itemStack);
                        if (punchLevel > 0) {
                           arrow.func_70240_a(punchLevel);
                        }

                        if (EnchantmentHelper.func_77506_a(Enchantments.field_185311_w, itemStack) > 0) {
                           arrow.func_70015_d(100);
                        }

                        // This call sits inside the loop, so it runs three times per release.
                        itemStack.func_222118_a(1, player, (user) -> {
                           user.func_213334_d(player.func_184600_cs());
                        });

                        // Every arrow is set to CREATIVE_ONLY, so fired arrows return nothing to
                        // survival players whether or not ammo was spent.
                        arrow.field_70251_a = AbstractArrowEntity.PickupStatus.CREATIVE_ONLY;
                        if (arrow instanceof ArrowEntity) {
                           ((ArrowEntity)arrow).func_184558_a(new EffectInstance(Effects.field_76421_d, Config.bowSlownessDuration.get(), Config.bowSlownessLevel.get()));
                           ((ArrowEntity)arrow).func_184558_a(new EffectInstance(Effects.field_76437_t, Config.bowWeaknessDuration.get(), Config.bowWeaknessLevel.get()));
                        }

                        // Arrows are only added on the branch that passes the field_72995_K check;
                        // the sound, ammo use and stat below run on both sides.
                        level.func_217376_c(arrow);
                     }
                  }

                  // Pitch is 1 / (r * 0.4 + 1.2) + power * 0.5 for a random r from 0 to 1. At full
                  // power it ranges from about 1.33 at r = 0 down to 1.125 near r = 1.
                  level.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), SoundRegister.TRIBOW_SHOOT.get(), SoundCategory.PLAYERS, 1.0F, 1.0F / (level.func_201674_k().nextFloat() * 0.4F + 1.2F) + power * 0.5F);
                  if (!ammoFree && !player.field_71075_bZ.field_75098_d) {
                     // One unit is removed per release, and the stack is taken out of the
                     // inventory once it is empty.
                     ammo.func_190918_g(1);
                     if (ammo.func_190926_b()) {
                        player.field_71071_by.func_184437_d(ammo);
                     }
                  }

                  player.func_71029_a(Stats.field_75929_E.func_199076_b(this));
               }
            }
         }
      }
   }

   /**
    * Ticks become power by scaling to 15 and easing with (f² + 2f) / 3, capped at 1. For example,
    * 5 ticks gives f = 1/3 and (1/9 + 2/3) / 3 ≈ 0.26; 15 ticks gives exactly 1; and 30 ticks
    * gives 8/3, capped to 1.
    */
   public static float getPowerForTime(int ticks) {
      float f = ticks / 15.0F;
      f = (f * f + f * 2.0F) / 3.0F;
      if (f > 1.0F) {
         f = 1.0F;
      }
      return f;
   }

   /**
    * This constant is the base that func_77615_a subtracts timeCharged from to get the elapsed
    * charge.
    */
   public int func_77626_a(ItemStack stack) {
      return 72000;
   }
}
