// Stand-in for Minecraft's statistic type: one statistic per value.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T> {
    private final String name;
    private final Map<T, Stat<T>> stats = new HashMap<>();

    StatType(String name) {
        this.name = name;
    }

    public Stat<T> func_199076_b(T value) {
        return stats.computeIfAbsent(value, v -> new Stat<>(name + ":" + v));
    }
}
