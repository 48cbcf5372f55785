package net.pelnefen.tradersindisguise.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.client.renderer.entity.layers.HeldItemLayer;
import net.minecraft.client.renderer.entity.model.IllagerModel;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.pelnefen.tradersindisguise.TradersInDisguise;
import net.pelnefen.tradersindisguise.entity.BowAmbusher;

public class BowAmbusherRenderer extends IllagerRenderer<BowAmbusher> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(TradersInDisguise.MOD_ID, "textures/entity/bow_ambusher.png");

    public BowAmbusherRenderer(EntityRendererManager manager) {
        super(manager, new IllagerModel<>(0.0F, 0.0F, 64, 64), 0.5F);
        // The held item layer draws the tribow in its hand.
        this.func_177094_a(new HeldItemLayer<>(this));
    }

    @Override
    public ResourceLocation func_110775_a(BowAmbusher entity) {
        return TEXTURE;
    }

    @Override
    public void func_225623_a_(BowAmbusher entity, float yaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        if (entity.func_82150_aj()) {
            // After the mirror spell it is invisible and is drawn once at each illusion offset,
            // not at its own spot. The offsets move as getIllusionOffsets blends them.
            for (Vector3d offset : entity.getIllusionOffsets(partialTicks)) {
                matrixStack.func_227860_a_();
                matrixStack.func_227861_a_(offset.field_72450_a, offset.field_72448_b, offset.field_72449_c);
                super.func_225623_a_(entity, yaw, partialTicks, matrixStack, buffer, packedLight);
                matrixStack.func_227865_b_();
            }
        } else {
            super.func_225623_a_(entity, yaw, partialTicks, matrixStack, buffer, packedLight);
        }
    }

    /**
     * The body counts as visible even while invisible, so the illusions above are drawn.
     */
    @Override
    protected boolean func_225622_a_(BowAmbusher entity) {
        return true;
    }
}
