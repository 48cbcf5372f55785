// Stand-in for Forge's spawn egg: used on a block, it spawns its entity type there.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.SpawnReason;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<?>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<?>> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.type = type;
    }

    /** Spawns on the clicked spot when it is free, else on the block above it; creative players keep the egg. */
    @Override
    public ActionResultType func_195939_a(ItemUseContext context) {
        if (context.func_195991_k().field_72995_K) {
            return ActionResultType.SUCCESS;
        }
        BlockPos pos = context.func_195995_a();
        BlockPos spot = context.func_195991_k().func_180495_p(pos).isSolid() ? pos.func_177984_a() : pos;
        ItemStack stack = context.func_195996_i();
        type.get().func_220331_a((ServerWorld) context.func_195991_k(), stack, context.func_195999_j(), spot, SpawnReason.SPAWN_EGG, true, true);
        if (!context.func_195999_j().field_71075_bZ.field_75098_d) {
            stack.func_190918_g(1);
        }
        return ActionResultType.CONSUME;
    }
}
