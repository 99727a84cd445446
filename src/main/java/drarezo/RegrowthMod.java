/*
 * Entry point of the mod: its constructor adds the recipe type and serializer registers to the mod
 * event bus, so they are filled when that bus posts registration, and registers the common config
 * spec with the container.
 */
package drarezo;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import drarezo.common.recipes.RFRecipeSerializers;
import drarezo.common.recipes.RFRecipeTypes;
import drarezo.config.Config;

@Mod(RegrowthMod.MOD_ID)
public class RegrowthMod
{
    public static final String MOD_ID = "drarezo";

    public RegrowthMod(IEventBus modEventBus, ModContainer container)
    {
        RFRecipeTypes.RECIPE_TYPES.register(modEventBus);
        RFRecipeSerializers.RECIPE_SERIALIZERS.register(modEventBus);
        container.registerConfig(ModConfig.Type.COMMON, Config.COMMON_SPEC);
    }
}
