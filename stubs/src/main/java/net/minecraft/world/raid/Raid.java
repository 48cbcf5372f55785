// Stand-in for Minecraft's raid: the wave members (Forge lets mods add them with WaveMember.create) and a wave that spawns each member's count for that wave.
package net.minecraft.world.raid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.monster.AbstractRaiderEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

public class Raid {
    private final ServerWorld world;
    private final BlockPos center;

    public Raid(ServerWorld world, BlockPos center) {
        this.world = world;
        this.center = center;
    }

    /** Spawns the raiders of wave number wave (counted from 1, as Minecraft's waves are) and returns them. */
    public List<AbstractRaiderEntity> spawnWave(int wave) {
        List<AbstractRaiderEntity> raiders = new ArrayList<>();
        for (WaveMember member : WaveMember.values()) {
            int count = wave < member.waveCounts.length ? member.waveCounts[wave] : 0;
            for (int i = 0; i < count; i++) {
                AbstractRaiderEntity raider = member.type.func_200721_a(world);
                raider.func_213640_a(this);
                raider.func_174828_a(center, 0.0F, 0.0F);
                raider.func_213386_a(world, world.func_175649_E(center), SpawnReason.EVENT, null, null);
                raider.func_213660_a(wave, false);
                world.func_242417_l(raider);
                raiders.add(raider);
            }
        }
        return raiders;
    }

    public static final class WaveMember {
        private static final Map<String, WaveMember> VALUES = new LinkedHashMap<>();

        private final EntityType<? extends AbstractRaiderEntity> type;
        private final int[] waveCounts;

        private WaveMember(EntityType<? extends AbstractRaiderEntity> type, int[] waveCounts) {
            this.type = type;
            this.waveCounts = waveCounts;
        }

        /** Adds a member; as with an enum constant, a name stands once, so the same name again replaces it. */
        public static WaveMember create(String name, EntityType<? extends AbstractRaiderEntity> type, int[] waveCounts) {
            WaveMember member = new WaveMember(type, waveCounts);
            VALUES.put(name, member);
            return member;
        }

        public static WaveMember[] values() {
            return VALUES.values().toArray(new WaveMember[0]);
        }
    }
}
