// Stand-in for Minecraft's particle types: only those the code names.
package net.minecraft.particles;

public class ParticleTypes {
    public static final BasicParticleType field_197625_r = new BasicParticleType("entity_effect");
    public static final BasicParticleType field_197598_I = new BasicParticleType("poof");
    public static final BasicParticleType field_197613_f = new BasicParticleType("cloud");
}
