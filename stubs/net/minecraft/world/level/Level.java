// Stand-in for Minecraft's Level: an in-memory world of blocks, air where none was set.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class Level
{
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public BlockState getBlockState(BlockPos pos)
    {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state)
    {
        blocks.put(pos, state);
        return true;
    }

    // one above the highest block that is not leaves
    public int getHeight(Heightmap.Types type, int x, int z)
    {
        // The type is ignored; Minecraft keeps one height map per type.
        return top(x, z, block -> !(block instanceof LeavesBlock));
    }

    // full sky light where only air stands above
    public int getBrightness(LightLayer layer, BlockPos pos)
    {
        return pos.getY() >= top(pos.getX(), pos.getZ(), block -> true) ? 15 : 0;
    }

    private int top(int x, int z, Predicate<Block> counts)
    {
        for (int y = MAX_Y; y >= MIN_Y; y--)
        {
            Block block = getBlockState(new BlockPos(x, y, z)).getBlock();
            if (block != Blocks.AIR && counts.test(block))
            {
                return y + 1;
            }
        }
        return MIN_Y;
    }
}
