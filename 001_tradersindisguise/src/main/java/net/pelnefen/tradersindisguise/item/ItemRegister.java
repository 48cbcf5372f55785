/*
 * Queues the mod's items in a DeferredRegister under the tradersindisguise namespace: the sickle,
 * the tribow and a spawn egg for each ambusher type. Each supplier runs only when the register
 * fires, so the get() calls elsewhere resolve only after that.
 */
package net.pelnefen.tradersindisguise.item;

import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.pelnefen.tradersindisguise.entity.EntityRegister;

public class ItemRegister {
   public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tradersindisguise");

   public static final RegistryObject<Item> SICKLE_ITEM = ITEMS.register("sickle",
           () -> new Sickle(4, -2F, new Item.Properties().setNoRepair().func_200916_a(ItemGroup.field_78037_j)));

   public static final RegistryObject<Item> TRIBOW_ITEM = ITEMS.register("tribow", () -> new Tribow(new Item.Properties().func_200918_c(64).func_200916_a(ItemGroup.field_78037_j)));

   public static final RegistryObject<Item> SICKLE_AMBUSHER_SPAWN_EGG = ITEMS.register("sickle_ambusher_spawn_egg",
           () -> new ForgeSpawnEggItem(EntityRegister.SICKLE_AMBUSHER, 0x930000, 0xFFD700,
                   new Item.Properties().func_200916_a(ItemGroup.field_78026_f)));

   public static final RegistryObject<Item> BOW_AMBUSHER_SPAWN_EGG = ITEMS.register("bow_ambusher_spawn_egg",
           () -> new ForgeSpawnEggItem(EntityRegister.BOW_AMBUSHER, 0x930000, 0xFFD700,
                   new Item.Properties().func_200916_a(ItemGroup.field_78026_f)));
}
