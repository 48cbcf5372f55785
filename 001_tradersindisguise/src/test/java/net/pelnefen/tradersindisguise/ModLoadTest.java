/*
 * Checks a plain mod load with no config file written beforehand. Registered items, the sound and
 * the entity types must resolve under the mod id, both ambusher types must build entities with the
 * same three attribute values, and loading must write a default config file holding the bound 20
 * and its comment.
 */
package net.pelnefen.tradersindisguise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.server.Main;
import net.pelnefen.tradersindisguise.entity.EntityRegister;
import net.pelnefen.tradersindisguise.entity.SickleAmbusher;
import net.pelnefen.tradersindisguise.item.ItemRegister;
import net.pelnefen.tradersindisguise.sounds.SoundRegister;

class ModLoadTest {
    @TempDir
    Path dir;

    @Test
    void loadResolvesRegistriesAttributesAndWritesTheConfig() throws Exception {
        // Built directly, not through TestHost, so the config file read at the end must have been
        // written by the load itself.
        Main host = new Main(dir, false);

        assertEquals("tradersindisguise:sickle", ItemRegister.SICKLE_ITEM.get().getRegistryName().toString());
        assertEquals("tradersindisguise:bow_ambusher_spawn_egg", ItemRegister.BOW_AMBUSHER_SPAWN_EGG.get().getRegistryName().toString());
        assertEquals("tradersindisguise:ambusher_cast_spell", SoundRegister.AMBUSHER_CAST_SPELL.get().toString());
        // The sickle type's entity factory must build a SickleAmbusher.
        assertTrue(EntityRegister.SICKLE_AMBUSHER.get().func_200721_a(host.world) instanceof SickleAmbusher);
        for (EntityType<?> type : Arrays.asList(EntityRegister.SICKLE_AMBUSHER.get(), EntityRegister.BOW_AMBUSHER.get())) {
            LivingEntity ambusher = (LivingEntity) type.func_200721_a(host.world);
            // Both kinds share 50, 0.4 and 64, so a change to one type's attributes must be
            // matched in the other or this loop fails.
            assertEquals(50.0D, ambusher.func_233637_b_(Attributes.field_233818_a_));
            assertEquals(0.4D, ambusher.func_233637_b_(Attributes.field_233821_d_));
            assertEquals(64.0D, ambusher.func_233637_b_(Attributes.field_233819_b_));
        }
        String config = new String(Files.readAllBytes(dir.resolve("config/tradersindisguise-common.toml")));
        assertTrue(config.contains("\"Ambusher Chance Bound\" = 20"), config);
        assertTrue(config.contains("#Chance wandering trader is actually Ambusher."), config);
    }
}
