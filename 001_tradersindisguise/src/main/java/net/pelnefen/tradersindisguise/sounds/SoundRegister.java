/*
 * Declares the mod's sound events through a Forge deferred register under the "tradersindisguise"
 * namespace, so each event is created later by the registry rather than when the class loads. Each
 * static field calls registerSoundEvent in declaration order, and register must receive the mod
 * event bus before any RegistryObject here is read.
 */
package net.pelnefen.tradersindisguise.sounds;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundRegister {
    /**
     * This must stay above the sound fields: static initializers run top to bottom, so a field
     * declared earlier would call registerSoundEvent while this is still null.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "tradersindisguise");

    public static final RegistryObject<SoundEvent> AMBUSHER_APPEAR = registerSoundEvent("ambusher_appear");
    public static final RegistryObject<SoundEvent> AMBUSHER_AMBIENT = registerSoundEvent("ambusher_ambient");
    public static final RegistryObject<SoundEvent> AMBUSHER_HURT = registerSoundEvent("ambusher_hurt");
    public static final RegistryObject<SoundEvent> AMBUSHER_DEATH = registerSoundEvent("ambusher_death");
    public static final RegistryObject<SoundEvent> AMBUSHER_SHOOT = registerSoundEvent("ambusher_shoot");
    public static final RegistryObject<SoundEvent> TRIBOW_SHOOT = registerSoundEvent("tribow_shoot");

    public static final RegistryObject<SoundEvent> AMBUSHER_TELEPORT = registerSoundEvent("ambusher_teleport");
    public static final RegistryObject<SoundEvent> AMBUSHER_MIRROR_MOVE = registerSoundEvent("ambusher_mirror_move");
    public static final RegistryObject<SoundEvent> AMBUSHER_PREPARE_CLONE = registerSoundEvent("ambusher_prepare_clone");
    public static final RegistryObject<SoundEvent> CLONE_DEATH = registerSoundEvent("clone_death");
    public static final RegistryObject<SoundEvent> AMBUSHER_PREPARE_REGEN = registerSoundEvent("ambusher_prepare_regen");
    public static final RegistryObject<SoundEvent> AMBUSHER_PREPARE_BLIND = registerSoundEvent("ambusher_prepare_blind");
    public static final RegistryObject<SoundEvent> AMBUSHER_PREPARE_MIRROR = registerSoundEvent("ambusher_prepare_mirror");
    public static final RegistryObject<SoundEvent> AMBUSHER_PREPARE_FANGS = registerSoundEvent("ambusher_prepare_fangs");
    public static final RegistryObject<SoundEvent> AMBUSHER_PREPARE_SUMMON = registerSoundEvent("ambusher_prepare_summon");
    public static final RegistryObject<SoundEvent> AMBUSHER_CAST_SPELL = registerSoundEvent("ambusher_cast_spell");


    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        // One name serves as both registry key and sound id, so "ambusher_hurt" becomes
        // tradersindisguise:ambusher_hurt.
        ResourceLocation id = new ResourceLocation("tradersindisguise", name);
        // The SoundEvent is built only inside the supplier, when Forge fires the sound registry
        // event; until then the returned RegistryObject holds no value.
        return SOUND_EVENTS.register(name, () -> new SoundEvent(id));
    }
    /**
     * This must run once during mod setup, before registry events fire, or none of these sounds
     * are registered.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }

}
