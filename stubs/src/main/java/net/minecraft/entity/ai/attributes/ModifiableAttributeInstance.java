// Stand-in for Minecraft's attribute instance: a base value and its modifiers.
package net.minecraft.entity.ai.attributes;

import java.util.ArrayList;
import java.util.List;

public class ModifiableAttributeInstance {
    private double baseValue;
    private final List<AttributeModifier> modifiers = new ArrayList<>();

    public ModifiableAttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double func_111126_e() {
        double value = baseValue;
        for (AttributeModifier m : modifiers) {
            if (m.operation == AttributeModifier.Operation.ADDITION) {
                value += m.amount;
            }
        }
        double total = value;
        for (AttributeModifier m : modifiers) {
            if (m.operation == AttributeModifier.Operation.MULTIPLY_BASE) {
                total += value * m.amount;
            }
        }
        for (AttributeModifier m : modifiers) {
            if (m.operation == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                total *= 1.0D + m.amount;
            }
        }
        // Returned unclamped; Minecraft clamps the total to the attribute's range.
        return total;
    }

    public void func_111128_a(double value) {
        this.baseValue = value;
    }

    public void func_233769_c_(AttributeModifier modifier) {
        // Duplicates are allowed here; Minecraft throws on a second modifier with the same id.
        modifiers.add(modifier);
    }
}
