// Stand-in for Minecraft's statistic.
package net.minecraft.stats;

public class Stat<T> {
    private final String name;

    Stat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
