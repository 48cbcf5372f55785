// Stand-in for Minecraft's world: flat ground (solid below y 4, air above), single blocks that can be set, its entities and ticking; sounds and particles are printed as lines.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityPredicate;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public abstract class World implements IWorld {
    public static final int GROUND = 4;

    public final boolean field_72995_K;
    private final Random rand = new Random();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<int[]> entityStates = new ArrayList<>();

    protected World(boolean client) {
        this.field_72995_K = client;
    }

    @Override
    public BlockState func_180495_p(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        return (pos.func_177956_o() >= 0 && pos.func_177956_o() < GROUND ? Blocks.field_150348_b : Blocks.field_150350_a).func_176223_P();
    }

    /**
     * Always stores the state and returns true; it skips the height limit and neighbour updates
     * that Minecraft's setBlockState applies.
     */
    public boolean func_175656_a(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    /** Takes the other world's blocks, as the network brings them to a client. */
    protected void copyBlocksFrom(World other) {
        blocks.clear();
        blocks.putAll(other.blocks);
    }

    public boolean func_175623_d(BlockPos pos) {
        return func_180495_p(pos).func_196958_f();
    }

    @Override
    public Random func_201674_k() {
        return rand;
    }

    /**
     * Ignores the position and returns an empty instance, where Minecraft works out local
     * difficulty from the time of day, the moon phase and how long the chunk has been lived in.
     */
    public DifficultyInstance func_175649_E(BlockPos pos) {
        return new DifficultyInstance();
    }

    /** Fires EntityJoinWorldEvent; unless it is cancelled, the entity joins. */
    public boolean func_217376_c(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) {
            return false;
        }
        entity.field_70170_p = this;
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities() {
        List<Entity> alive = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.field_70128_L) {
                alive.add(e);
            }
        }
        return alive;
    }

    @Nullable
    public Entity func_73045_a(int id) {
        for (Entity e : getEntities()) {
            if (e.func_145782_y() == id) {
                return e;
            }
        }
        return null;
    }

    public <T extends Entity> List<T> func_217357_a(Class<? extends T> clazz, AxisAlignedBB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : getEntities()) {
            if (clazz.isInstance(e) && e.func_174813_aQ().func_72326_a(box)) {
                found.add(clazz.cast(e));
            }
        }
        return found;
    }

    public <T extends LivingEntity> List<T> func_217374_a(Class<? extends T> clazz, EntityPredicate predicate, LivingEntity looker, AxisAlignedBB box) {
        List<T> found = new ArrayList<>();
        for (T e : func_217357_a(clazz, box)) {
            if (predicate.func_221015_a(looker, e)) {
                found.add(e);
            }
        }
        return found;
    }

    /** Sends an entity status to the client copies. */
    public void func_72960_a(Entity entity, byte status) {
        // Queued here until takeEntityStates drains it; Minecraft's server world sends the status
        // to clients at once.
        entityStates.add(new int[] {entity.func_145782_y(), status});
    }

    public List<int[]> takeEntityStates() {
        List<int[]> states = new ArrayList<>(entityStates);
        entityStates.clear();
        return states;
    }

    public void tick() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.field_70128_L) {
                e.func_70071_h_();
            }
        }
        entities.removeIf(e -> e.field_70128_L);
    }

    public void func_184133_a(@Nullable PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        func_184148_a(player, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, sound, category, volume, pitch);
    }

    /**
     * Only prints the sound and ignores the player, volume and pitch; Minecraft's server sends the
     * sound to nearby players other than the given one.
     */
    public void func_184148_a(@Nullable PlayerEntity player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        print(String.format(Locale.ROOT, "sound %s %s at %.1f %.1f %.1f", sound, category, x, y, z));
    }

    public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean distanceDelay) {
        if (field_72995_K) {
            func_184148_a(null, x, y, z, sound, category, volume, pitch);
        }
    }

    public void func_195594_a(IParticleData particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        if (field_72995_K) {
            print(String.format(Locale.ROOT, "particle %s at %.1f %.1f %.1f (%.2f %.2f %.2f)", particle, x, y, z, xSpeed, ySpeed, zSpeed));
        }
    }

    public void print(String line) {
        System.out.println(field_72995_K ? "[client] " + line : line);
    }
}
