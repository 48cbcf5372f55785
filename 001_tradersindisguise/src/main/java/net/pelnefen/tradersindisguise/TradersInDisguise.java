/*
 * Entry point of the mod. The constructor attaches the item, entity and sound registers and the
 * common config to the mod event bus, adds a setup listener and subscribes the instance to the
 * game bus. A nested client-only subscriber handles client setup. It queues the tribow's "pulling"
 * and "pull" model properties onto the main thread, then binds a renderer to each of the two
 * ambusher entity types.
 */
package net.pelnefen.tradersindisguise;

import net.minecraft.item.ItemModelsProperties;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.pelnefen.tradersindisguise.client.BowAmbusherRenderer;
import net.pelnefen.tradersindisguise.client.SickleAmbusherRenderer;
import net.pelnefen.tradersindisguise.entity.EntityRegister;
import net.pelnefen.tradersindisguise.item.ItemRegister;
import net.pelnefen.tradersindisguise.sounds.SoundRegister;

@Mod(TradersInDisguise.MOD_ID)
public class TradersInDisguise {

    public static final String MOD_ID = "tradersindisguise";

    public TradersInDisguise() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // The registers are attached in the constructor so they are on the mod bus before Forge
        // fires its registry events. Attaching them later would miss those events.
        ItemRegister.ITEMS.register(modEventBus);
        EntityRegister.ENTITIES.register(modEventBus);
        SoundRegister.register(modEventBus);
        // A COMMON config is loaded on both client and server. The given name fixes the file name
        // on disk.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC, "tradersindisguise-common.toml");

        modEventBus.addListener(this::commonSetup);

        // Registers the instance on the game bus. Forge scans it for @SubscribeEvent instance
        // methods.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SuppressWarnings("EmptyMethod")
    private void commonSetup(final FMLCommonSetupEvent event) {

    }

    /**
     * value = Dist.CLIENT keeps this class from being loaded on a dedicated server, where the
     * renderer and model classes it references are absent.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // enqueueWork defers the model property registration to the main thread, after the
            // parallel setup phase. The "pulling" property is 1.0 only when living is non-null,
            // func_184587_cr is true and func_184607_cu returns this very stack instance (compared
            // with ==); otherwise it is 0.0.
            event.enqueueWork(() -> {
                // Tribow
                ItemModelsProperties.func_239418_a_(ItemRegister.TRIBOW_ITEM.get(), new ResourceLocation(MOD_ID, "pulling"),
                        (stack, level, living) -> living != null && living.func_184587_cr()
                                && living.func_184607_cu() == stack ? 1.0F : 0.0F);
                ItemModelsProperties.func_239418_a_(ItemRegister.TRIBOW_ITEM.get(), new ResourceLocation(MOD_ID, "pull"),
                        (stack, level, living) -> {
                            if (living == null) {
                                return 0.0F;
                            } else {
                                // Divides the difference of the two counts by 15 with no clamp.
                                // For example, 100 and 92 give 8/15 ≈ 0.53, and a difference of 15
                                // gives 1.0. Any other stack reads 0.0.
                                return living.func_184607_cu() != stack ? 0.0F
                                        : (float) (stack.func_77988_m() - living.func_184605_cv()) / 15.0F;
                            }
                        });
            });
            // Entities
            RenderingRegistry.registerEntityRenderingHandler(EntityRegister.SICKLE_AMBUSHER.get(), SickleAmbusherRenderer::new);
            // Both renderer registrations run directly in the event handler, outside the queued
            // work above.
            RenderingRegistry.registerEntityRenderingHandler(EntityRegister.BOW_AMBUSHER.get(), BowAmbusherRenderer::new);
        }
    }
}
