/*
 * Draws the sickle ambusher on the client with a 64 by 64 illager model, one fixed texture and a
 * held item layer for its weapon; with no render override it is drawn only by the inherited
 * illager rendering, with no illusion offsets.
 */
package net.pelnefen.tradersindisguise.client;

import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.client.renderer.entity.layers.HeldItemLayer;
import net.minecraft.client.renderer.entity.model.IllagerModel;
import net.minecraft.util.ResourceLocation;
import net.pelnefen.tradersindisguise.TradersInDisguise;
import net.pelnefen.tradersindisguise.entity.SickleAmbusher;

public class SickleAmbusherRenderer extends IllagerRenderer<SickleAmbusher> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(TradersInDisguise.MOD_ID, "textures/entity/sickle_ambusher.png");

    public SickleAmbusherRenderer(EntityRendererManager manager) {
        super(manager, new IllagerModel<>(0.0F, 0.0F, 64, 64), 0.5F);
        // The held item layer draws the sickle in its hand.
        this.func_177094_a(new HeldItemLayer<>(this));
    }

    /**
     * Originals and clones get the same texture, since the entity argument is never read.
     */
    @Override
    public ResourceLocation func_110775_a(SickleAmbusher entity) {
        return TEXTURE;
    }
}
