/*
 * Declares the mod's common settings with Forge's config builder. The static block defines each
 * option in order, each with its default and in-file comment, inside one named section. It then
 * builds SPEC, which the mod entry point registers as a common TOML file. The public static
 * handles each expose one loaded value.
 */
package net.pelnefen.tradersindisguise;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class Config {
    /**
     * The builder is used only inside the static block below. Its push and pop must balance before
     * build, so that every key lands in the one section.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned as the last step of the static block, after every define, so the built spec holds
     * all the options. The constructor in TradersInDisguise passes it to registerConfig.
     */
    public static final ForgeConfigSpec SPEC;
    // Wandering Trader config
    public static final ForgeConfigSpec.ConfigValue<Integer> ambusherChanceBound;
    public static final ForgeConfigSpec.ConfigValue<Boolean> spawnSickleAmbushers;
    public static final ForgeConfigSpec.ConfigValue<Boolean> spawnBowAmbushers;
    // Ambusher raid configs
    public static final ForgeConfigSpec.ConfigValue<Boolean> ambushersInRaids;
    /**
     * Unlike the scalar handles, these two list handles are not declared final. They are still
     * assigned once, in the static block.
     */
    public static ForgeConfigSpec.ConfigValue<List<? extends Integer>> sickleAmbusherRaidCount;
    public static ForgeConfigSpec.ConfigValue<List<? extends Integer>> bowAmbusherRaidCount;
    // Ruthless Sickle
    public static final ForgeConfigSpec.ConfigValue<Integer> sickleSwiftnessLevel;
    public static final ForgeConfigSpec.ConfigValue<Integer> sickleSwiftnessDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> sickleBlindnessDuration;
    public static final ForgeConfigSpec.ConfigValue<Double> sickleDamageMultiplier;
    // Trifectal Bow Debuffs
    public static final ForgeConfigSpec.ConfigValue<Integer> bowSlownessLevel;
    public static final ForgeConfigSpec.ConfigValue<Integer> bowWeaknessLevel;
    public static final ForgeConfigSpec.ConfigValue<Integer> bowSlownessDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> bowWeaknessDuration;

    static {
        // Opens the single section. Every key defined up to the pop below is nested under this
        // name in the TOML file.
        BUILDER.push("Config for Traders in Disguise");
        // A plain define sets no range, so the spec keeps whatever integer the file holds,
        // including 0 or a negative number. The same is true of every integer and double option
        // here.
        ambusherChanceBound = BUILDER.comment(
                "Chance wandering trader is actually Ambusher. Will be a 1 in (your number) chance. Default value is 20, meaning a 1 in 20 (or 5%) chance.")
            .define("Ambusher Chance Bound", 20);
        spawnSickleAmbushers = BUILDER.comment("Whether or not Sickle Ambushers can spawn from wandering traders. Default: true")
            .define("Spawn Sickle Ambushers", true);
        spawnBowAmbushers = BUILDER.comment("Whether or not Bow Ambushers can spawn from wandering traders. Default: true")
            .define("Spawn Bow Ambushers", true);
        ambushersInRaids = BUILDER.comment(
                "Whether or not Ambushers can spawn in raids. If true, Ambushers will appear in raid waves based on the next 2 config options. Default: false")
            .define("Spawn Ambushers in Raids", false);
        // worldRestart marks the option so that a changed value takes effect only after the world
        // restarts. The element check accepts any Integer and does not check the list's length, so
        // the spec itself does not enforce the count of eight given in the comment text.
        sickleAmbusherRaidCount = BUILDER.comment(
                "How many Sickle Ambushers in each raid wave. Must have no more and no less than 8 integers. Default: 0, 0, 0, 0, 0, 1, 0, 1")
            .worldRestart().defineList("Sickle Ambusher Wave Count", Arrays.asList(0, 0, 0, 0, 0, 1, 0, 1), s -> s instanceof Integer);
        // Same shape as the sickle list, with a different default: the Bow Ambusher default adds
        // one in wave index 4 and one in wave index 7.
        bowAmbusherRaidCount = BUILDER.comment(
                "How many Bow Ambushers in each raid wave. Must have no more and no less than 8 integers. Default: 0, 0, 0, 0, 1, 0, 0, 1")
            .worldRestart().defineList("Bow Ambusher Wave Count", Arrays.asList(0, 0, 0, 0, 1, 0, 0, 1), s -> s instanceof Integer);
        sickleSwiftnessLevel = BUILDER.comment(
                "Level of the swiftness effect given by the Ruthless Sickle. Counts from 0, so 0 is level 1, 1 is level 2, etc. Also affects Sickle Ambusher. Default: 1")
            .define("Sickle Swiftness Level", 1);
        sickleSwiftnessDuration = BUILDER.comment(
                "Duration of the swiftness effect given by the Ruthless Sickle measured in ticks. Also affects Sickle Ambusher. Default: 20")
            .define("Sickle Swiftness Duration", 20);
        sickleBlindnessDuration = BUILDER.comment(
                "Duration of the blindness effect given by the Ruthless Sickle measured in ticks. Also affects Sickle Ambusher. Default: 60")
            .define("Sickle Blindness Duration", 60);
        // A double default, because the TOML reader reads every decimal as a Double and define keeps
        // only a value of the default's class.
        sickleDamageMultiplier = BUILDER.comment(
                "The damage multiplier of the Ruthless Sickle when striking a mob that's under half health. Also affects Sickle Ambusher. Default: 3.0")
            .define("Sickle Damage Multiplier", 3.0);
        bowSlownessLevel = BUILDER.comment(
                "Level of the slowness effect given by the Trifectal Bow. Counts from 0, so 0 is level 1, 1 is level 2, etc. Also affects Bow Ambusher. Default: 5")
            .define("Bow Slowness Level", 5);
        bowWeaknessLevel = BUILDER.comment(
                "Level of the weakness effect given by the Trifectal Bow. Counts from 0, so 0 is level 1, 1 is level 2, etc. Also affects Bow Ambusher Default: 5")
            .define("Bow Weakness Level", 5);
        bowSlownessDuration = BUILDER.comment(
                "Duration of the slowness effect given by the Trifectal Bow measured in ticks. Also affects Bow Ambusher. Default: 20")
            .define("Bow Slowness Duration", 20);
        bowWeaknessDuration = BUILDER.comment(
                "Duration of the weakness effect given by the Trifectal Bow measured in ticks. Also affects Bow Ambusher. Default: 20")
            .define("Bow Weakness Duration", 20);
        // Closes the section opened by push; build must follow a balanced pop.
        BUILDER.pop();

        // Freezes the definitions into the spec. Any define added after this line would not be
        // part of SPEC.
        SPEC = BUILDER.build();
    }
}
