/*
 * Declares the mod's settings as one Forge config section. A static block feeds a shared
 * ForgeConfigSpec.Builder one define or defineList call per setting, keeps each returned handle in
 * a static field, then closes the section and builds SPEC. Other code reads a setting through its
 * handle's get(), as AbstractAmbusher does with ambusherDamageCap when it caps incoming damage.
 * The handles and SPEC are assigned only inside the static block, so all of them exist once the
 * class is initialised.
 */
package net.pelnefen.tradersindisguise;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class Config
{
    /**
     * Shared by every define call below; settings only land in the section opened by push if they
     * are defined before the pop and the build at the end of the static block.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned last, after every setting and the pop, so it covers all fifteen handles declared
     * here.
     */
    public static final ForgeConfigSpec SPEC;
    /**
     * The stored type is inferred from the Integer default 20, so the value is read back as an
     * integer bound for a one-in-N roll.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> ambusherChanceBound;
    public static final ForgeConfigSpec.ConfigValue<Boolean> spawnSickleAmbushers;
    public static final ForgeConfigSpec.ConfigValue<Boolean> spawnBowAmbushers;
    public static final ForgeConfigSpec.ConfigValue<Integer> ambusherDamageCap;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ambushersInRaids;
    /**
     * Unlike the other handles these two are not final, though the static block is the only place
     * they are assigned.
     */
    public static ForgeConfigSpec.ConfigValue<List<? extends Integer>> sickleAmbusherRaidCount;
    public static ForgeConfigSpec.ConfigValue<List<? extends Integer>> bowAmbusherRaidCount;
    public static final ForgeConfigSpec.ConfigValue<Integer> sickleSwiftnessLevel;
    public static final ForgeConfigSpec.ConfigValue<Integer> sickleSwiftnessDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> sickleBlindnessDuration;
    public static final ForgeConfigSpec.ConfigValue<Double> sickleDamageMultiplier;
    public static final ForgeConfigSpec.ConfigValue<Integer> bowSlownessLevel;
    public static final ForgeConfigSpec.ConfigValue<Integer> bowWeaknessLevel;
    public static final ForgeConfigSpec.ConfigValue<Integer> bowSlownessDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> bowWeaknessDuration;

    static
    {
        // Opens the section that every following key is nested under; the pop before build closes
        // it.
        BUILDER.push("Config for Traders in Disguise");

        ambusherChanceBound = BUILDER
                .comment("Chance wandering trader is actually Ambusher. Will be a 1 in (your number) chance. Default " +
                        "value is 20, meaning a 1 in 20 (or 5%) chance.")
                .define("Ambusher Chance Bound",20);

        spawnSickleAmbushers = BUILDER
                .comment("Whether or not Sickle Ambushers can spawn from wandering traders. Default: true")
                .define("Spawn Sickle Ambushers",true);

        spawnBowAmbushers = BUILDER
                .comment("Whether or not Bow Ambushers can spawn from wandering traders. Default: true")
                .define("Spawn Bow Ambushers",true);

        // AbstractAmbusher's damage handler passes the smaller of the incoming amount and this cap
        // to its parent, so with the default 10 a hit of 25 lands as 10.
        ambusherDamageCap = BUILDER
                .comment("The maximum amount of damage any Ambusher can take in one hit. Does not apply to the " +
                        "void or /kill. Default: 10")
                .define("Ambusher Damage Cap", 10);

        ambushersInRaids = BUILDER
                .comment("Whether or not Ambushers can spawn in raids. If true, Ambushers will appear in raid waves" +
                        " based on the next 2 config options. Default: false")
                .define("Spawn Ambushers in Raids",false);

        // Holds one count per raid wave; the default puts a 1 in the sixth and eighth entries. The
        // element check accepts each element that is an Integer, and worldRestart marks the value
        // as taking effect only after a world restart.
        sickleAmbusherRaidCount = BUILDER
                .comment("How many Sickle Ambushers in each raid wave. Must have no more and no less than 8 " +
                        "integers. Default: 0, 0, 0, 0, 0, 1, 0, 1")
                .worldRestart()
                .defineList("Sickle Ambusher Wave Count", Arrays.asList(0,0,0,0,0,1,0,1), s -> s instanceof Integer);

        // Same shape as the sickle list; the default puts a 1 in the fifth and eighth entries.
        bowAmbusherRaidCount = BUILDER
                .comment("How many Bow Ambushers in each raid wave. Must have no more and no less than 8 " +
                        "integers. Default: 0, 0, 0, 0, 1, 0, 0, 1")
                .worldRestart()
                .defineList("Bow Ambusher Wave Count", Arrays.asList(0,0,0,0,1,0,0,1), s -> s instanceof Integer);

        sickleSwiftnessLevel = BUILDER
                .comment("Level of the swiftness effect given by the Ruthless Sickle. Counts from 0, so 0 is " +
                        "level 1, 1 is level 2, etc. Also affects Sickle Ambusher. Default: 1")
                .define("Sickle Swiftness Level", 1);

        sickleSwiftnessDuration = BUILDER
                .comment("Duration of the swiftness effect given by the Ruthless Sickle measured in ticks. " +
                        "Also affects Sickle Ambusher. Default: 20")
                .define("Sickle Swiftness Duration", 20);

        sickleBlindnessDuration = BUILDER
                .comment("Duration of the blindness effect given by the Ruthless Sickle measured in ticks. " +
                        "Also affects Sickle Ambusher. Default: 60")
                .define("Sickle Blindness Duration", 60);

        // A double default, because the TOML reader reads every decimal as a Double and define keeps
        // only a value of the default's class.
        sickleDamageMultiplier = BUILDER
                .comment("The damage multiplier of the Ruthless Sickle when striking a mob that's under half " +
                        "health. Also affects Sickle Ambusher. Default: 3.0")
                .define("Sickle Damage Multiplier", 3.0);

        bowSlownessLevel = BUILDER
                .comment("Level of the slowness effect given by the Trifectal Bow. Counts from 0, so 0 is level 1, " +
                        "1 is level 2, etc. Also affects Bow Ambusher. Default: 6")
                .define("Bow Slowness Level", 6);

        bowWeaknessLevel = BUILDER
                .comment("Level of the weakness effect given by the Trifectal Bow. Counts from 0, so 0 is level " +
                        "1, 1 is level 2, etc. Also affects Bow Ambusher Default: 6")
                .define("Bow Weakness Level", 6);

        bowSlownessDuration = BUILDER
                .comment("Duration of the slowness effect given by the Trifectal Bow measured in ticks. Also " +
                        "affects Bow Ambusher. Default: 20")
                .define("Bow Slowness Duration", 20);

        bowWeaknessDuration = BUILDER
                .comment("Duration of the weakness effect given by the Trifectal Bow measured in ticks. Also affects " +
                        "Bow Ambusher. Default: 20")
                .define("Bow Weakness Duration", 20);

        // Closes the section opened by push; build follows so the spec sees the finished tree.
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
