// Stand-in for Minecraft's item-on-block context: who used which hand on which block.
package net.minecraft.item;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemUseContext {
    private final PlayerEntity player;
    private final Hand hand;
    private final BlockPos pos;

    public ItemUseContext(PlayerEntity player, Hand hand, BlockPos pos) {
        this.player = player;
        this.hand = hand;
        this.pos = pos;
    }

    public World func_195991_k() {
        // The world comes from the player, so a context without a player fails; Minecraft's
        // context holds its own world.
        return player.field_70170_p;
    }

    public PlayerEntity func_195999_j() {
        return player;
    }

    public BlockPos func_195995_a() {
        return pos;
    }

    public ItemStack func_195996_i() {
        return player.func_184586_b(hand);
    }
}
