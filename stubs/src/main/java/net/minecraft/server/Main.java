// Stand-in for the game's start: an example host that loads the mod as Forge does, loads a world and plays it from console commands.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.block.Blocks;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.entity.projectile.ArrowEntity;
import net.minecraft.item.IItemPropertyGetter;
import net.minecraft.item.Item;
import net.minecraft.item.ItemModelsProperties;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.raid.Raid;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    private static final String HELP = String.join("\n",
            "summon <entity> <x> <y> <z> | give <item> [count] [enchantment=level ...] | trade <id> | attack <id> | shield",
            "draw <ticks> | use <x> <y> <z> | setblock <x> <y> <z> <water|lava|stone|air> | fall <id> <blocks> | tick [n]",
            "raid <wave> | save <id> | load <id> | list | render <id> (--client) | help | quit");

    public final ServerWorld world = new ServerWorld();
    public final ClientWorld clientWorld;
    public final PlayerEntity player;
    private final EntityRendererManager renderers = new EntityRendererManager();

    public Main(Path gameDir, boolean client) {
        ModLoader.load(gameDir, client ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        this.clientWorld = client ? new ClientWorld() : null;
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
        world.print("world loaded");
        player = EntityType.field_200729_aH.func_200721_a(world);
        player.func_70107_b(0.5D, World.GROUND, 0.5D);
        world.func_217376_c(player);
        world.print("player " + player);
        tick(1);
    }

    /**
     * Unlike the dedicated server's option parser, only --dir and --client are read here. The
     * argument after --dir names the game folder, which defaults to the working folder. Commands
     * then come one per line from standard input until the input ends or a line reads quit.
     */
    public static void main(String[] args) throws IOException {
        List<String> options = Arrays.asList(args);
        int dir = options.indexOf("--dir");
        Main host = new Main(Paths.get(dir >= 0 ? args[dir + 1] : "."), options.contains("--client"));
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            host.run(line);
        }
    }

    /** Runs one command; an unknown command, item or entity prints a one-line error. */
    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                case "summon": summon(a); break;
                case "give": give(a); break;
                case "trade": player.func_190775_a(entity(a[1]), Hand.MAIN_HAND); break;
                case "attack": player.func_71059_n(entity(a[1])); break;
                case "shield": raiseShield(); break;
                case "draw": draw(Integer.parseInt(a[1])); break;
                case "use": use(pos(a, 1)); break;
                case "setblock": setBlock(pos(a, 1), a[4]); break;
                case "fall": ((LivingEntity) entity(a[1])).func_225503_b_(Float.parseFloat(a[2]), 1.0F); break;
                case "tick": tick(a.length > 1 ? Integer.parseInt(a[1]) : 1); break;
                case "raid": raid(Integer.parseInt(a[1])); break;
                case "save": world.print(entity(a[1]).func_189511_e(new CompoundNBT()).toString()); break;
                case "load": load(entity(a[1])); break;
                case "list": list(); break;
                case "render": render(entity(a[1])); break;
                case "help": case "": System.out.println(HELP); break;
                default: throw new IllegalArgumentException("unknown command " + a[0]);
            }
        } catch (RuntimeException e) {
            System.out.println("error: " + (e.getMessage() == null ? e : e.getMessage()));
        }
    }

    public void tick(int times) {
        for (int i = 0; i < times; i++) {
            world.tick();
            if (clientWorld != null) {
                clientWorld.tickFrom(world);
            }
        }
    }

    private void summon(String[] a) {
        EntityType<?> type = ForgeRegistries.ENTITIES.getValue(new ResourceLocation(a[1]));
        if (type == null) {
            throw new IllegalArgumentException("unknown entity " + a[1]);
        }
        Entity entity = type.func_200721_a(world);
        entity.func_70107_b(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
        if (entity instanceof MobEntity) {
            ((MobEntity) entity).func_213386_a(world, world.func_175649_E(entity.func_233580_cy_()), SpawnReason.COMMAND, null, null);
        }
        if (world.func_217376_c(entity)) {
            world.print("summoned " + entity + describeTags(entity));
        }
    }

    private void give(String[] a) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(a[1]));
        if (item == null || item == Items.field_190931_a) {
            throw new IllegalArgumentException("unknown item " + a[1]);
        }
        int next = 2;
        int count = a.length > 2 && a[2].matches("\\d+") ? Integer.parseInt(a[next++]) : 1;
        ItemStack stack = new ItemStack(item, count);
        for (String arg : Arrays.copyOfRange(a, next, a.length)) {
            String[] kv = arg.split("=");
            Enchantment enchantment = Enchantments.ALL.stream().filter(e -> e.toString().equals(kv[0])).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("unknown enchantment " + kv[0]));
            stack.func_77966_a(enchantment, kv.length > 1 ? Integer.parseInt(kv[1]) : 1);
        }
        if (item == Items.field_151032_g) {
            player.field_71071_by.func_70441_a(stack);
        } else {
            player.func_184611_a(Hand.MAIN_HAND, stack);
        }
        world.print("gave " + stack);
        for (ITextComponent text : stack.func_82840_a(player, ITooltipFlag.TooltipFlags.NORMAL)) {
            world.print("  " + text);
        }
    }

    private void raiseShield() {
        player.func_184611_a(Hand.OFF_HAND, new ItemStack(Items.field_185159_cQ));
        world.print("shield " + Items.field_185159_cQ.func_77659_a(world, player, Hand.OFF_HAND));
    }

    /** Draws the held item for the ticks (printing the tribow's model properties on a client), then lets go. */
    private void draw(int ticks) {
        ItemStack stack = player.func_184614_ca();
        world.print("draw " + stack.func_77973_b().func_77659_a(world, player, Hand.MAIN_HAND));
        for (int i = 0; i < ticks && player.func_184587_cr(); i++) {
            tick(1);
            if (clientWorld != null) {
                IItemPropertyGetter pulling = ItemModelsProperties.func_239417_a_(stack.func_77973_b(), new ResourceLocation("tradersindisguise", "pulling"));
                IItemPropertyGetter pull = ItemModelsProperties.func_239417_a_(stack.func_77973_b(), new ResourceLocation("tradersindisguise", "pull"));
                if (pulling != null && pull != null) {
                    world.print(String.format(Locale.ROOT, "[client] pulling %.1f pull %.2f", pulling.call(stack, clientWorld, player), pull.call(stack, clientWorld, player)));
                }
            }
        }
        player.func_184597_cx();
    }

    private void use(BlockPos pos) {
        world.print("use " + player.func_184614_ca().func_77973_b().func_195939_a(new ItemUseContext(player, Hand.MAIN_HAND, pos)));
    }

    private void setBlock(BlockPos pos, String name) {
        switch (name) {
            case "water": world.func_175656_a(pos, Blocks.field_150355_j.func_176223_P()); break;
            case "lava": world.func_175656_a(pos, Blocks.field_150353_l.func_176223_P()); break;
            case "stone": world.func_175656_a(pos, Blocks.field_150348_b.func_176223_P()); break;
            case "air": world.func_175656_a(pos, Blocks.field_150350_a.func_176223_P()); break;
            default: throw new IllegalArgumentException("unknown block " + name);
        }
        world.print("set " + pos + " to " + name);
    }

    private void raid(int wave) {
        for (Entity raider : new Raid(world, player.func_233580_cy_()).spawnWave(wave)) {
            world.print("raider " + raider);
        }
    }

    /** Saves the entity and loads the NBT into a fresh one of its type that takes its place. */
    private void load(Entity old) {
        CompoundNBT nbt = old.func_189511_e(new CompoundNBT());
        Entity copy = old.func_200600_R().func_200721_a(world);
        copy.func_70020_e(nbt);
        old.func_70106_y();
        world.func_217376_c(copy);
        world.print("loaded " + copy + " " + copy.func_189511_e(new CompoundNBT()));
    }

    private void list() {
        for (Entity e : world.getEntities()) {
            StringBuilder line = new StringBuilder(String.format(Locale.ROOT, "%s at %.1f %.1f %.1f", e, e.func_226277_ct_(), e.func_226278_cu_(), e.func_226281_cx_()));
            if (e instanceof LivingEntity) {
                LivingEntity living = (LivingEntity) e;
                line.append(String.format(Locale.ROOT, " health %.1f/%.1f", living.func_110143_aJ(), living.func_110138_aP()));
                if (!living.func_70651_bq().isEmpty()) {
                    line.append(" effects ").append(living.func_70651_bq());
                }
                if (!living.func_184614_ca().func_190926_b()) {
                    line.append(" holding ").append(living.func_184614_ca());
                }
            }
            if (e instanceof MobEntity && ((MobEntity) e).func_70638_az() != null) {
                line.append(" target ").append(((MobEntity) e).func_70638_az());
            }
            if (e instanceof AbstractArrowEntity) {
                AbstractArrowEntity arrow = (AbstractArrowEntity) e;
                line.append(" pickup ").append(arrow.field_70251_a).append(arrow.func_70241_g() ? " crit" : "").append(" damage ").append(arrow.func_70242_d());
                if (arrow instanceof ArrowEntity) {
                    line.append(" effects ").append(((ArrowEntity) arrow).getEffects());
                }
            }
            world.print(line.append(describeTags(e)).toString());
        }
    }

    private void render(Entity entity) {
        if (clientWorld == null) {
            throw new IllegalStateException("render needs --client");
        }
        if (RenderingRegistry.getFactory(entity.func_200600_R()) == null) {
            throw new IllegalArgumentException("no renderer for " + entity.func_200600_R());
        }
        Entity copy = clientWorld.getCopy(entity);
        if (copy == null) {
            throw new IllegalStateException("the client has not received " + entity + " yet; it does on the next tick");
        }
        for (String line : renderers.renderEntity(copy, 0.0F)) {
            world.print("[client] " + line);
        }
    }

    private static String describeTags(Entity e) {
        return e.func_184216_O().isEmpty() ? "" : " tags " + e.func_184216_O().stream().collect(Collectors.joining(","));
    }

    private Entity entity(String id) {
        Entity entity = world.func_73045_a(Integer.parseInt(id));
        if (entity == null) {
            throw new IllegalArgumentException("unknown entity " + id);
        }
        return entity;
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }
}
