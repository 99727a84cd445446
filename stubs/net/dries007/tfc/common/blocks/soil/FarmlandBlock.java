// Stand-in for TFC's FarmlandBlock: hydration, 0 to 100, from rainfall and groundwater.
package net.dries007.tfc.common.blocks.soil;

import net.dries007.tfc.util.climate.Climate;
import net.dries007.tfc.world.chunkdata.ChunkData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class FarmlandBlock
{
    // 500 mm of rainfall and more hydrate fully
    public static float getInstantRainHydration(Level level, BlockPos pos)
    {
        return Math.min(100, Climate.getAverageRainfall(level, pos) / 5);
    }

    // groundwater adds to what the rain gives
    public static int getInstantHydrationFromRainHydration(Level level, BlockPos pos, float rainHydration)
    {
        return (int) Math.min(100, rainHydration + ChunkData.get(level, pos).getAverageGroundwater(pos) / 5);
    }
}
