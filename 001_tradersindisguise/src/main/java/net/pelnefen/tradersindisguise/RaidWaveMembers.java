package net.pelnefen.tradersindisguise;

import java.util.List;

import net.minecraft.world.raid.Raid;
import net.pelnefen.tradersindisguise.entity.EntityRegister;

public class RaidWaveMembers {
   /**
    * Entry i of each config list is the number of that ambusher in raid wave i.
    */
   public static void registerWaveMembers() {
      Raid.WaveMember.create("SICKLE_AMBUSHER", EntityRegister.SICKLE_AMBUSHER.get(), toArray(Config.sickleAmbusherRaidCount.get()));
      Raid.WaveMember.create("BOW_AMBUSHER", EntityRegister.BOW_AMBUSHER.get(), toArray(Config.bowAmbusherRaidCount.get()));
   }

   private static int[] toArray(List<? extends Integer> counts) {
      return counts.stream().mapToInt(Integer::intValue).toArray();
   }
}
