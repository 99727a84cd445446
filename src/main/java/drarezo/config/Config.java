/*
 * Builds the common config spec with one value, globalSpreadFactor. COMMON is created from BUILDER
 * before BUILDER.build() runs, so the value is part of COMMON_SPEC, which RegrowthMod registers.
 */
package drarezo.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final Common COMMON = new Common(BUILDER);
    public static final ModConfigSpec COMMON_SPEC = BUILDER.build();

    public static class Common
    {
        public final ModConfigSpec.DoubleValue globalSpreadFactor;

        Common(ModConfigSpec.Builder builder)
        {
            globalSpreadFactor = builder
                .comment("Multiplies every regrowth recipe's chance: higher makes spreading rarer, 0 makes every tick try.")
                .defineInRange("globalSpreadFactor", 1.0, 0.0, Double.MAX_VALUE);
        }
    }
}
