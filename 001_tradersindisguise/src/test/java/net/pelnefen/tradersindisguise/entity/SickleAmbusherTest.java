/*
 * Checks the sickle ambusher's combat, its clone spell and its saved fields, by running ticks on a
 * host and by calling spell goals directly. Clones are tracked in the original's clones list. The
 * tests follow that list as clones poof, expire or die with the original, and reload entities to
 * check that isClone, timeAlive and timeUntilCast survive.
 */
package net.pelnefen.tradersindisguise.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.potion.Effects;
import net.minecraft.server.Main;
import net.minecraft.util.DamageSource;
import net.pelnefen.tradersindisguise.TestHost;
import net.pelnefen.tradersindisguise.item.ItemRegister;

class SickleAmbusherTest {
    @TempDir
    Path dir;
    Main host;

    SickleAmbusher sickle(String at) {
        TestHost.run(host, "summon tradersindisguise:sickle_ambusher " + at);
        return TestHost.newest(host, SickleAmbusher.class);
    }

    /** Near the player it clones itself and hits the player with its sickle, teleporting after a hit. */
    @Test
    void clonesHitsAndTeleportsAway() {
        host = TestHost.start(dir, false);
        host.player.func_110148_a(Attributes.field_233818_a_).func_111128_a(1000);
        host.player.func_70606_j(1000);
        SickleAmbusher s = sickle("3 4 3");
        // Within 150 ticks it must have targeted the player and hold 4 clones.
        List<String> out = TestHost.run(host, "tick 150");
        assertSame(host.player, s.func_70638_az());
        assertEquals(4, s.clones.size());
        // A hit on the player must be followed on the very next printed line by a teleport sound.
        assertTrue(IntStream.range(1, out.size()).anyMatch(i -> out.get(i - 1).startsWith(host.player + " hurt by mob") && out.get(i).contains("ambusher_teleport")));
    }

    /** The clone spell: it and four clones with its sickle on a pentagon around the target; a clone poofs when hit but not by a projectile, expires after 200 ticks, and dies with the original. */
    @Test
    void cloneSpell() {
        host = TestHost.start(dir, false);
        SickleAmbusher s = sickle("9 4 9");
        s.func_70624_b(host.player);
        s.new SickleAmbusherCloneSpellGoal().performSpellCasting();
        List<SickleAmbusher> five = new ArrayList<>(s.clones);
        five.add(s);
        Set<Long> points = new HashSet<>();
        for (SickleAmbusher a : five) {
            // Each of the five stands 5 from the player at 0.5, 0.5. k is the angle in steps of
            // 0.4 pi, or 72 degrees, and must be whole; for example, an angle of 144 degrees gives
            // k = 2.
            double dx = a.func_226277_ct_() - 0.5, dz = a.func_226281_cx_() - 0.5, k = Math.atan2(dz, dx) / (Math.PI * 0.4);
            assertEquals(5, Math.hypot(dx, dz), 1e-4);
            assertEquals(Math.round(k), k, 1e-4);
            // floorMod folds negative k into 0 to 4; five distinct values mean each pentagon
            // corner holds exactly one ambusher.
            points.add(Math.floorMod(Math.round(k), 5L));
            assertSame(ItemRegister.SICKLE_ITEM.get(), a.func_184614_ca().func_77973_b());
            assertEquals(a != s, a.isClone());
        }
        assertEquals(5, points.size());
        SickleAmbusher c = s.clones.get(0);
        String out = TestHost.run(host, "attack " + c.func_145782_y()).toString();
        // An attack on a clone poofs it with the clone death sound and drops it from the
        // original's list.
        assertTrue(out.contains("particle poof") && out.contains("clone_death") && !c.func_70089_S() && !s.clones.contains(c), out);
        c = s.clones.get(0);
        // A projectile hit is refused and the clone stays.
        assertFalse(c.func_70097_a(DamageSource.func_76353_a(host.player, host.player), 5));
        assertTrue(c.func_70089_S() && s.clones.contains(c));
        // At 199, one tick reaches the 200-tick limit and the clone expires.
        c.timeAlive = 199;
        host.tick(1);
        assertFalse(c.func_70089_S());
        c = s.clones.get(0);
        // With timeUntilCast at 0, one tick later the original has no clones and the last one is
        // gone.
        s.timeUntilCast = 0;
        host.tick(1);
        assertTrue(s.clones.isEmpty() && !c.func_70089_S());
        s.new SickleAmbusherCloneSpellGoal().performSpellCasting();
        List<SickleAmbusher> clones = new ArrayList<>(s.clones);
        // Void damage of 99 kills the original, and all four clones of the new cast die with it.
        s.func_70097_a(DamageSource.field_76380_i, 99);
        assertEquals(4, clones.size());
        assertTrue(clones.stream().noneMatch(SickleAmbusher::func_70089_S));
    }

    /** A projectile hit teleports it unharmed; regeneration heals it; isClone, timeAlive and timeUntilCast are saved and loaded. */
    @Test
    void projectileRegenerationAndSaveLoad() {
        host = TestHost.start(dir, false);
        SickleAmbusher s = sickle("3 20 3");
        // The projectile hit is refused: health stays 50, and it drops from y 20 to the ground at
        // 4.
        assertFalse(s.func_70097_a(DamageSource.func_76353_a(host.player, host.player), 9));
        assertEquals(50, s.func_110143_aJ());
        assertEquals(4, s.func_226278_cu_());
        s.func_70606_j(20);
        s.func_70015_d(5);
        // From 20 the spell heals to 25 and gives regeneration at value 2, plus another effect.
        s.new SickleAmbusherRegenerationSpellGoal().performSpellCasting();
        assertEquals(25, s.func_110143_aJ());
        assertEquals(2, s.func_70660_b(Effects.field_76428_l).func_76458_c());
        assertTrue(s.func_70644_a(Effects.field_76426_n));
        s.func_70624_b(host.player);
        s.new SickleAmbusherCloneSpellGoal().performSpellCasting();
        SickleAmbusher c = s.clones.get(0);
        c.timeAlive = 42;
        c.timeUntilCast = 7;
        // Reloading the clone must give a new entity that is still a clone and keeps both
        // counters.
        TestHost.run(host, "load " + c.func_145782_y());
        SickleAmbusher l = TestHost.newest(host, SickleAmbusher.class);
        assertTrue(l != c && l.isClone() && l.timeAlive == 42 && l.timeUntilCast == 7);
    }
}
