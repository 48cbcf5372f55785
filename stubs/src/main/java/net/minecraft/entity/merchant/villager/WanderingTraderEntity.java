// Stand-in for Minecraft's wandering trader.
package net.minecraft.entity.merchant.villager;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * Adds nothing, unlike Minecraft's trader.
 */
public class WanderingTraderEntity extends AbstractVillagerEntity {
    public WanderingTraderEntity(EntityType<? extends WanderingTraderEntity> type, World world) {
        super(type, world);
    }
}
