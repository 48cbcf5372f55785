// Stand-in for Minecraft's player inventory: 36 slots, the selected one is the main hand.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;

public class PlayerInventory {
    public final List<ItemStack> field_70462_a = new ArrayList<>(Collections.nCopies(36, ItemStack.field_190927_a));
    public int field_70461_c;

    public PlayerInventory(PlayerEntity player) {
    }

    public ItemStack func_70448_g() {
        // Minecraft gives empty outside hotbar slots 0 to 8.
        return field_70462_a.get(field_70461_c);
    }

    /**
     * Minecraft first merges into matching stacks; this stub never merges.
     */
    public boolean func_70441_a(ItemStack stack) {
        int slot = field_70462_a.indexOf(ItemStack.field_190927_a);
        for (int i = 0; i < field_70462_a.size() && slot < 0; i++) {
            if (field_70462_a.get(i).func_190926_b()) {
                slot = i;
            }
        }
        if (slot < 0) {
            return false;
        }
        field_70462_a.set(slot, stack);
        return true;
    }

    public void func_184437_d(ItemStack stack) {
        for (int i = 0; i < field_70462_a.size(); i++) {
            if (field_70462_a.get(i) == stack) {
                field_70462_a.set(i, ItemStack.field_190927_a);
            }
        }
    }
}
