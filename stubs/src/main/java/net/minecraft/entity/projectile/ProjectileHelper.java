// Stand-in for Minecraft's projectile helper.
package net.minecraft.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ArrowItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.Hand;

public class ProjectileHelper {
    public static Hand getWeaponHoldingHand(LivingEntity living, Predicate<Item> isWeapon) {
        return isWeapon.test(living.func_184614_ca().func_77973_b()) ? Hand.MAIN_HAND : Hand.OFF_HAND;
    }

    public static AbstractArrowEntity func_221272_a(LivingEntity shooter, ItemStack arrowStack, float distanceFactor) {
        ArrowItem item = (ArrowItem) (arrowStack.func_77973_b() instanceof ArrowItem ? arrowStack.func_77973_b() : Items.field_151032_g);
        // Unlike Minecraft, a tipped arrow stack's potion effects are not copied onto the arrow.
        AbstractArrowEntity arrow = item.func_200887_a(shooter.field_70170_p, arrowStack, shooter);
        arrow.func_190547_a(shooter, distanceFactor);
        return arrow;
    }
}
