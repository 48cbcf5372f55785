/*
 * Renders through a client host and reads the draw lines it prints. Both ambushers are summoned
 * and rendered once. The bow one is then made invisible, and its client copy starts with zero
 * offsets. After a hurt and 12 ticks, its four illusions must be drawn at the copy's position plus
 * each offset.
 */
package net.pelnefen.tradersindisguise.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.server.Main;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.vector.Vector3d;
import net.pelnefen.tradersindisguise.TestHost;
import net.pelnefen.tradersindisguise.entity.BowAmbusher;
import net.pelnefen.tradersindisguise.entity.SickleAmbusher;

class AmbusherRendererTest {
    @TempDir
    Path dir;

    /** Both ambushers are drawn with the illager model, their texture and their weapon; an invisible Bow Ambusher is drawn at its four illusion offsets, which a hurt moves. */
    @Test
    void rendersBothAmbushersAndTheIllusions() {
        Main host = TestHost.start(dir, true);
        host.player.field_71075_bZ.field_75098_d = true;
        TestHost.run(host, "summon tradersindisguise:sickle_ambusher 3 4 3");
        TestHost.run(host, "summon tradersindisguise:bow_ambusher 6 4 6");
        SickleAmbusher s = TestHost.newest(host, SickleAmbusher.class);
        BowAmbusher b = TestHost.newest(host, BowAmbusher.class);
        host.tick(1);
        // The empty string turns the second list into text as well, so both renders are searched
        // as one string.
        String r = TestHost.run(host, "render " + s.func_145782_y()) + "" + TestHost.run(host, "render " + b.func_145782_y());
        for (String name : new String[] {"sickle", "bow"}) {
            assertTrue(r.contains("draw IllagerModel texture=tradersindisguise:textures/entity/" + name + "_ambusher.png"), r);
        }
        assertTrue(r.contains("held tradersindisguise:sickle in MAINHAND") && r.contains("held tradersindisguise:tribow in MAINHAND"), r);
        b.func_195064_c(new EffectInstance(Effects.field_76441_p, 600));
        host.tick(1);
        // Offsets are read from the client world's copy, the object the renderer draws, not from
        // the server entity b.
        BowAmbusher copy = (BowAmbusher) host.clientWorld.getCopy(b);
        assertTrue(copy.func_82150_aj());
        // Right after turning invisible, every offset has length zero.
        for (Vector3d o : copy.getIllusionOffsets(0)) {
            assertEquals(0, o.func_72433_c());
        }
        b.func_70097_a(DamageSource.field_76376_m, 1);
        // The client side must print the mirror move sound within these 12 ticks.
        assertTrue(TestHost.run(host, "tick 12").toString().contains("[client] sound tradersindisguise:ambusher_mirror_move"));
        List<String> lines = TestHost.run(host, "render " + b.func_145782_y());
        // Exactly four model draws: one per offset and none at the entity's own spot.
        assertEquals(4, lines.stream().filter(l -> l.contains("IllagerModel")).count(), lines.toString());
        double moved = 0;
        for (Vector3d o : copy.getIllusionOffsets(0)) {
            moved += o.func_72433_c();
            // Locale.ROOT keeps the dot as the decimal point, so the two-decimal text matches the
            // printed line under any default locale.
            String at = String.format(Locale.ROOT, " at %.2f %.2f %.2f", copy.func_226277_ct_() + o.field_72450_a, copy.func_226278_cu_() + o.field_72448_b, copy.func_226281_cx_() + o.field_72449_c);
            assertTrue(lines.stream().anyMatch(l -> l.contains("IllagerModel") && l.endsWith(at)), at + lines);
        }
        // A positive sum shows the hurt moved at least one illusion.
        assertTrue(moved > 0);
    }
}
