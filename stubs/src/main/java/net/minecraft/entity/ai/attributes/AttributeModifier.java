// Stand-in for Minecraft's attribute modifier.
package net.minecraft.entity.ai.attributes;

public class AttributeModifier {
    final String name;
    final double amount;
    final Operation operation;

    /**
     * Takes no UUID; Minecraft's modifiers carry one.
     */
    public AttributeModifier(String name, double amount, Operation operation) {
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL
    }
}
