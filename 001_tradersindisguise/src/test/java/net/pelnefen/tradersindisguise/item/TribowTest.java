/*
 * Checks the tribow through a test host: the spread and speed of its three arrows, their effects,
 * damage, pickup rule and crit, ammo and durability use, enchantments, and the pull properties a
 * client reads. Each test starts its own host in a temporary folder and mostly issues give and
 * draw commands, though some call the bow's release directly.
 */
package net.pelnefen.tradersindisguise.item;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.ArrowEntity;
import net.minecraft.item.ItemModelsProperties;
import net.minecraft.item.ItemStack;
import net.minecraft.server.Main;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.pelnefen.tradersindisguise.TestHost;

class TribowTest {
    @TempDir
    Path dir;

    /**
     * Lists every arrow in the server world in the world's order; the spread check relies on that
     * order running -10, 0, +10 degrees.
     */
    static List<ArrowEntity> arrows(Main h) {
        return h.world.getEntities().stream().filter(ArrowEntity.class::isInstance).map(ArrowEntity.class::cast).collect(Collectors.toList());
    }

    static int ammo(PlayerEntity p) {
        return p.func_213356_f(p.func_184614_ca()).func_190916_E();
    }

    /** A full draw fires three arrows turned -10, 0, +10 degrees about the up axis, with configured effects, crit, creative-only pickup, one ammo, 3 durability, sound and lore. */
    @Test
    void fullDrawFiresThreeSpreadArrows() {
        Main h = TestHost.start(dir, false, "\"Bow Slowness Level\" = 2", "\"Bow Slowness Duration\" = 33",
                "\"Bow Weakness Level\" = 4", "\"Bow Weakness Duration\" = 44");
        PlayerEntity p = h.player;
        assertTrue(TestHost.run(h, "give tradersindisguise:tribow").contains("  Looses three arrows that slow and weaken [ITALIC]"));
        h.run("give minecraft:arrow 5");
        // Yaw 30 and pitch -20 keep the look and up vectors off the axes, so a wrong rotation
        // cannot pass by symmetry.
        p.field_70177_z = 30;
        p.field_70125_A = -20;
        assertTrue(TestHost.run(h, "draw 20").stream().anyMatch(l -> l.startsWith("sound tradersindisguise:tribow_shoot PLAYERS")));
        List<ArrowEntity> as = arrows(h);
        assertEquals(3, as.size());
        Vector3d l = p.func_70676_i(1), u = p.func_213286_i(1);
        for (int i = 0; i < 3; i++) {
            // i = 0, 1, 2 gives -10, 0 and +10 degrees; the factor 3 is full-draw speed.
            double r = Math.toRadians(10 * i - 10), c = Math.cos(r) * 3, s = Math.sin(r) * 3;
            Vector3d m = as.get(i).func_213322_ci();
            // Rotates look about up as l·cos r + (u × l)·sin r, with no u(u·l) term since up is
            // perpendicular to look; at r = 0 this is 3·l.
            assertEquals(l.field_72450_a * c + (u.field_72448_b * l.field_72449_c - u.field_72449_c * l.field_72448_b) * s, m.field_72450_a, 1e-4);
            assertEquals(l.field_72448_b * c + (u.field_72449_c * l.field_72450_a - u.field_72450_a * l.field_72449_c) * s, m.field_72448_b, 1e-4);
            assertEquals(l.field_72449_c * c + (u.field_72450_a * l.field_72448_b - u.field_72448_b * l.field_72450_a) * s, m.field_72449_c, 1e-4);
        }
        // Configured levels 2 and 4 read back as x3 and x5; the durations come through as set.
        assertEquals(3, TestHost.run(h, "list").stream()
                .filter(x -> x.endsWith("pickup CREATIVE_ONLY crit damage 2.0 effects [slowness x3 33t, weakness x5 44t]")).count());
        // Five arrows less one: a volley of three costs a single arrow.
        assertEquals(4, ammo(p));
        assertEquals(3, p.func_184614_ca().func_77952_i());
    }

    /** Draws under 0.1 power fire nothing; weaker draws are slower and not crit; no ammo fires nothing unless Infinity; Power, Punch, Flame apply and Infinity keeps the ammo. */
    @Test
    void drawPowerAmmoAndEnchantments() {
        Main h = TestHost.start(dir, false);
        PlayerEntity p = h.player;
        h.run("give tradersindisguise:tribow");
        h.run("give minecraft:arrow 2");
        // 2 ticks of a 15-tick draw is 0.133, and the vanilla bow curve (f² + 2f)/3 turns that
        // into 0.095, under 0.1.
        assertFalse(TestHost.run(h, "draw 2").stream().anyMatch(l -> l.startsWith("sound")));
        assertTrue(arrows(h).isEmpty());
        assertEquals(2, ammo(p));
        assertEquals(0, p.func_184614_ca().func_77952_i());
        for (int n = 2; n > 0; n--) {
            h.run("draw 3");
            assertEquals(3, arrows(h).size());
            for (ArrowEntity a : arrows(h)) {
                // 3/15 = 0.2 gives (0.04 + 0.4)/3 ≈ 0.1467, and times 3 that is the 0.44 asserted.
                assertEquals(0.44, a.func_213322_ci().func_72433_c(), 1e-3);
                assertFalse(a.func_70241_g());
                a.func_70106_y();
            }
        }
        assertEquals(0, ammo(p));
        assertTrue(TestHost.run(h, "draw 20").contains("draw FAIL"));
        // Releases directly because the draw command failed; with no ammo and no Infinity nothing
        // fires.
        p.func_184614_ca().func_77974_b(h.world, p, 71980);
        assertTrue(arrows(h).isEmpty());
        h.run("give tradersindisguise:tribow power=3 punch=2 flame infinity");
        // The same release with empty ammo now fires three arrows, through Infinity.
        p.func_184614_ca().func_77974_b(h.world, p, 71980);
        assertEquals(3, arrows(h).size());
        arrows(h).forEach(ArrowEntity::func_70106_y);
        h.run("give minecraft:arrow");
        h.run("draw 20");
        assertEquals(1, ammo(p));
        assertEquals(3, arrows(h).size());
        for (ArrowEntity a : arrows(h)) {
            // 4.0 matches 2.0 base + 3 × 0.5 + 0.5, the vanilla Power bonus.
            assertEquals(4.0, a.func_70242_d());
            assertEquals(2, a.getKnockback());
            assertTrue(a.func_70027_ad());
        }
    }

    /** On a client, pulling is 1 and pull is ticks/15 (unclamped) during the draw; both are 0 after release. */
    @Test
    void clientPullPropertiesFollowTheDraw() {
        Main h = TestHost.start(dir, true);
        h.run("give tradersindisguise:tribow");
        h.run("give minecraft:arrow");
        List<String> want = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            // Pull is not clamped: tick 20 expects 20/15, printed as 1.33.
            want.add(String.format(Locale.ROOT, "[client] pulling 1.0 pull %.2f", i / 15F));
        }
        assertEquals(want, TestHost.run(h, "draw 20").stream().filter(l -> l.contains("pull")).collect(Collectors.toList()));
        ItemStack s = h.player.func_184614_ca();
        for (String n : new String[] {"pulling", "pull"}) {
            assertEquals(0F, ItemModelsProperties.func_239417_a_(s.func_77973_b(), new ResourceLocation("tradersindisguise", n)).call(s, h.clientWorld, h.player));
        }
    }
}
