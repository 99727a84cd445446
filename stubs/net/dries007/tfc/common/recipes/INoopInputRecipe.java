// Stand-in for TFC's INoopInputRecipe: a recipe that takes no input.
package net.dries007.tfc.common.recipes;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;

public interface INoopInputRecipe extends Recipe<RecipeInput>
{
}
