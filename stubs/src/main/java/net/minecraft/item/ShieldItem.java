// Stand-in for Minecraft's shield: raised by using it, unless it is cooling down.
package net.minecraft.item;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

public class ShieldItem extends Item {
    public ShieldItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        return 72000;
    }

    @Override
    public ActionResultType func_77659_a(World world, PlayerEntity player, Hand hand) {
        // Checks the cooldown itself; Minecraft's shield does not, leaving that to the game's
        // item-use handling.
        if (player.func_184811_cZ().func_185141_a(this)) {
            return ActionResultType.FAIL;
        }
        player.func_184598_c(hand);
        return ActionResultType.CONSUME;
    }
}
