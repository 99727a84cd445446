// Stand-in for TFC's ChunkData: one set of chunk values for a whole level.
package net.dries007.tfc.world.chunkdata;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public record ChunkData(RockData rockData, ForestType forestType, float averageTemp, float averageRainfall, float rainVariance, float groundwater)
{
    private static final Map<Level, ChunkData> BY_LEVEL = new WeakHashMap<>();

    /**
     * Ignores pos, giving one value per level; TFC gives that chunk's data.
     */
    public static ChunkData get(Level level, BlockPos pos)
    {
        return BY_LEVEL.get(level);
    }

    public static void set(Level level, ChunkData data)
    {
        BY_LEVEL.put(level, data);
    }

    public RockData getRockData()
    {
        return rockData;
    }

    public ForestType getForestType()
    {
        return forestType;
    }

    public float getRainVariance(BlockPos pos)
    {
        return rainVariance;
    }

    public float getAverageGroundwater(BlockPos pos)
    {
        return groundwater;
    }
}
