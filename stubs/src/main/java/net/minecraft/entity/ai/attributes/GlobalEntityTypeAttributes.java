// Stand-in for Minecraft's table of attributes per entity type: vanilla types here, modded ones put by EntityAttributeCreationEvent.
package net.minecraft.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.VexEntity;
import net.minecraft.entity.passive.IronGolemEntity;

public class GlobalEntityTypeAttributes {
    private static final Map<EntityType<?>, AttributeModifierMap> ATTRIBUTES = new HashMap<>();

    static {
        put(EntityType.field_200755_au, VexEntity.func_234321_m_().func_233813_a_());
        put(EntityType.field_200757_aw, IronGolemEntity.func_234200_m_().func_233813_a_());
        put(EntityType.field_200729_aH, LivingEntity.func_233639_cI_().func_233815_a_(Attributes.field_233823_f_, 1.0D).func_233813_a_());
        // Villagers and traders get no follow range here; in Minecraft both are built on the mob
        // attribute set.
        put(EntityType.field_200756_av, LivingEntity.func_233639_cI_().func_233813_a_());
        put(EntityType.field_220351_aK, LivingEntity.func_233639_cI_().func_233813_a_());
    }

    public static AttributeModifierMap func_233835_a_(EntityType<?> type) {
        return ATTRIBUTES.get(type);
    }

    public static void put(EntityType<?> type, AttributeModifierMap map) {
        ATTRIBUTES.put(type, map);
    }
}
