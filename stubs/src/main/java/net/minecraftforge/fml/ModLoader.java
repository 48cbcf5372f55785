// Stand-in for FML's mod loader: finds the mod through META-INF/mods.toml and runs Forge's load steps in order.
package net.minecraftforge.fml;

import java.lang.invoke.MethodHandles;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraft.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class ModLoader {
    private static ModLoader instance;

    private final IEventBus modEventBus = new EventBus();
    private final List<Class<?>> classes;
    private final Set<Class<?>> subscribed = new HashSet<>();
    private final String modId;
    private Dist dist;
    private boolean clientSetupDone;

    private ModLoader(URL modsToml) throws Exception {
        Config toml = TomlFormat.instance().createParser().parse(modsToml);
        List<Config> mods = toml.get("mods");
        // Only the first mods entry of the file is read, while FML loads every mod that mods.toml
        // lists.
        modId = mods.get(0).get("modId");
        classes = scan(modsToml.toURI());
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
        FMLJavaModLoadingContext.get().setModEventBus(modEventBus);
        modClass.getConstructor().newInstance();
        System.out.println("[loader] constructed " + modId + " (" + modClass.getName() + ")");
    }

    // Forge keeps registries, RegistryObjects, the Forge bus and configs in statics, and the mod's
    // statics are made once per JVM, so only the first call loads the mod; later calls return the
    // same loader, reload the config files from gameDir/config and, when dist is CLIENT, run the
    // client-only steps (client subscribers, FMLClientSetupEvent) if they have not run yet.
    public static synchronized ModLoader load(Path gameDir, Dist dist) {
        try {
            boolean first = instance == null;
            if (first) {
                // The game's bootstrap registers the vanilla items before any mod is constructed.
                MethodHandles.lookup().ensureInitialized(Items.class);
                URL modsToml = Thread.currentThread().getContextClassLoader().getResource("META-INF/mods.toml");
                if (modsToml == null) {
                    throw new IllegalStateException("No META-INF/mods.toml on the classpath");
                }
                instance = new ModLoader(modsToml);
            }
            instance.dist = dist;
            instance.subscribe();
            if (first) {
                // Forge posts Register for blocks first and items second, then the other
                // registries, so items come before entity types and sound events. This loader
                // posts only these three, with items last.
                instance.register(ForgeRegistries.SOUND_EVENTS);
                instance.register(ForgeRegistries.ENTITIES);
                instance.register(ForgeRegistries.ITEMS);
                instance.modEventBus.post(new EntityAttributeCreationEvent());
                System.out.println("[loader] posted EntityAttributeCreationEvent");
            }
            instance.loadConfigs(gameDir);
            if (first) {
                FMLCommonSetupEvent common = new FMLCommonSetupEvent();
                instance.modEventBus.post(common);
                common.runEnqueuedWork();
                System.out.println("[loader] common setup done");
            }
            if (dist == Dist.CLIENT && !instance.clientSetupDone) {
                FMLClientSetupEvent client = new FMLClientSetupEvent();
                instance.modEventBus.post(client);
                client.runEnqueuedWork();
                instance.clientSetupDone = true;
                System.out.println("[loader] client setup done");
            }
            return instance;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    // Every class under the classpath root (directory or jar) that holds the mods.toml, by name.
    private static List<Class<?>> scan(URI modsToml) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> found = new ArrayList<>();
        try (FileSystem jar = modsToml.getScheme().equals("jar") ? FileSystems.newFileSystem(modsToml, Map.of()) : null) {
            Path root = Path.of(modsToml).getParent().getParent();
            List<Path> files;
            try (Stream<Path> walk = Files.walk(root)) {
                files = walk.filter(f -> f.toString().endsWith(".class")).sorted().toList();
            }
            for (Path file : files) {
                String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                try {
                    found.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                } catch (ClassNotFoundException | LinkageError e) {
                    System.out.println("[loader] skipped " + name + ": " + e);
                }
            }
        }
        System.out.println("[loader] scanned " + found.size() + " classes");
        return found;
    }

    private void subscribe() {
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s != null && !subscribed.contains(c) && (s.modid().isEmpty() || s.modid().equals(modId))
                    && Arrays.asList(s.value()).contains(dist)) {
                boolean mod = s.bus() == Mod.EventBusSubscriber.Bus.MOD;
                (mod ? modEventBus : MinecraftForge.EVENT_BUS).register(c);
                subscribed.add(c);
                System.out.println("[loader] subscribed " + c.getName() + " to the " + s.bus() + " bus");
            }
        }
    }

    private void register(IForgeRegistry<?> registry) {
        modEventBus.post(new RegistryEvent.Register<>(registry));
        System.out.println("[loader] registered " + registry.getValues().size() + " " + registry.getRegistryName());
    }

    private void loadConfigs(Path gameDir) throws Exception {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            // Forge reads server configs from each world's serverconfig folder when that world
            // loads. This loader reads every registered config from gameDir/config on each call.
            Path file = gameDir.resolve("config").resolve(config.getFileName());
            Files.createDirectories(file.getParent());
            config.getSpec().load(file);
            System.out.println("[loader] loaded config " + file);
        }
    }
}
