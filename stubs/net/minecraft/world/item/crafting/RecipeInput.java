// Stand-in for Minecraft's RecipeInput: only the type is named.
package net.minecraft.world.item.crafting;

public interface RecipeInput
{
}
