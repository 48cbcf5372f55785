// Stand-in for Minecraft's entity render manager: one renderer per entity type, made from the registered factory.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

public class EntityRendererManager {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> func_78713_a(T entity) {
        // Renderers are made lazily here; Minecraft's manager builds them all when it is
        // constructed.
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.func_200600_R(),
                type -> RenderingRegistry.getFactory(type).createRenderFor(this));
    }

    public List<String> renderEntity(Entity entity, float partialTicks) {
        MatrixStack matrixStack = new MatrixStack();
        matrixStack.func_227861_a_(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
        IRenderTypeBuffer.Recorder buffer = new IRenderTypeBuffer.Recorder();
        func_78713_a(entity).func_225623_a_(entity, entity.field_70177_z, partialTicks, matrixStack, buffer, 0xF000F0);
        return buffer.lines;
    }
}
