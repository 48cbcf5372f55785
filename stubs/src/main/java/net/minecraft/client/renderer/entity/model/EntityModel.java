// Stand-in for Minecraft's entity model: draws itself for an entity with a texture.
package net.minecraft.client.renderer.entity.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class EntityModel<T extends Entity> {
    public abstract void draw(T entity, ResourceLocation texture, MatrixStack matrixStack, IRenderTypeBuffer buffer);
}
