// Stand-in for TFC's INoopInputRecipe.
package net.dries007.tfc.common.recipes;

import net.minecraft.world.item.crafting.*;

public interface INoopInputRecipe extends Recipe<RecipeInput>
{
}
