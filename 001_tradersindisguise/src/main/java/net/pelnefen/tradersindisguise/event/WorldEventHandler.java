/*
 * Forge-bus handlers that hide ambushers inside wandering traders and give the sickle its on-hit
 * effects. On the server, onEntitySpawn rolls each trader once and tags about one in
 * ambusherChanceBound as an ambusher. onTraderTradedWith and onTraderHit act only on traders with
 * that tag, and onTraderHit swaps the trader for a sickle or bow ambusher, chosen by the two spawn
 * flags. onHurt applies the sickle effects and its low-health damage bonus, onEntityFall cancels
 * falls for ambushers, and addRaidMembers hooks ambushers into raids. The handlers share no state
 * beyond entity tags and the Config values they read on each event.
 */
package net.pelnefen.tradersindisguise.event;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.merchant.villager.WanderingTraderEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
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
      Entity attacker = event.getSource().func_76346_g();
      // A null attacker covers damage with no causing entity, and the instanceof test is needed
      // before reading a held item.
      if (attacker != null && event.getEntity().func_70089_S() && attacker instanceof LivingEntity) {
         // Only a direct hit with the sickle in the main hand counts, once.
         ItemStack stack = ((LivingEntity) attacker).func_184614_ca();
         if (stack.func_77973_b() == ItemRegister.SICKLE_ITEM.get() && event.getSource().func_76364_f() == attacker) {
            Sickle.applyEffects(event.getEntityLiving(), (LivingEntity) attacker);
            // The effects above apply to every victim, including a SickleAmbusher; only the damage
            // bonus has these two extra conditions. For example, with func_110143_aJ 8 against
            // func_110138_aP 20, 8 is at or below 10, so a hit of 6 becomes 9 with a multiplier of
            // 1.5.
            if ((event.getEntityLiving().func_110143_aJ() <= event.getEntityLiving().func_110138_aP() / 2.0F) && !(event.getEntity() instanceof SickleAmbusher))
               event.setAmount(event.getAmount() * Config.sickleDamageMultiplier.get().floatValue());
         }
      }
   }

   @SubscribeEvent
   public static void onEntityFall(LivingFallEvent event) {
      if (event.getEntity() instanceof AbstractAmbusher) {
         // Cancelling the event means no ambusher subclass takes fall handling, whatever the
         // height.
         event.setCanceled(true);
      }
   }

   @SubscribeEvent
   public static void onEntitySpawn(EntityJoinWorldEvent event) {
      // With both flags off, no trader is tagged as rolled, so a trader that rejoins after a flag
      // is turned on can still be rolled.
      if (Config.spawnSickleAmbushers.get() || Config.spawnBowAmbushers.get()) {
         // Each trader is rolled once, on the server: the second tag keeps a trader that joins
         // again (its chunk reloads) from being rolled again.
         if (event.getEntity() instanceof WanderingTraderEntity && !event.getWorld().field_72995_K
               && event.getEntity().func_184211_a("tradersindisguise:ambusherRolled")) {
            // nextInt returns 0 to bound - 1 and only the top value tags the trader, so the chance
            // is 1 in bound. A bound of 10 gives 10% and a bound of 1 always tags, while a bound
            // of zero or less makes nextInt throw.
            int ambusherChance = new Random().nextInt(Config.ambusherChanceBound.get());
            if (ambusherChance == Config.ambusherChanceBound.get() - 1) {
               event.getEntity().func_184211_a("tradersindisguise:isAmbusher");
            }
         }
      }
   }

   @SubscribeEvent
   public static void onTraderTradedWith(PlayerInteractEvent.EntityInteract event) {
      if (event.getTarget() instanceof WanderingTraderEntity && event.getTarget().func_184216_O().contains("tradersindisguise:isAmbusher")) {
         // The interaction itself is not cancelled; a tagged trader only gets a func_70097_a call
         // with amount 0F.
         event.getTarget().func_70097_a(DamageSource.field_76380_i, 0F);
      }
   }

   @SubscribeEvent
   public static void onTraderHit(LivingHurtEvent event) {
      LivingEntity entity = event.getEntityLiving();
      if (entity instanceof WanderingTraderEntity && entity.func_184216_O().contains("tradersindisguise:isAmbusher")) {

         // The three checks cover the three flag combinations that have at least one flag on; each
         // spawns at the trader's position before removing the trader. With both flags off,
         // nothing happens and the trader keeps its tag.
         if (Config.spawnSickleAmbushers.get() && Config.spawnBowAmbushers.get()) {
            // With both types enabled, each is picked with even odds.
            if (new Random().nextInt(2) == 0) {
               spawnBowAmbusher(entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
               entity.func_70106_y();
            }
            else {
               spawnSickleAmbusher(entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
               entity.func_70106_y();
            }
         }
         if (!Config.spawnSickleAmbushers.get() && Config.spawnBowAmbushers.get()) {
            spawnBowAmbusher(entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
            entity.func_70106_y();
         }
         if (Config.spawnSickleAmbushers.get() && !Config.spawnBowAmbushers.get()) {
            spawnSickleAmbusher(entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
            entity.func_70106_y();
         }
      }
   }

   @SubscribeEvent
   public static void addRaidMembers(WorldEvent.Load event) {
      // WorldEvent.Load can fire more than once per session, once for each loaded world, so
      // registerWaveMembers may be called repeatedly.
      if (Config.ambushersInRaids.get()) {
         RaidWaveMembers.registerWaveMembers();
      }
   }

   /**
    * The ambusher gets its func_180481_a setup before func_217376_c adds it to the world;
    * particles and the appear sound follow, at the ambusher's block position.
    */
   private static void spawnSickleAmbusher(World level, double x, double y, double z) {
      SickleAmbusher ambusher = new SickleAmbusher(level, x, y, z, false);
      ambusher.func_180481_a(ambusher.field_70170_p.func_175649_E(ambusher.func_233580_cy_()));
      ambusher.field_70170_p.func_217376_c(ambusher);
      ambusher.makePoofParticles(ambusher, ambusher.field_70170_p);
      ambusher.field_70170_p.func_184133_a(null, ambusher.func_233580_cy_(), SoundRegister.AMBUSHER_APPEAR.get(), SoundCategory.HOSTILE, 1.0F, 1.0F);
   }

   private static void spawnBowAmbusher(World level, double x, double y, double z) {
      // The 2 by 4 array is created fresh for each spawn, and every element starts as null.
      BowAmbusher ambusher = new BowAmbusher(level, x, y, z, new Vector3d[2][4]);
      ambusher.func_180481_a(ambusher.field_70170_p.func_175649_E(ambusher.func_233580_cy_()));
      ambusher.field_70170_p.func_217376_c(ambusher);
      ambusher.makePoofParticles(ambusher, ambusher.field_70170_p);
      ambusher.field_70170_p.func_184133_a(null, ambusher.func_233580_cy_(), SoundRegister.AMBUSHER_APPEAR.get(), SoundCategory.HOSTILE, 1.0F, 1.0F);
   }
}
