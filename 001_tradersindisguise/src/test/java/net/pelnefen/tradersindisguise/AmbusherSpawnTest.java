/*
 * Checks the disguise and spawn rules end to end through the host. Each test starts a host in its
 * own folder with a few config lines, drives it with text commands such as summon, trade, attack,
 * fall, raid and use, and then asserts on the world's entities, their tags and held items, and the
 * lines the commands printed. Each host sees only the lines passed to it, plus defaults.
 */
package net.pelnefen.tradersindisguise;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.merchant.villager.WanderingTraderEntity;
import net.minecraft.server.Main;
import net.pelnefen.tradersindisguise.entity.AbstractAmbusher;
import net.pelnefen.tradersindisguise.entity.BowAmbusher;
import net.pelnefen.tradersindisguise.entity.SickleAmbusher;
import net.pelnefen.tradersindisguise.item.ItemRegister;

class AmbusherSpawnTest {
    /**
     * TAG marks a trader chosen to be an ambusher; B1 sets the chance bound to 1, which here tags
     * each trader.
     */
    static final String TAG = "tradersindisguise:isAmbusher", B1 = "\"Ambusher Chance Bound\" = 1";
    @TempDir
    Path dir;

    /**
     * Each sub name is a separate game folder, so hosts started in one test never share a config
     * or a world.
     */
    Main host(String sub, String... cfg) {
        return TestHost.start(dir.resolve(sub), false, cfg);
    }

    static String run(Main h, String c) {
        return String.join("\n", TestHost.run(h, c));
    }

    static <T> List<T> all(Main h, Class<T> c) {
        return h.world.getEntities().stream().filter(c::isInstance).map(c::cast).collect(Collectors.toList());
    }

    /**
     * The tag is read straight after the summon, so the roll has already happened by the time the
     * trader is spawned.
     */
    static WanderingTraderEntity trader(Main h) {
        run(h, "summon minecraft:wandering_trader 2 4 2");
        return TestHost.newest(h, WanderingTraderEntity.class);
    }

    /**
     * Casts to LivingEntity, so only living entities may be passed; the result is compared with
     * registered items.
     */
    static Object held(Entity e) {
        return ((LivingEntity) e).func_184614_ca().func_77973_b();
    }

    /** A wrongly typed value or list element is put back to its default in Config and in the rewritten file. */
    @Test
    void wrongTypesFallBackToDefaults() throws Exception {
        // Three cases: a string for an int, one string inside an int list, and a valid int. The
        // first two fall back to their defaults, the whole list and not just the bad element,
        // while the valid 2 is kept.
        host("c", "\"Ambusher Chance Bound\" = \"abc\"", "\"Sickle Ambusher Wave Count\" = [0, \"x\"]", "\"Bow Slowness Level\" = 2");
        assertEquals(20, Config.ambusherChanceBound.get());
        assertEquals(List.of(0, 0, 0, 0, 0, 1, 0, 1), Config.sickleAmbusherRaidCount.get());
        assertEquals(2, Config.bowSlownessLevel.get());
        String file = Files.readString(dir.resolve("c/config/tradersindisguise-common.toml"));
        assertTrue(file.contains("\"Ambusher Chance Bound\" = 20") && file.contains("\"Sickle Ambusher Wave Count\" = [0, 0, 0, 0, 0, 1, 0, 1]")
                && file.contains("\"Bow Slowness Level\" = 2"), file);
    }

    /** Bound 1 tags every trader but no other mob; both switches off or a huge bound tag none, and an untagged trader trades. */
    @Test
    void tradersAreTaggedByBoundAndSwitches() {
        Main h = host("a", B1);
        for (int i = 0; i < 3; i++) {
            assertTrue(trader(h).func_184216_O().contains(TAG));
        }
        // A villager must get no tag at all, not even the rolled marker.
        run(h, "summon minecraft:villager 3 4 3");
        assertTrue(TestHost.newest(h, VillagerEntity.class).func_184216_O().isEmpty());
        // With both kinds switched off the bound does not matter: the tag set is empty, so no roll
        // is even recorded.
        h = host("b", B1, "\"Spawn Sickle Ambushers\" = false", "\"Spawn Bow Ambushers\" = false");
        assertTrue(trader(h).func_184216_O().isEmpty());
        // With a bound of 2147483647 a hit is practically impossible, so each trader carries only
        // the rolled marker, showing that the roll ran and failed.
        h = host("m", "\"Ambusher Chance Bound\" = 2147483647");
        for (int i = 0; i < 3; i++) {
            assertEquals(Set.of("tradersindisguise:ambusherRolled"), trader(h).func_184216_O());
        }
        WanderingTraderEntity t = TestHost.newest(h, WanderingTraderEntity.class);
        // An untagged trader prints its normal trade line, stays alive and leaves no ambusher
        // behind.
        assertTrue(run(h, "trade " + t.func_145782_y()).contains("trades with " + t));
        assertTrue(t.func_70089_S());
        assertTrue(all(h, AbstractAmbusher.class).isEmpty());
    }

