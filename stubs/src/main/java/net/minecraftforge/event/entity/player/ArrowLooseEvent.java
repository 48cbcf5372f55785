// Stand-in for Forge's event fired when a player releases a drawn bow; listeners may change the charge or cancel the shot.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ArrowLooseEvent extends LivingEvent {
    private final int charge;

    public ArrowLooseEvent(PlayerEntity player, ItemStack bow, int charge, boolean hasAmmo) {
        super(player);
        this.charge = charge;
    }

    public int getCharge() {
        return charge;
    }
}
