// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.*;

public final class Registries
{
    /**
     * Unnamed keys, unlike Minecraft's registry keys.
     */
    public static final ResourceKey<Registry<RecipeType<?>>> RECIPE_TYPE = new ResourceKey<>();
    public static final ResourceKey<Registry<RecipeSerializer<?>>> RECIPE_SERIALIZER = new ResourceKey<>();
}
