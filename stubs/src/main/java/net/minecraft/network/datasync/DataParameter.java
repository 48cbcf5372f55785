// Stand-in for Minecraft's synced data key.
package net.minecraft.network.datasync;

public class DataParameter<T> {
    private final int id;

    DataParameter(int id) {
        this.id = id;
    }

    public int func_187155_a() {
        return id;
    }
}
