// Stand-in for TFC's Codecs.
package net.dries007.tfc.world;

import java.util.Optional;

import com.mojang.serialization.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class Codecs
{
    public static final Codec<BlockState> BLOCK_STATE = Codec.STRING.flatXmap(
        id -> Optional.ofNullable(Block.byId(ResourceLocation.parse(id)))
            .map(block -> DataResult.success(block.defaultBlockState()))
            .orElseGet(() -> DataResult.error(() -> "Unknown block: " + id)),
        state -> DataResult.success(state.getBlock().getId().toString()));
}
