// Stand-in for Minecraft's client world: the server's blocks and copies of its entities, brought in line each tick as the network would, then ticked on the client side.
package net.minecraft.client.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class ClientWorld extends World {
    private final Map<Integer, Entity> copies = new HashMap<>();

    public ClientWorld() {
        super(true);
    }

    @Override
    public boolean func_217376_c(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) {
            return false;
        }
        copies.put(entity.func_145782_y(), entity);
        return true;
    }

    public Entity getCopy(Entity server) {
        return copies.get(server.func_145782_y());
    }

    public void tickFrom(World server) {
        copyBlocksFrom(server);
        copies.values().removeIf(copy -> server.func_73045_a(copy.func_145782_y()) == null);
        for (Entity e : server.getEntities()) {
            Entity copy = copies.get(e.func_145782_y());
            if (copy == null) {
                copy = e.func_200600_R().func_200721_a(this);
                copy.func_145769_d(e.func_145782_y());
                func_217376_c(copy);
            }
            copy.copyFrom(e);
        }
        for (int[] state : server.takeEntityStates()) {
            Entity copy = copies.get(state[0]);
            if (copy != null) {
                copy.func_70103_a((byte) state[1]);
            }
        }
        for (Entity copy : copies.values().toArray(new Entity[0])) {
            copy.func_70071_h_();
        }
    }
}
