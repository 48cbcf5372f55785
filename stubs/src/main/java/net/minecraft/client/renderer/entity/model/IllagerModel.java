// Stand-in for Minecraft's illager model: draws in the illager's current arm pose.
package net.minecraft.client.renderer.entity.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.monster.AbstractIllagerEntity;
import net.minecraft.util.ResourceLocation;

public class IllagerModel<T extends AbstractIllagerEntity> extends EntityModel<T> implements IHasArm {
    /**
     * All arguments are ignored; Minecraft builds the model's parts from them.
     */
    public IllagerModel(float modelSize, float yOffset, int textureWidth, int textureHeight) {
    }

    public void draw(T entity, ResourceLocation texture, MatrixStack matrixStack, IRenderTypeBuffer buffer) {
        buffer.draw("draw IllagerModel texture=" + texture + " pose=" + entity.func_193077_p(), matrixStack);
    }
}
