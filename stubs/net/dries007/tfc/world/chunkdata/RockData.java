// Stand-in for TFC's RockData: one rock layer for the whole chunk.
package net.dries007.tfc.world.chunkdata;

import net.dries007.tfc.world.settings.RockSettings;
import net.minecraft.core.BlockPos;

public record RockData(RockSettings rock)
{
    public RockSettings getRock(BlockPos pos)
    {
        return rock;
    }
}
