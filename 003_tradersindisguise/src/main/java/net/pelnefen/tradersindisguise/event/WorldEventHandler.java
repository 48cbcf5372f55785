/*
 * Turns some wandering traders into hidden ambushers and gives the sickle its on-hit behaviour,
 * all through static Forge listeners. While either ambusher type is enabled, a trader joining a
 * server world is rolled once and may get the isAmbusher tag. Any hurt of a tagged trader,
 * including the one the interaction handler raises, sends it to onTraderHit, which swaps it for an
 * ambusher picked from two config switches. The listeners keep no fields of their own and pass
 * state only through Config values and entity tags.
 */
package net.pelnefen.tradersindisguise.event;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.pelnefen.tradersindisguise.Config;
import net.pelnefen.tradersindisguise.RaidWaveMembers;
import net.pelnefen.tradersindisguise.entity.AbstractAmbusher;
import net.pelnefen.tradersindisguise.entity.BowAmbusher;
import net.pelnefen.tradersindisguise.entity.SickleAmbusher;
import net.pelnefen.tradersindisguise.item.ItemRegister;
import net.pelnefen.tradersindisguise.item.Sickle;
import net.pelnefen.tradersindisguise.sounds.SoundRegister;

@Mod.EventBusSubscriber(modid = "tradersindisguise", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WorldEventHandler {

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        Entity attacker = event.getSource().m_7639_();
        // The hit is skipped when there is no attacker, when the target fails m_6084_, or when the
        // attacker is not a LivingEntity whose hand can be read.
        if (attacker != null && event.getEntity().m_6084_() && attacker instanceof LivingEntity) {
            // Only a direct hit with the sickle in the main hand counts, once.
            ItemStack stack = ((LivingEntity) attacker).m_21205_();
            if (stack.m_150930_(ItemRegister.SICKLE_ITEM.get()) && event.getSource().m_7640_() == attacker) {
                // Effects come before the damage check, so every qualifying hit gets them even
                // when the multiplier does not apply.
                Sickle.applyEffects(event.getEntityLiving(), (LivingEntity) attacker);
                // With m_21233_ of 20, the multiplier applies once m_21223_ is 10 or less; a
                // configured 1.5 then turns a 6 damage hit into 9. SickleAmbusher victims never
                // get it.
                if (event.getEntityLiving().m_21223_() <= (event.getEntityLiving().m_21233_() / 2) && !(event.getEntity() instanceof SickleAmbusher)) {
                    event.setAmount(event.getAmount() * (float) Config.sickleDamageMultiplier.get());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEntityFall(LivingFallEvent event) {
        if (event.getEntity() instanceof AbstractAmbusher) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEntitySpawn(EntityJoinWorldEvent event) {
        // With both types off, no trader is rolled, and onTraderHit spawns nothing for a trader
        // tagged earlier.
        if (Config.spawnSickleAmbushers.get() || Config.spawnBowAmbushers.get()) {
            // Each trader is rolled once, on the server: the second tag keeps a trader that joins
            // again (its chunk reloads) from being rolled again.
            if (event.getEntity() instanceof WanderingTrader && !event.getWorld().f_46443_
                    && event.getEntity().m_20049_("tradersindisguise:ambusherRolled")) {
                int ambusherChance = ((WanderingTrader) event.getEntity()).m_21187_().nextInt(Config.ambusherChanceBound.get());
                // nextInt gives 0 to bound minus 1, and only the top value tags, so the odds are 1
                // in bound: a bound of 10 tags only on a roll of 9, and a bound of 1 tags every
                // trader.
                if (ambusherChance == Config.ambusherChanceBound.get() - 1) {
                    event.getEntity().m_20049_("tradersindisguise:isAmbusher");
                }
            }
        }
    }

    // Interacting with a disguised trader hurts it, which triggers the reveal in onTraderHit
    @SubscribeEvent
    public static void onTraderTradedWith(PlayerInteractEvent.EntityInteract event) {
        if (event.getTarget() instanceof WanderingTrader && event.getTarget().m_19880_().contains("tradersindisguise:isAmbusher")) {
            // The zero amount means the reveal rests on the hurt event firing, not on anything the
            // trader loses.
            event.getTarget().m_6469_(DamageSource.f_19317_, 0);
        }
    }

    @SubscribeEvent
    public static void onTraderHit(LivingHurtEvent event) {
        if (event.getEntityLiving() instanceof WanderingTrader && event.getEntityLiving().m_19880_().contains("tradersindisguise:isAmbusher")) {
            LivingEntity entity = event.getEntityLiving();

            // The three conditions exclude each other, so at most one ambusher spawns per hurt;
            // with both types on, nextInt(2) picks each at even odds.
            if (Config.spawnSickleAmbushers.get() && Config.spawnBowAmbushers.get()) {
                if (entity.m_21187_().nextInt(2) == 0) {
                    spawnBowAmbusher(entity.f_19853_, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                    entity.m_146870_();
                } else {
                    spawnSickleAmbusher(entity.f_19853_, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                    entity.m_146870_();
                }
            }

            if (!Config.spawnSickleAmbushers.get() && Config.spawnBowAmbushers.get()) {
                spawnBowAmbusher(entity.f_19853_, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                entity.m_146870_();
            }

            if (Config.spawnSickleAmbushers.get() && !Config.spawnBowAmbushers.get()) {
                spawnSickleAmbusher(entity.f_19853_, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                entity.m_146870_();
            }
        }
    }

    @SubscribeEvent
    public static void addRaidMembers(WorldEvent.Load event) {
        // WorldEvent.Load can fire more than once per session, so registerWaveMembers may run
        // repeatedly.
        if (Config.ambushersInRaids.get()) {
            RaidWaveMembers.registerWaveMembers();
        }
    }

    private static void spawnSickleAmbusher(Level level, double x, double y, double z) {
        // Both spawn helpers run m_6851_, add the entity with m_7967_, then show particles and
        // play the appear sound at m_20097_, in that order.
        SickleAmbusher ambusher = new SickleAmbusher(level, x, y, z, false);
        ambusher.m_6851_(ambusher.f_19853_.m_6436_(ambusher.m_20097_()));
        ambusher.f_19853_.m_7967_(ambusher);
        ambusher.makePoofParticles(ambusher, ambusher.f_19853_);
        ambusher.f_19853_.m_5594_(null, ambusher.m_20097_(), SoundRegister.AMBUSHER_APPEAR.get(), SoundSource.HOSTILE, 1F, 1F);
    }

    private static void spawnBowAmbusher(Level level, double x, double y, double z) {
        BowAmbusher ambusher = new BowAmbusher(level, x, y, z, new Vec3[2][4]);
        ambusher.m_6851_(ambusher.f_19853_.m_6436_(ambusher.m_20097_()));
        ambusher.f_19853_.m_7967_(ambusher);
        ambusher.makePoofParticles(ambusher, ambusher.f_19853_);
        ambusher.f_19853_.m_5594_(null, ambusher.m_20097_(), SoundRegister.AMBUSHER_APPEAR.get(), SoundSource.HOSTILE, 1F, 1F);
    }
}
