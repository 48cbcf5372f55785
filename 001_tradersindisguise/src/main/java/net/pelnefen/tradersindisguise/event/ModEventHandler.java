/*
 * Registers attribute sets for the two ambusher entity types when the mod bus fires
 * EntityAttributeCreationEvent, without which those types could not be spawned with attributes.
 */
package net.pelnefen.tradersindisguise.event;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.pelnefen.tradersindisguise.entity.AbstractAmbusher;
import net.pelnefen.tradersindisguise.entity.EntityRegister;

@Mod.EventBusSubscriber(modid = "tradersindisguise", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventHandler {
   @SubscribeEvent
   public static void attributeRegister(EntityAttributeCreationEvent event) {
      // Each type gets its own fresh createAttributes() result, so both start with identical
      // values that can later be changed independently.
      event.put(EntityRegister.SICKLE_AMBUSHER.get(), AbstractAmbusher.createAttributes().func_233813_a_());
      event.put(EntityRegister.BOW_AMBUSHER.get(), AbstractAmbusher.createAttributes().func_233813_a_());
   }
}
