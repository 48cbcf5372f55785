// Stand-in for Minecraft's local difficulty.
package net.minecraft.world;

public class DifficultyInstance {
    private final float additional;

    public DifficultyInstance(float additional) {
        this.additional = additional;
    }

    public float func_180168_b() {
        return additional;
    }
}
