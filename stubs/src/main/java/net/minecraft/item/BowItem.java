// Stand-in for Minecraft's bow: drawn while the player has ammo or is creative; Forge's customArrow hook.
package net.minecraft.item;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

/**
 * Releasing this bow fires nothing, unlike Minecraft's bow, which shoots an arrow when use stops.
 */
public class BowItem extends Item {
    public BowItem(Item.Properties properties) {
        super(properties);
    }

    public static float func_185059_b(int charge) {
        float f = charge / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        return 72000;
    }

    @Override
    public ActionResultType func_77659_a(World world, PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (!player.field_71075_bZ.field_75098_d && player.func_213356_f(stack).func_190926_b()) {
            return ActionResultType.FAIL;
        }
        player.func_184598_c(hand);
        return ActionResultType.CONSUME;
    }

    public AbstractArrowEntity customArrow(AbstractArrowEntity arrow) {
        return arrow;
    }
}
