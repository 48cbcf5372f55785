package net.pelnefen.tradersindisguise.entity;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityRegister {
   /**
    * The RegistryObjects below resolve only after ENTITIES is attached to the mod event bus and
    * registration has run. Both ambushers are monsters of illager size.
    */
   public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITIES, "tradersindisguise");

   public static final RegistryObject<EntityType<SickleAmbusher>> SICKLE_AMBUSHER = ENTITIES.register("sickle_ambusher",
           () -> EntityType.Builder.<SickleAmbusher>func_220322_a(SickleAmbusher::new, EntityClassification.MONSTER).func_220321_a(0.6F, 1.95F)
                   .func_206830_a("sickle_ambusher"));

   public static final RegistryObject<EntityType<BowAmbusher>> BOW_AMBUSHER = ENTITIES.register("bow_ambusher",
           () -> EntityType.Builder.<BowAmbusher>func_220322_a(BowAmbusher::new, EntityClassification.MONSTER).func_220321_a(0.6F, 1.95F)
                   .func_206830_a("bow_ambusher"));
}
