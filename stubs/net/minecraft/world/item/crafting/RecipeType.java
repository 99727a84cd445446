// Stand-in for Minecraft's RecipeType.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>>
{
    /**
     * Ignores id; Minecraft's type returns it from toString.
     */
    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id)
    {
        return new RecipeType<>()
        {
        };
    }
}
