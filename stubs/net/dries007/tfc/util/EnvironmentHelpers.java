// Stand-in for TFC's EnvironmentHelpers: only air is replaced.
package net.dries007.tfc.util;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class EnvironmentHelpers
{
    public static boolean isWorldgenReplaceable(BlockState state)
    {
        return state.getBlock() == Blocks.AIR;
    }
}