    /** Trading with a tagged trader (sickle only) or hurting one (bow only) swaps it for the armed ambusher with poof and sound. */
    @Test
    void taggedTraderRevealsItself() {
        Main h = host("s", B1, "\"Spawn Bow Ambushers\" = false");
        WanderingTraderEntity t = trader(h);
        String out = run(h, "trade " + t.func_145782_y());
        // The reveal replaces the trade: the trader is gone and no trade line is printed.
        assertFalse(t.func_70089_S());
        assertFalse(out.contains("trades with"), out);
        // Splitting with limit -1 keeps trailing pieces, so pieces minus one counts the
        // occurrences; exactly 20 poof particles give 21 pieces.
        assertEquals(20, out.split("particle poof", -1).length - 1, out);
        // The sound plays at 2.5 4.5 2.5, half a block off the trader's spot on each axis, while
        // the ambusher takes exactly 2.0, 4.0, 2.0.
        assertTrue(out.contains("sound tradersindisguise:ambusher_appear HOSTILE at 2.5 4.5 2.5"), out);
        SickleAmbusher s = all(h, SickleAmbusher.class).get(0);
        assertEquals(1, all(h, AbstractAmbusher.class).size());
        assertEquals(ItemRegister.SICKLE_ITEM.get(), held(s));
        assertEquals(2.0, s.func_226277_ct_());
        assertEquals(4.0, s.func_226278_cu_());
        assertEquals(2.0, s.func_226281_cx_());
        h = host("w", B1, "\"Spawn Sickle Ambushers\" = false");
        t = trader(h);
        // The bow kind reveals on being attacked instead of on a trade.
        out = run(h, "attack " + t.func_145782_y());
        assertTrue(out.contains("ambusher_appear"), out);
        assertTrue(all(h, WanderingTraderEntity.class).isEmpty());
        assertEquals(1, all(h, AbstractAmbusher.class).size());
        assertEquals(ItemRegister.TRIBOW_ITEM.get(), held(all(h, BowAmbusher.class).get(0)));
    }

    /** With both switches on each tagged trader becomes exactly one ambusher, sickle or bow at random. */
    @Test
    void bothSwitchesGiveBothKinds() {
        Main h = host("h", B1);
        // Forty reveals make it very unlikely that a random choice yields only one kind, yet each
        // trader must give exactly one ambusher, 40 in all.
        for (int i = 0; i < 40; i++) {
            run(h, "trade " + trader(h).func_145782_y());
        }
        assertTrue(all(h, WanderingTraderEntity.class).isEmpty());
        assertEquals(40, all(h, AbstractAmbusher.class).size());
        assertFalse(all(h, SickleAmbusher.class).isEmpty());
        assertFalse(all(h, BowAmbusher.class).isEmpty());
    }

    /** A ten block fall leaves an ambusher unharmed while a villager takes 7. */
    @Test
    void ambushersTakeNoFallDamage() {
        Main h = host("f");
        run(h, "summon tradersindisguise:sickle_ambusher 2 4 2");
        run(h, "summon minecraft:villager 3 4 3");
        LivingEntity a = TestHost.newest(h, SickleAmbusher.class), v = TestHost.newest(h, VillagerEntity.class);
        run(h, "fall " + a.func_145782_y() + " 10");
        run(h, "fall " + v.func_145782_y() + " 10");
        // The ambusher keeps its full 50, while the villager drops from 20 to 13: the usual fall
        // damage of height minus 3, so 10 minus 3 is 7.
        assertEquals(50.0F, a.func_110143_aJ());
        assertEquals(13.0F, v.func_110143_aJ());
    }

    /** Raids on: world load registers the config's wave counts; raids off: the file's counts are not used. */
    @Test
    void raidWavesFollowConfigOnlyWhenOn() {
        // Raids off: a wave 3 count of 7 must not come through, though only the exact number 7 is
        // ruled out.
        Main h = host("off", "\"Sickle Ambusher Wave Count\" = [0, 0, 0, 7, 0, 0, 0, 0]");
        run(h, "raid 3");
        assertNotEquals(7, all(h, SickleAmbusher.class).size());
        h = host("on", "\"Spawn Ambushers in Raids\" = true", "\"Sickle Ambusher Wave Count\" = [0, 0, 0, 2, 0, 0, 0, 0]",
                "\"Bow Ambusher Wave Count\" = [0, 0, 0, 1, 0, 0, 0, 0]");
        // Wave 2 is 0 in both lists and prints nothing; wave 3 uses entry 3 of each list, giving 2
        // sickle ambushers and 1 bow ambusher.
        assertTrue(run(h, "raid 2").isEmpty());
        run(h, "raid 3");
        List<SickleAmbusher> s = all(h, SickleAmbusher.class);
        List<BowAmbusher> b = all(h, BowAmbusher.class);
        assertEquals(2, s.size());
        assertEquals(1, b.size());
        assertEquals(ItemRegister.SICKLE_ITEM.get(), held(s.get(1)));
        assertEquals(ItemRegister.TRIBOW_ITEM.get(), held(b.get(0)));
    }

    /** Each spawn egg used on the ground spawns its armed ambusher on the block above and is used up. */
    @Test
    void spawnEggsSpawnTheirAmbusher() {
        Main h = host("e");
        run(h, "give tradersindisguise:sickle_ambusher_spawn_egg");
        // Using the egg on block 5 3 5 spawns on its top: x 5.5 is the block centre and y 4 is the
        // block above.
        run(h, "use 5 3 5");
        SickleAmbusher s = TestHost.newest(h, SickleAmbusher.class);
        assertEquals(ItemRegister.SICKLE_ITEM.get(), held(s));
        assertEquals(5.5, s.func_226277_ct_());
        assertEquals(4.0, s.func_226278_cu_());
        // The hand is empty afterwards, so the single egg was used up.
        assertTrue(h.player.func_184614_ca().func_190926_b());
        run(h, "give tradersindisguise:bow_ambusher_spawn_egg");
        run(h, "use 7 3 7");
        assertEquals(ItemRegister.TRIBOW_ITEM.get(), held(TestHost.newest(h, BowAmbusher.class)));
    }
}
