// Stand-in for TFC's SolarCalculator: north of the equator at z = 0 is toward negative z.
package net.dries007.tfc.client.overworld;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class SolarCalculator
{
    public static boolean getInNorthernHemisphere(BlockPos pos, Level level)
    {
        return pos.getZ() < 0;
    }
}
