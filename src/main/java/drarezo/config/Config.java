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
                .comment("Every regrowth recipe's chance is multiplied by this factor: higher values make spreading rarer, 0 makes every random tick try.")
                .defineInRange("globalSpreadFactor", 1.0, 0.0, Double.MAX_VALUE);
        }
    }
}
