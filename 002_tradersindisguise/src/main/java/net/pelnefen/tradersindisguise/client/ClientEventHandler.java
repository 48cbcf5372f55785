/*
 * Registers renderers for the sickle and bow ambusher entity types, on the client only, when the
 * mod event bus asks for entity renderers.
 */
package net.pelnefen.tradersindisguise.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.pelnefen.tradersindisguise.entity.EntityRegister;

@Mod.EventBusSubscriber(modid = "tradersindisguise", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEventHandler {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event){
        // Each renderer constructor is passed as a factory, so the game builds the renderer itself
        // later.
        event.registerEntityRenderer(EntityRegister.SICKLE_AMBUSHER.get(), SickleAmbusherRenderer::new);
        event.registerEntityRenderer(EntityRegister.BOW_AMBUSHER.get(), BowAmbusherRenderer::new);
    }
}
