// Stand-in for Minecraft's illager: arm poses, the illager creature attribute, and the raid door goal.
package net.minecraft.entity.monster;

import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.goal.Goal;
import net.minecraft.world.World;

public abstract class AbstractIllagerEntity extends AbstractRaiderEntity {
    protected AbstractIllagerEntity(EntityType<? extends AbstractIllagerEntity> type, World world) {
        super(type, world);
    }

    @Override
    public CreatureAttribute func_70668_bt() {
        return CreatureAttribute.field_223225_d_;
    }

    public ArmPose func_193077_p() {
        return ArmPose.CROSSED;
    }

    public enum ArmPose {
        CROSSED, ATTACKING, SPELLCASTING, BOW_AND_ARROW, CROSSBOW_HOLD, CROSSBOW_CHARGE, CELEBRATING, NEUTRAL
    }

    /** Opens doors in a raider's way during a raid; the stand-in world has no door blocks, so it never starts. */
    public static class RaidOpenDoorGoal extends Goal {
        public RaidOpenDoorGoal(AbstractIllagerEntity illager, AbstractRaiderEntity raider) {
        }

        @Override
        public boolean func_75250_a() {
            return false;
        }
    }
}
