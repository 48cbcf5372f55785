package net.pelnefen.tradersindisguise;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.server.Main;

/**
 * Starts the example host, which loads the mod as Forge does, in a game folder whose config holds
 * the given lines ("Key" = value); the other settings keep their defaults.
 */
public final class TestHost {
    private TestHost() {
    }

    public static Main start(Path dir, boolean client, String... configLines) {
        try {
            Files.createDirectories(dir.resolve("config"));
            Files.write(dir.resolve("config/tradersindisguise-common.toml"),
                    ("[\"Config for Traders in Disguise\"]\n" + String.join("\n", configLines) + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Main(dir, client);
    }

    /** Runs a host command and returns the lines it printed. */
    public static List<String> run(Main host, String command) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            host.run(command);
        } finally {
            System.setOut(old);
        }
        return Arrays.asList(out.toString(StandardCharsets.UTF_8).split("\\R"));
    }

    /** The id of the newest entity of the class in the host's world. */
    public static <T extends Entity> T newest(Main host, Class<T> type) {
        T found = null;
        for (Entity e : host.world.getEntities()) {
            if (type.isInstance(e)) {
                found = type.cast(e);
            }
        }
        return found;
    }
}
