// Stand-in for Minecraft's simple particle type.
package net.minecraft.particles;

public class BasicParticleType implements IParticleData {
    private final String name;

    BasicParticleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
