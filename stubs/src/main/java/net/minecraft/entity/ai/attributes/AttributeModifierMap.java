// Stand-in for Minecraft's attribute map of an entity type and its builder.
package net.minecraft.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeModifierMap {
    private final Map<Attribute, Double> values;

    AttributeModifierMap(Map<Attribute, Double> values) {
        this.values = values;
    }

    /** A fresh instance of each attribute for one entity. */
    public Map<Attribute, ModifiableAttributeInstance> createInstances() {
        Map<Attribute, ModifiableAttributeInstance> instances = new LinkedHashMap<>();
        values.forEach((attribute, value) -> instances.put(attribute, new ModifiableAttributeInstance(value)));
        return instances;
    }

    public static class MutableAttribute {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public MutableAttribute func_233814_a_(Attribute attribute) {
            return func_233815_a_(attribute, attribute.func_111110_b());
        }

        public MutableAttribute func_233815_a_(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public AttributeModifierMap func_233813_a_() {
            // The builder stays editable after this; Minecraft's builder throws on any later
            // change.
            return new AttributeModifierMap(new LinkedHashMap<>(values));
        }
    }
}
