/*
 * A bow that, on release by a player, fires three arrows fanned around the shooter's up axis.
 * m_5551_ finds ammo and lets Forge's arrow-loose event change or cancel the charge. It then turns
 * the charge into power with getPowerForTime and spawns the arrows only when f_46443_ is false.
 * Finally it plays the shoot sound and uses up at most one ammo item for all three arrows. m_8105_
 * fixes the use time the charge is measured against.
 */
package net.pelnefen.tradersindisguise.item;

import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.pelnefen.tradersindisguise.Config;
import net.pelnefen.tradersindisguise.sounds.SoundRegister;

public class Tribow extends BowItem {

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> list, TooltipFlag tooltipFlag) {
        super.m_7373_(itemStack, level, list, tooltipFlag);
        list.add(new TranslatableComponent("tooltip.tradersindisguise.bow_lore").m_130940_(ChatFormatting.ITALIC));
    }

    public Tribow(Item.Properties pProperties) {
        super(pProperties);
    }

    public void m_5551_(ItemStack pStack, Level pLevel, LivingEntity pEntityLiving, int pTimeLeft) {
        if (pEntityLiving instanceof Player) {
            Player player = (Player)pEntityLiving;
            boolean infinite = player.m_150110_().f_35937_ || EnchantmentHelper.m_44843_(Enchantments.f_44952_, pStack) > 0;
            ItemStack itemstack = player.m_6298_(pStack);

            // Charge is the number of ticks held: with m_8105_ at 72000 and 71985 ticks left, the
            // charge is 15.
            int charge = this.m_8105_(pStack) - pTimeLeft;
            // Forge may change the charge here, or return a negative value, which ends the release
            // with nothing fired.
            charge = ForgeEventFactory.onArrowLoose(pStack, pLevel, player, charge, !itemstack.m_41619_() || infinite);
            if (charge < 0) return;

            // Without ammo, a shot fires only when infinite; a plain arrow stack then takes the
            // missing ammo's place.
            if (!itemstack.m_41619_() || infinite) {
                if (itemstack.m_41619_()) {
                    itemstack = new ItemStack(Items.f_42412_);
                }

                float power = getPowerForTime(charge);

                // Below 0.1 power nothing happens at all; from getPowerForTime, that means a
                // charge of 2 or less, since 2 gives about 0.095 and 3 gives about 0.147.
                if (!(power < 0.1D)) {
                    // Ammo is spared under the creative flag, or when the arrow item reports
                    // isInfinite; that check also runs against the substituted plain arrow stack.
                    boolean ammoFree = player.m_150110_().f_35937_ || (itemstack.m_41720_() instanceof ArrowItem && ((ArrowItem)itemstack.m_41720_()).isInfinite(itemstack, pStack, player));

                    if (!pLevel.f_46443_) {
                        // Three arrows, rotated -10, 0 and 10 degrees around the shooter's up axis
                        for (int angle = -10; angle <= 10; angle+=10) {
                            // Each pass builds a new arrow from the same ammo stack, using the
                            // plain arrow item when the stack's item is not an ArrowItem.
                            ArrowItem arrowitem = (ArrowItem)(itemstack.m_41720_() instanceof ArrowItem ? itemstack.m_41720_() : Items.f_42412_);
                            AbstractArrow abstractarrow = arrowitem.m_6394_(pLevel, itemstack, player);
                            abstractarrow = customArrow(abstractarrow);
                            Vec3 upVector = player.m_20289_(1.0F);
                            Quaternion quaternion = new Quaternion(new Vector3f(upVector), angle, true);
                            Vec3 lookVec = player.m_20252_(1.0F);
                            Vector3f direction = new Vector3f(lookVec);
                            direction.m_122251_(quaternion);
                            // Speed is power times 3.0: a full draw gives 3.0, and a power of 0.5
                            // gives 1.5.
                            abstractarrow.m_6686_(direction.m_122239_(), direction.m_122260_(), direction.m_122269_(), power * 3.0F, 0);
                            if (power == 1.0F) {
                                abstractarrow.m_36762_(true);
                            }

                            int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, pStack);
                            if (powerLevel > 0) {
                                // Each level read into powerLevel adds 0.5 on top of a flat 0.5,
                                // so level 1 adds 1.0 and level 3 adds 2.0.
                                abstractarrow.m_36781_(abstractarrow.m_36789_() + (double) powerLevel * 0.5D + 0.5D);
                            }

                            int punchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44989_, pStack);
                            if (punchLevel > 0) {
                                abstractarrow.m_36735_(punchLevel);
                            }

                            int enchFlameLevel = EnchantmentHelper.m_44843_(Enchantments.f_44990_, pStack);
                            if (enchFlameLevel > 0) {
                                abstractarrow.m_20254_(100);
                            }

                            // m_41622_ runs once per arrow, so one shot applies it three times
                            // with amount 1.
                            pStack.m_41622_(1, player, (user) -> user.m_21190_(player.m_7655_()));
                            abstractarrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;

                            // Only plain Arrow instances get the two configured effects; other
                            // arrow types fly without them.
                            if (abstractarrow instanceof Arrow) {
                                ((Arrow)abstractarrow).m_36870_(new MobEffectInstance(MobEffects.f_19597_, Config.bowSlownessDuration.get(), Config.bowSlownessLevel.get()));
                                ((Arrow)abstractarrow).m_36870_(new MobEffectInstance(MobEffects.f_19613_, Config.bowWeaknessDuration.get(), Config.bowWeaknessLevel.get()));
                            }
                            pLevel.m_7967_(abstractarrow);
                        }
                    }

                    // Pitch is 1 / (r * 0.4 + 1.2) + power * 0.5 for r from 0 up to 1, which gives
                    // about 0.63 to 0.83, plus 0.5 at full draw.
                    pLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundRegister.TRIBOW_SHOOT.get(), SoundSource.PLAYERS, 1.0F, 1.0F / (pLevel.m_5822_().nextFloat() * 0.4F + 1.2F) + power * 0.5F);
                    // Ammo is taken once per shot, not once per arrow, and only when neither
                    // ammoFree nor the creative flag holds.
                    if (!ammoFree && !player.m_150110_().f_35937_) {
                        itemstack.m_41774_(1);
                        if (itemstack.m_41619_()) {
                            player.m_150109_().m_36057_(itemstack);
                        }
                    }

                    player.m_36246_(Stats.f_12982_.m_12902_(this));
                }
            }
        }
    }

    /**
     * Charge 15 gives exactly 1.0, which is the cap; charge 5 gives f = 1/3 and then (1/9 + 2/3) /
     * 3, about 0.26.
     */
    public static float getPowerForTime(int pCharge) {
        float f = (float)pCharge / 15.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        if (f > 1.0F) {
            f = 1.0F;
        }

        return f;
    }

    public int m_8105_(ItemStack pStack) {
        return 72000;
    }
}
