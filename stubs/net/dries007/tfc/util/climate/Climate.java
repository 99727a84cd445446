// Stand-in for TFC's Climate: averages from the chunk data, and a seasonal swing on temperature.
package net.dries007.tfc.util.climate;

import net.dries007.tfc.client.overworld.SolarCalculator;
import net.dries007.tfc.util.calendar.*;
import net.dries007.tfc.world.chunkdata.ChunkData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class Climate
{
    public static float getAverageTemperature(Level level, BlockPos pos)
    {
        return ChunkData.get(level, pos).averageTemp();
    }

    public static float getAverageRainfall(Level level, BlockPos pos)
    {
        return ChunkData.get(level, pos).averageRainfall();
    }

    // 10 degrees under the average in January, 10 over in July
    public static float getInstantTemperature(Level level, BlockPos pos)
    {
        Month month = Calendars.get(level).getHemispheralCalendarMonthOfYear(SolarCalculator.getInNorthernHemisphere(pos, level));
        return getAverageTemperature(level, pos) - 10 * (float) Math.cos(month.ordinal() * Math.PI / 6);
    }
}
