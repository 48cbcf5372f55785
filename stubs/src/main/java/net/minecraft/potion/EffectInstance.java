// Stand-in for Minecraft's effect instance: an effect with a duration in ticks and an amplifier.
package net.minecraft.potion;

public class EffectInstance {
    private final Effect effect;
    private int duration;
    private int amplifier;

    public EffectInstance(Effect effect, int duration) {
        this(effect, duration, 0);
    }

    public EffectInstance(Effect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public EffectInstance(EffectInstance other) {
        this(other.effect, other.duration, other.amplifier);
    }

    public Effect func_188419_a() {
        return effect;
    }

    public int func_76458_c() {
        return amplifier;
    }

    /** A stronger effect, or an equal one that lasts longer, takes over. */
    public boolean func_199308_a(EffectInstance other) {
        if (other.amplifier > amplifier || other.amplifier == amplifier && other.duration > duration) {
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        return false;
    }

    /** Counts one tick down; false once it has run out. */
    public boolean tick() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect + " x" + (amplifier + 1) + " " + duration + "t";
    }
}
