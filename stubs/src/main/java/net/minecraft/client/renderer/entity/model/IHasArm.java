// Stand-in for Minecraft's marker for models with arms that can hold items.
package net.minecraft.client.renderer.entity.model;

public interface IHasArm {
}
