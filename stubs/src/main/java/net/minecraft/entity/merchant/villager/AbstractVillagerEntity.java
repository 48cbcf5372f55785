// Stand-in for Minecraft's villager base: a creature a player can trade with.
package net.minecraft.entity.merchant.villager;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

public abstract class AbstractVillagerEntity extends CreatureEntity {
    protected AbstractVillagerEntity(EntityType<? extends AbstractVillagerEntity> type, World world) {
        super(type, world);
    }

    /** Opens trading while it lives. */
    @Override
    public ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        if (!func_70089_S()) {
            return ActionResultType.PASS;
        }
        field_70170_p.print(player + " trades with " + this);
        return ActionResultType.SUCCESS;
    }
}
