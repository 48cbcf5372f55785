/*
 * Hides ambushers among wandering traders and gives the sickle its bonus damage. onEntitySpawn
 * rolls each joining trader once and tags some as ambushers. A trade attempt on a tagged trader
 * becomes a zero-damage hit, and onTraderHit then replaces the trader with a sickle or bow
 * ambusher at its position, chosen by the two spawn settings. onHurt handles sickle hits,
 * ambushers take no fall damage, and addModdedRaiders lets both types join raids; all of this
 * depends on entity tags and Config values read per event.
 */
package net.pelnefen.tradersindisguise;

import java.util.Random;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.pelnefen.tradersindisguise.entity.AbstractAmbusher;
import net.pelnefen.tradersindisguise.entity.BowAmbusher;
import net.pelnefen.tradersindisguise.entity.EntityRegister;
import net.pelnefen.tradersindisguise.entity.SickleAmbusher;
import net.pelnefen.tradersindisguise.item.ItemRegister;
import net.pelnefen.tradersindisguise.item.Sickle;
import net.pelnefen.tradersindisguise.sounds.SoundRegister;

@Mod.EventBusSubscriber(modid = "tradersindisguise", bus= Mod.EventBusSubscriber.Bus.FORGE)
public class EventHandler {

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event){
        Entity attacker = event.getSource().getEntity();
        // Hits with no causing entity, such as falls or fire, are skipped, as are victims that are
        // already dying.
        if(attacker!= null && !event.getEntity().isDeadOrDying()){
            if(attacker instanceof LivingEntity){
                // Only a direct hit with the sickle in the main hand counts, once.
                ItemStack stack = ((LivingEntity) attacker).getMainHandItem();
                if(stack.is(ItemRegister.SICKLE_ITEM.get()) && event.getSource().getDirectEntity() == attacker){
                    Sickle.applyEffects(event.getEntity(), (LivingEntity) attacker);
                    // At or below half health the hit is multiplied by the config value, e.g. by
                    // the default 3 at max 20, health 10, so 4 damage becomes 12.
                    if(event.getEntity().getHealth() <= (event.getEntity().getMaxHealth()/2)){
                        // Sickle ambushers still get the sickle effects but never the multiplied
                        // damage.
                        if(!(event.getEntity() instanceof SickleAmbusher))
                        event.setAmount(event.getAmount() * Config.sickleDamageMultiplier.get().floatValue());
                    }
                }
            }
        }
    }


    @SubscribeEvent
    public static void onEntityFall(LivingFallEvent event){
        if(event.getEntity() instanceof AbstractAmbusher){
            // Cancelling the fall event keeps any ambusher from taking fall damage.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEntitySpawn(EntityJoinLevelEvent event){
        // With both ambusher kinds turned off, no trader is tagged at all, not even as rolled.
        if(!Config.spawnSickleAmbushers.get() && !Config.spawnBowAmbushers.get()){
            return;
        }
        // Each trader is rolled once, on the server: the second tag keeps a trader that joins
        // again (its chunk reloads) from being rolled again.
        if(event.getEntity() instanceof WanderingTrader && !event.getLevel().isClientSide()
                && event.getEntity().addTag("tradersindisguise:ambusherRolled")) {
            int ambusherChanceBound = Config.ambusherChanceBound.get();
            // nextInt yields 0 to bound minus 1, so only the top value makes an ambusher. A bound
            // of 20 gives a 1 in 20 chance, and a bound of 1 makes every trader one. The bound
            // must be above zero or nextInt throws.
            int spawnNumber = new Random().nextInt(ambusherChanceBound);
            if(spawnNumber == ambusherChanceBound - 1) {
                event.getEntity().addTag("tradersindisguise:isAmbusher");
            }
        }
    }

    @SubscribeEvent
    public static void onTraderTradedWith(PlayerInteractEvent.EntityInteract event){
        if(event.getTarget() instanceof WanderingTrader && event.getTarget().getTags().contains("tradersindisguise:isAmbusher")){
            // A zero-damage generic hit turns a right-click on a tagged trader into the same
            // reveal that onTraderHit performs for a real hit.
            event.getTarget().hurt(event.getTarget().damageSources().generic(), 0);
        }
    }

    @SubscribeEvent
    public static void onTraderHit(LivingHurtEvent event){
        LivingEntity entity = event.getEntity();
        if(entity instanceof WanderingTrader && entity.getTags().contains("tradersindisguise:isAmbusher")){
            // The three checks exclude each other, so at most one ambusher replaces the trader; if
            // both kinds have since been turned off, the tagged trader simply stays.
            if(Config.spawnSickleAmbushers.get() && Config.spawnBowAmbushers.get()){
                //Spawn bow or sickle ambusher.
                if(new Random().nextInt(2) == 0){
                    spawnBowAmbusher(entity.level(), entity.getX(), entity.getY(), entity.getZ());
                    // The trader is removed only after the ambusher is spawned at its coordinates,
                    // so the ambusher appears in its place.
                    entity.discard();
                }else{
                    spawnSickleAmbusher(entity.level(), entity.getX(), entity.getY(), entity.getZ());
                    entity.discard();
                }
            }
            if(!Config.spawnSickleAmbushers.get() && Config.spawnBowAmbushers.get()){
                //Spawn bow ambusher.
                spawnBowAmbusher(entity.level(), entity.getX(), entity.getY(), entity.getZ());
                entity.discard();
            }
            if(Config.spawnSickleAmbushers.get() && !Config.spawnBowAmbushers.get()){
                //Spawn sickle ambusher.
                spawnSickleAmbusher(entity.level(), entity.getX(), entity.getY(), entity.getZ());
                entity.discard();
            }
        }
    }

    /**
     * Builds a sickle ambusher at the given point and gives it equipment scaled by the local
     * difficulty. It is then added to the level, followed by the poof particles and the appear
     * sound, which goes to all nearby players because no player is excluded.
     */
    private static void spawnSickleAmbusher(Level level, double x, double y,double z){
        SickleAmbusher entity = new SickleAmbusher(level, x, y, z, false);
        entity.populateDefaultEquipmentSlots(entity.getRandom(), entity.level().getCurrentDifficultyAt(entity.getOnPos()));
        entity.level().addFreshEntity(entity);
        entity.makePoofParticles(entity, entity.level());
        entity.level().playSound(null, entity.getOnPos(), SoundRegister.AMBUSHER_APPEAR.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    private static void spawnBowAmbusher(Level level, double x, double y,double z){
        // The 2 by 4 Vec3 array starts with every element null.
        BowAmbusher entity = new BowAmbusher(level, x, y, z, new Vec3[2][4]);
        entity.populateDefaultEquipmentSlots(entity.getRandom(), entity.level().getCurrentDifficultyAt(entity.getOnPos()));
        entity.level().addFreshEntity(entity);
        entity.makePoofParticles(entity, entity.level());
        entity.level().playSound(null, entity.getOnPos(), SoundRegister.AMBUSHER_APPEAR.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    public static void addModdedRaiders(){
        // Each array gives this raider's count per wave: one sickle ambusher in the sixth and
        // eighth entries, one bow ambusher in the fifth and eighth.
        Raid.RaiderType.create("SICKLE_AMBUSHER", EntityRegister.SICKLE_AMBUSHER.get(), new int[]{0, 0, 0, 0, 0, 1, 0, 1});
        Raid.RaiderType.create("BOW_AMBUSHER", EntityRegister.BOW_AMBUSHER.get(), new int[]{0, 0, 0, 0, 1, 0, 0, 1});
    }
}
