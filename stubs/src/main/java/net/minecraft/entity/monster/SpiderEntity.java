// Stand-in for Minecraft's spider: only its spawn group data type, which the code names.
package net.minecraft.entity.monster;

import net.minecraft.entity.ILivingEntityData;

public final class SpiderEntity {
    private SpiderEntity() {
    }

    public static class GroupData implements ILivingEntityData {
    }
}
