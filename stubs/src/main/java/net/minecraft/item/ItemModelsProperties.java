// Stand-in for Minecraft's item model properties: getters registered per item and name.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.util.ResourceLocation;

public class ItemModelsProperties {
    private static final Map<Item, Map<ResourceLocation, IItemPropertyGetter>> PROPERTIES = new HashMap<>();

    public static void func_239418_a_(Item item, ResourceLocation name, IItemPropertyGetter getter) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, getter);
    }

    @Nullable
    public static IItemPropertyGetter func_239417_a_(Item item, ResourceLocation name) {
        // Looks only at per-item getters; Minecraft first checks its global ones, such as
        // cooldown.
        return PROPERTIES.getOrDefault(item, Map.of()).get(name);
    }
}
