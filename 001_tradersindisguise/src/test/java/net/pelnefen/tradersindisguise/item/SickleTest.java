/*
 * Checks the sickle through a test host: health removed per hit, potion effects on the victim and
 * the attacker, tooltip lore, and what a mob's sickle does to a raised shield. Each test starts
 * its own host in a temporary folder, some with config overrides, then sends it commands and reads
 * the results back from the entities.
 */
package net.pelnefen.tradersindisguise.item;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.item.Items;
import net.minecraft.server.Main;
import net.pelnefen.tradersindisguise.TestHost;
import net.pelnefen.tradersindisguise.entity.SickleAmbusher;

class SickleTest {
    @TempDir
    Path dir;

    /** A sickle hit blinds the victim, speeds the attacker and multiplies damage at or under half health, all from config; the tooltip has the lore. */
    @Test
    void sickleHitAppliesConfiguredEffectsAndMultiplier() {
        Main h = TestHost.start(dir, false, "\"Sickle Swiftness Level\" = 3", "\"Sickle Swiftness Duration\" = 45",
                "\"Sickle Blindness Duration\" = 77", "\"Sickle Damage Multiplier\" = 1.5");
        assertTrue(TestHost.run(h, "give tradersindisguise:sickle").contains("  Blinds what it strikes, and strikes the wounded harder [ITALIC]"));
        h.run("summon minecraft:villager 2 4 0");
        VillagerEntity v = TestHost.newest(h, VillagerEntity.class);
        v.func_70606_j(10.5F);
        h.run("attack " + v.func_145782_y());
        // 10.5 is above half health, so the plain hit lands: 10.5 - 5 = 5.5.
        assertEquals(5.5F, v.func_110143_aJ());
        assertEquals("[blindness x1 77t]", v.func_70651_bq().toString());
        // The configured Swiftness level 3 reads back as x4.
        assertEquals("[speed x4 45t]", h.player.func_70651_bq().toString());
        v.func_70606_j(10F);
        h.run("attack " + v.func_145782_y());
        // At 10 the hit is multiplied: 5 × 1.5 = 7.5, leaving 2.5, so 10 counts as at or under
        // half while 10.5 did not.
        assertEquals(2.5F, v.func_110143_aJ());
    }

    /** A Sickle Ambusher at half health takes unmultiplied damage; a mob's sickle disables a raised shield. */
    @Test
    void ambusherSparedMultiplierAndSickleDisablesShield() {
        Main h = TestHost.start(dir, false);
        h.run("give tradersindisguise:sickle");
        h.run("summon tradersindisguise:sickle_ambusher 2 4 0");
        SickleAmbusher a = TestHost.newest(h, SickleAmbusher.class);
        a.func_70606_j(25F);
        h.run("attack " + a.func_145782_y());
        // 25 - 20 = 5 is the plain hit, so the ambusher gets no 1.5 multiplier.
        assertEquals(20F, a.func_110143_aJ());
        h.run("shield");
        assertTrue(h.player.func_184585_cz());
        a.func_70652_k(h.player);
        assertTrue(h.player.func_184811_cZ().func_185141_a(Items.field_185159_cQ));
        assertFalse(h.player.func_184585_cz());
        // Health still at 20 shows the hit was blocked before the shield went down.
        assertEquals(20F, h.player.func_110143_aJ());
    }
}
