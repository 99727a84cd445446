/*
 * Registers the regrowth recipe type under the mod id; the test checks that a decoded recipe
 * reports this same instance as its type.
 */
package drarezo.common.recipes;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import drarezo.RegrowthMod;

public class RFRecipeTypes
{
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, RegrowthMod.MOD_ID);

    public static final DeferredHolder<RecipeType<?>, RecipeType<RegrowthRecipe>> REGROWTH = RECIPE_TYPES.register("regrowth",
        () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath(RegrowthMod.MOD_ID, "regrowth")));
}
