// Stand-in for Minecraft's server world.
package net.minecraft.world.server;

import java.util.Locale;

import net.minecraft.entity.Entity;
import net.minecraft.particles.IParticleData;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;

public class ServerWorld extends World implements IServerWorld {
    public ServerWorld() {
        super(false);
    }

    @Override
    public ServerWorld func_201672_e() {
        return this;
    }

    @Override
    public void func_242417_l(Entity entity) {
        func_217376_c(entity);
    }

    /**
     * Prints and returns count; Minecraft instead returns how many players were sent them.
     */
    public <T extends IParticleData> int func_195598_a(T particle, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
        print(String.format(Locale.ROOT, "particle %s x%d at %.1f %.1f %.1f", particle, count, x, y, z));
        return count;
    }
}
