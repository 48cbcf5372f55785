// Stand-in for Minecraft's data serializer: a marker for a synced value's type.
package net.minecraft.network.datasync;

public interface IDataSerializer<T> {
}
