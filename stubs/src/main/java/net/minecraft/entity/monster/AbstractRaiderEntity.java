// Stand-in for Minecraft's raider: its raid, celebration flag, and the goal that takes a target from raiders nearby.
package net.minecraft.entity.monster;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.goal.Goal;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraft.world.raid.Raid;

public abstract class AbstractRaiderEntity extends MonsterEntity {
    private static final DataParameter<Boolean> CELEBRATING = EntityDataManager.func_187226_a(AbstractRaiderEntity.class, DataSerializers.field_187198_h);
    private Raid raid;

    protected AbstractRaiderEntity(EntityType<? extends AbstractRaiderEntity> type, World world) {
        super(type, world);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(CELEBRATING, false);
    }

    public abstract void func_213660_a(int wave, boolean applyEnchant);

    public abstract SoundEvent func_213654_dW();

    public boolean func_213656_en() {
        return field_70180_af.func_187225_a(CELEBRATING);
    }

    @Nullable
    public Raid func_213663_ek() {
        return raid;
    }

    public void func_213640_a(@Nullable Raid raid) {
        this.raid = raid;
    }

    /** A raider in a raid with no target takes the target of a raider of its raid within the radius. */
    public static class FindTargetGoal extends Goal {
        private final AbstractRaiderEntity raider;
        private final float radius;
        private LivingEntity found;

        public FindTargetGoal(AbstractRaiderEntity raider, float radius) {
            this.raider = raider;
            this.radius = radius;
            this.func_220684_a(EnumSet.of(Goal.Flag.MOVE));
        }

        /**
         * Minecraft's goal works the other way round and outside raids: a raider with a target
         * passes it to raiders nearby.
         */
        @Override
        public boolean func_75250_a() {
            found = null;
            if (raider.func_213663_ek() == null || raider.func_70638_az() != null) {
                return false;
            }
            for (AbstractRaiderEntity other : raider.field_70170_p.func_217357_a(AbstractRaiderEntity.class, raider.func_174813_aQ().func_186662_g(radius))) {
                if (other.func_213663_ek() == raider.func_213663_ek() && other.func_70638_az() != null) {
                    found = other.func_70638_az();
                    return true;
                }
            }
            return false;
        }

        @Override
        public void func_75249_e() {
            raider.func_70624_b(found);
        }
    }
}
