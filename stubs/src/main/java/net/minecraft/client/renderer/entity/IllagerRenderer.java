// Stand-in for Minecraft's illager renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.model.IllagerModel;
import net.minecraft.entity.monster.AbstractIllagerEntity;

public abstract class IllagerRenderer<T extends AbstractIllagerEntity> extends MobRenderer<T, IllagerModel<T>> {
    protected IllagerRenderer(EntityRendererManager manager, IllagerModel<T> model, float shadowSize) {
        // No head layer is added, unlike Minecraft's.
        super(manager, model, shadowSize);
    }
}
