/*
 * Drives single bow ambushers through host commands and direct calls. It covers targeting and
 * arrow volleys, how hits are capped and turned into teleports, teleports out of liquids and
 * toward far targets, and each spell goal. Spell goals are cast with performSpellCasting instead
 * of waiting for them. Each test starts its own host and reads each summoned bow ambusher back as
 * the newest of its class.
 */
package net.pelnefen.tradersindisguise.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.monster.VexEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.ArrowEntity;
import net.minecraft.entity.projectile.EvokerFangsEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.server.Main;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.vector.Vector3d;
import net.pelnefen.tradersindisguise.TestHost;

class BowAmbusherTest {
    @TempDir
    Path dir;
    Main host;

    BowAmbusher bow(double x, double y, double z) {
        TestHost.run(host, "summon tradersindisguise:bow_ambusher " + x + " " + y + " " + z);
        return TestHost.newest(host, BowAmbusher.class);
    }

    <T> List<T> all(Class<T> type) {
        return host.world.getEntities().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    /** Near the player it targets it, casts with particles in each spell's colour on the client, then shoots three spread arrows with slowness and weakness. */
    @Test
    void targetsThePlayerCastsAndShootsVolleys() {
        host = TestHost.start(dir, true);
        // Raising the player's attribute and its current value to 1000 keeps it alive through up
        // to 400 ticks of attacks.
        host.player.func_110148_a(Attributes.field_233818_a_).func_111128_a(1000);
        host.player.func_70606_j(1000);
        BowAmbusher b = bow(5, 4, 5);
        StringBuilder out = new StringBuilder();
        // Ticking stops as soon as the first arrow exists, so the arrows checked below all come
        // from the first volley.
        for (int i = 0; i < 400 && all(ArrowEntity.class).isEmpty(); i++) {
            out.append(TestHost.run(host, "tick"));
        }
        assertSame(host.player, b.func_70638_az());
        // Spell particles in the two colours named in the message must be printed before the first
        // volley.
        assertTrue(out.indexOf("entity_effect") > 0 && out.indexOf("(0.30 0.30 0.80)") > 0 && out.indexOf("(0.29 0.25 0.09)") > 0, "mirror and blindness colours");
        List<ArrowEntity> arrows = all(ArrowEntity.class);
        assertEquals(3, arrows.size());
        for (int i = 0; i < 3; i++) {
            List<Effect> e = arrows.get(i).getEffects().stream().map(EffectInstance::func_188419_a).collect(Collectors.toList());
            assertTrue(e.contains(Effects.field_76421_d) && e.contains(Effects.field_76437_t));
            // Pairs (0,1) and (1,2) must be 10 degrees apart and (2,0) 20 degrees, so arrow 1
            // flies in the middle with one arrow 10 degrees to each side. The angle is the dot
            // product divided by both lengths, within 1.5 degrees.
            Vector3d m = arrows.get(i).func_213322_ci(), n = arrows.get((i + 1) % 3).func_213322_ci();
            double deg = Math.toDegrees(Math.acos((m.field_72450_a * n.field_72450_a + m.field_72448_b * n.field_72448_b + m.field_72449_c * n.field_72449_c) / m.func_72433_c() / n.func_72433_c()));
            assertEquals(i == 2 ? 20 : 10, deg, 1.5);
        }
    }

    /** A projectile hit teleports it unharmed; hits adding up to 7 teleport it; a hit is capped at 10, a void hit is not. */
    @Test
    void damageTeleportsAndIsCapped() {
        host = TestHost.start(dir, false);
        BowAmbusher b = bow(5, 20, 5);
        DamageSource hit = DamageSource.func_76365_a(host.player);
        // A projectile hit of 30 is refused: the call returns false, health stays 50, and the
        // ambusher lands on the ground at y 4.
        assertFalse(b.func_70097_a(DamageSource.func_76353_a(host.player, host.player), 30));
        assertEquals(50, b.func_110143_aJ());
        assertEquals(4, b.func_226278_cu_());
        b.func_70107_b(5, 20, 5);
        // Back at y 20, a hit of 4 leaves it in place; a second 4 makes 8, past the 7 that
        // triggers a teleport down to y 4. Health is now 50 minus 8, which is 42.
        b.func_70097_a(hit, 4);
        assertEquals(20, b.func_226278_cu_());
        b.func_70097_a(hit, 4);
        assertEquals(4, b.func_226278_cu_());
        b.func_70107_b(5, 20, 5);
        // A hit of 25 counts only 10, so 42 becomes 32, and it teleports again.
        b.func_70097_a(hit, 25);
        assertEquals(32, b.func_110143_aJ());
        assertEquals(4, b.func_226278_cu_());
        // Void damage skips the cap: the full 20 takes 32 to 12.
        b.func_70097_a(DamageSource.field_76380_i, 20);
        assertEquals(12, b.func_110143_aJ());
    }

    /** It teleports out of water and lava, and toward a target 54 or more away but not one 50 away; away from players it targets villagers and iron golems. */
    @Test
    void teleportsOutOfLiquidsAndToFarTargetsAndTargetsVillagersAndGolems() {
        host = TestHost.start(dir, false);
        host.player.field_71075_bZ.field_75098_d = true;
        BowAmbusher b = bow(20.5, 4, 20.5);
        b.func_110148_a(Attributes.field_233821_d_).func_111128_a(0);
        for (String liquid : new String[] {"water", "lava"}) {
            // Both blocks of its two-high body are filled, and 20 ticks must print a teleport
            // sound for water and again for lava.
            TestHost.run(host, "setblock 20 4 20 " + liquid);
            TestHost.run(host, "setblock 20 5 20 " + liquid);
            b.func_70107_b(20.5, 4, 20.5);
            assertTrue(TestHost.run(host, "tick 20").toString().contains("ambusher_teleport"), liquid);
        }
        // After 5 ticks the one starting beyond 54 has closed to within 54, while the one at 50
        // stays beyond 45, so it did not teleport.
        BowAmbusher far = bow(60.5, 4, 0.5), near = bow(50.5, 4, 0.5);
        far.func_70624_b(host.player);
        near.func_70624_b(host.player);
        host.tick(5);
        assertTrue(far.func_70032_d(host.player) < 54);
        assertTrue(near.func_70032_d(host.player) > 45);
        for (String mob : new String[] {"villager", "iron_golem"}) {
            // Name length times 50 puts the villager at x 400 and the golem at x 500, far from the
            // player and from each other, with a fresh bow 5 blocks away; up to 300 ticks are
            // allowed for it to pick a target.
            TestHost.run(host, "summon minecraft:" + mob + " " + mob.length() * 50 + " 4 300");
            BowAmbusher a = bow(mob.length() * 50 + 5, 4, 300);
            for (int i = 0; i < 300 && a.func_70638_az() == null; i++) {
                host.tick(1);
            }
            assertEquals("minecraft:" + mob, String.valueOf(a.func_70638_az().func_200600_R()));
        }
    }

    /** Mirror image, blindness, summon vex, fangs near and far and regeneration; SpellTicks is saved and loaded. */
    @Test
    void spellsAndSpellTicks() {
        host = TestHost.start(dir, false);
        PlayerEntity p = host.player;
        p.func_70107_b(0.5, 20, 0.5);
        BowAmbusher b = bow(30.5, 4, 0.5);
        b.func_70624_b(p);
        b.new BowAmbusherMirrorSpellGoal().performSpellCasting();
        assertTrue(b.func_82150_aj() && b.func_70644_a(Effects.field_76441_p));
        // The mirror spell puts it exactly 10 blocks from the player in the horizontal plane, with
        // the player standing at 0.5, 0.5.
        assertEquals(10, Math.hypot(b.func_226277_ct_() - 0.5, b.func_226281_cx_() - 0.5), 1e-4);
        b.new BowAmbusherBlindnessSpellGoal().performSpellCasting();
        assertTrue(p.func_70644_a(Effects.field_76440_q));
        // Besides the checked effect, the blindness spell adds a second one whose value reads 2.
        assertEquals(2, p.func_70660_b(Effects.field_76419_f).func_76458_c());
        b.new BowAmbusherSummonSpellGoal().performSpellCasting();
        host.tick(1);
        // After one tick the five vexes are in the world; each has 2 of 2 health and targets the
        // player.
        assertEquals(5, all(VexEntity.class).size());
        for (VexEntity v : all(VexEntity.class)) {
            assertTrue(v.func_110143_aJ() == 2 && v.func_110138_aP() == 2 && v.func_70638_az() == p);
        }
        b.new BowAmbusherFangSpellGoal().performSpellCasting();
        assertEquals(16, all(EvokerFangsEntity.class).size());
        p.func_70107_b(b.func_226277_ct_() + 2, 4, b.func_226281_cx_());
        b.new BowAmbusherFangSpellGoal().performSpellCasting();
        // With the player 2 blocks away, the next cast adds 13 fangs after the first 16: 5 on a
        // ring of radius 1.5 around the bow and 8 on one of radius 2.5.
        List<EvokerFangsEntity> fangs = all(EvokerFangsEntity.class).subList(16, 29);
        assertEquals(5, fangs.stream().filter(f -> Math.abs(Math.sqrt(f.func_70068_e(b)) - 1.5) < 1e-3).count());
        assertEquals(8, fangs.stream().filter(f -> Math.abs(Math.sqrt(f.func_70068_e(b)) - 2.5) < 1e-3).count());
        b.func_70606_j(20);
        b.func_70015_d(5);
        b.func_195064_c(new EffectInstance(Effects.field_76428_l, 999, 3));
        // From 20 the spell heals 5 to 25; the effect given beforehand at value 3 reads 1
        // afterwards, so the cast overrides it, and another effect is added.
        b.new BowAmbusherRegenerationSpellGoal().performSpellCasting();
        assertEquals(25, b.func_110143_aJ());
        assertEquals(1, b.func_70660_b(Effects.field_76428_l).func_76458_c());
        assertTrue(b.func_70644_a(Effects.field_76426_n));
        // The load command saves the entity and reloads it as a new one, found as the newest bow
        // ambusher, which must still hold 17.
        b.spellCastingTickCount = 17;
        TestHost.run(host, "load " + b.func_145782_y());
        assertEquals(17, TestHost.newest(host, BowAmbusher.class).spellCastingTickCount);
    }
}
