// Stand-in for Minecraft's Block: a block with an id, looked up by id, with one block state.
package net.minecraft.world.level.block;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block
{
    private static final Map<ResourceLocation, Block> BY_ID = new HashMap<>();

    private final ResourceLocation id;
    private final BlockState defaultState = new BlockState(this);

    public Block(String id)
    {
        this.id = ResourceLocation.parse(id);
        BY_ID.put(this.id, this);
    }

    /**
     * Unknown ids give null; Minecraft's block registry gives air instead.
     */
    public static Block byId(ResourceLocation id)
    {
        return BY_ID.get(id);
    }

    public ResourceLocation getId()
    {
        return id;
    }

    public BlockState defaultBlockState()
    {
        return defaultState;
    }

    public boolean canSurvive(BlockState state, Level level, BlockPos pos)
    {
        return true;
    }
}
