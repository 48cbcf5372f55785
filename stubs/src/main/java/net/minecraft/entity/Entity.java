// Stand-in for Minecraft's entity: type, world, position and rotation, tags, synced flags, fire, liquids, NBT and ticking.
package net.minecraft.entity;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.scoreboard.Team;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public abstract class Entity {
    private static final DataParameter<Byte> FLAGS = EntityDataManager.func_187226_a(Entity.class, DataSerializers.field_187191_a);
    private static int nextId;

    private final EntityType<?> type;
    private int id;
    public World field_70170_p;
    protected final Random field_70146_Z = new Random();
    public int field_70173_aa;
    protected final EntityDataManager field_70180_af;
    private double x;
    private double y;
    private double z;
    public float field_70177_z;
    public float field_70125_A;
    private Vector3d motion = Vector3d.field_186680_a;
    public boolean field_70128_L;
    private final Set<String> tags = new LinkedHashSet<>();
    private int fire;

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        // Client-side entities get -1 here until an id is set; Minecraft gives every entity the
        // next value of one shared counter.
        this.id = world != null && world.field_72995_K ? -1 : nextId++;
        this.field_70170_p = world;
        this.field_70180_af = new EntityDataManager(this);
        this.field_70180_af.func_187214_a(FLAGS, (byte) 0);
        this.func_70088_a();
    }

    protected abstract void func_70088_a();

    protected abstract void func_70037_a(CompoundNBT nbt);

    protected abstract void func_213281_b(CompoundNBT nbt);

    public EntityType<?> func_200600_R() {
        return type;
    }

    public int func_145782_y() {
        return id;
    }

    public void func_145769_d(int id) {
        this.id = id;
    }

    public EntityDataManager func_184212_Q() {
        return field_70180_af;
    }

    public double func_226277_ct_() {
        return x;
    }

    public double func_226278_cu_() {
        return y;
    }

    public double func_226281_cx_() {
        return z;
    }

    public void func_70107_b(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void func_174828_a(BlockPos pos, float yaw, float pitch) {
        func_70107_b(pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D);
        this.field_70177_z = yaw;
        this.field_70125_A = pitch;
    }

    public double func_226282_d_(double factor) {
        return x + type.func_220333_h() * (2.0D * field_70146_Z.nextDouble() - 1.0D) * factor;
    }

    public double func_226279_cv_() {
        return y + type.func_220334_j() * field_70146_Z.nextDouble();
    }

    public double func_226287_g_(double factor) {
        return z + type.func_220333_h() * (2.0D * field_70146_Z.nextDouble() - 1.0D) * factor;
    }

    public double func_226285_f_(double factor) {
        return z + type.func_220333_h() * factor;
    }

    public BlockPos func_233580_cy_() {
        return new BlockPos(x, y, z);
    }

    public BlockPos func_226268_ag_() {
        return new BlockPos(x, y - 0.2D, z);
    }

    public AxisAlignedBB func_174813_aQ() {
        double half = type.func_220333_h() / 2.0D;
        return new AxisAlignedBB(x - half, y, z - half, x + half, y + type.func_220334_j(), z + half);
    }

    public float func_70032_d(Entity other) {
        return (float) Math.sqrt(func_70068_e(other));
    }

    public double func_70068_e(Entity other) {
        return func_70092_e(other.x, other.y, other.z);
    }

    public double func_70092_e(double ox, double oy, double oz) {
        return (x - ox) * (x - ox) + (y - oy) * (y - oy) + (z - oz) * (z - oz);
    }

    public Vector3d func_213322_ci() {
        return motion;
    }

    public void func_213317_d(Vector3d motion) {
        this.motion = motion;
    }

    public Set<String> func_184216_O() {
        return tags;
    }

    public boolean func_184211_a(String tag) {
        return tags.size() < 1024 && tags.add(tag);
    }

    public void func_70106_y() {
        this.field_70128_L = true;
    }

    public boolean func_70089_S() {
        return !field_70128_L;
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    public void func_174812_G() {
        func_70106_y();
    }

    public ActionResultType func_184230_a(PlayerEntity player, Hand hand) {
        return ActionResultType.PASS;
    }

    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
    }

    public SoundCategory func_184176_by() {
        return SoundCategory.NEUTRAL;
    }

    public void func_184185_a(SoundEvent sound, float volume, float pitch) {
        // Plays even for a silent entity; Minecraft's version skips silent ones.
        field_70170_p.func_184148_a(null, x, y, z, sound, func_184176_by(), volume, pitch);
    }

    public boolean func_70027_ad() {
        // Only the countdown counts here; Minecraft also honours fire immunity and, on a client,
        // the synced burning flag.
        return fire > 0;
    }

    public void func_70015_d(int seconds) {
        fire = Math.max(fire, seconds * 20);
    }

    public boolean func_203005_aq() {
        // Only the block at the entity's position counts; Minecraft tracks water through fluid
        // contact over the bounding box.
        return field_70170_p.func_180495_p(func_233580_cy_()).func_177230_c() == Blocks.field_150355_j;
    }

    public boolean func_180799_ab() {
        return field_70170_p.func_180495_p(func_233580_cy_()).func_177230_c() == Blocks.field_150353_l;
    }

    protected boolean func_70083_f(int flag) {
        return (field_70180_af.func_187225_a(FLAGS) & 1 << flag) != 0;
    }

    protected void func_70052_a(int flag, boolean set) {
        byte flags = field_70180_af.func_187225_a(FLAGS);
        field_70180_af.func_187227_b(FLAGS, (byte) (set ? flags | 1 << flag : flags & ~(1 << flag)));
    }

    public boolean func_82150_aj() {
        return func_70083_f(5);
    }

    public void func_82142_c(boolean invisible) {
        func_70052_a(5, invisible);
    }

    @Nullable
    public Team func_96124_cp() {
        // Always null, so func_184191_r is always false; Minecraft reads the team from the
        // scoreboard.
        return null;
    }

    public boolean func_184191_r(Entity other) {
        return func_96124_cp() != null && func_96124_cp() == other.func_96124_cp();
    }

    public Vector3d func_70676_i(float partialTicks) {
        // Partial ticks are ignored here; Minecraft blends with the previous tick's rotation.
        return rotationVector(field_70125_A, field_70177_z);
    }

    public Vector3d func_213286_i(float partialTicks) {
        return rotationVector(field_70125_A - 90.0F, field_70177_z);
    }

    private static Vector3d rotationVector(float pitch, float yaw) {
        float p = pitch * ((float) Math.PI / 180F);
        float w = -yaw * ((float) Math.PI / 180F);
        return new Vector3d(MathHelper.func_76126_a(w) * MathHelper.func_76134_b(p), -MathHelper.func_76126_a(p), MathHelper.func_76134_b(w) * MathHelper.func_76134_b(p));
    }

    /** Turns the eyes to face the point. */
    public void lookAt(double tx, double ty, double tz) {
        double dx = tx - x;
        double dz = tz - z;
        field_70177_z = (float) (MathHelper.func_181159_b(dz, dx) * (180D / Math.PI)) - 90.0F;
        field_70125_A = (float) -(MathHelper.func_181159_b(ty - (y + type.func_220334_j() * 0.85D), Math.sqrt(dx * dx + dz * dz)) * (180D / Math.PI));
    }

    public void func_70071_h_() {
        func_70030_z();
    }

    public void func_70030_z() {
        // No burn damage, water dousing, lava or portal handling here, all of which Minecraft's
        // base tick does.
        ++field_70173_aa;
        if (fire > 0) {
            --fire;
        }
    }

    /** Entity status sent from the server to its client copies. */
    public void func_70103_a(byte status) {
    }

    public CompoundNBT func_189511_e(CompoundNBT nbt) {
        // Writes the type id, X, Y, Z, Yaw, Fire as an int and comma-joined Tags; Minecraft's
        // method writes Pos, Motion and Rotation lists, a Tags list and no id.
        nbt.func_74778_a("id", String.valueOf(type));
        nbt.func_74780_a("X", x);
        nbt.func_74780_a("Y", y);
        nbt.func_74780_a("Z", z);
        nbt.func_74776_a("Yaw", field_70177_z);
        nbt.func_74768_a("Fire", fire);
        nbt.func_74778_a("Tags", String.join(",", tags));
        func_213281_b(nbt);
        return nbt;
    }

    public void func_70020_e(CompoundNBT nbt) {
        func_70107_b(nbt.func_74769_h("X"), nbt.func_74769_h("Y"), nbt.func_74769_h("Z"));
        field_70177_z = nbt.func_74760_g("Yaw");
        fire = nbt.func_74762_e("Fire");
        tags.clear();
        for (String tag : nbt.func_74779_i("Tags").split(",")) {
            if (!tag.isEmpty()) {
                tags.add(tag);
            }
        }
        func_70037_a(nbt);
    }

    /** What the network carries to this entity's client copy each tick. */
    public void copyFrom(Entity server) {
        func_70107_b(server.x, server.y, server.z);
        field_70177_z = server.field_70177_z;
        field_70125_A = server.field_70125_A;
        field_70180_af.copyFrom(server.field_70180_af);
    }

    @Override
    public String toString() {
        return type + " #" + id;
    }
}
