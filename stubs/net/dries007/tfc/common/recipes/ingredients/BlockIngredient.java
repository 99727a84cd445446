// Stand-in for TFC's BlockIngredient: one block, by its id.
package net.dries007.tfc.common.recipes.ingredients;

import java.util.List;

import com.mojang.serialization.*;

import net.dries007.tfc.network.StreamCodecs;
import net.dries007.tfc.world.Codecs;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Matches a single block; TFC's BlockIngredient can hold several blocks or a tag.
 */
public record BlockIngredient(Block block)
{
    public static final Codec<BlockIngredient> CODEC = Codecs.BLOCK_STATE.flatXmap(
        state -> DataResult.success(new BlockIngredient(state.getBlock())),
        ingredient -> DataResult.success(ingredient.block.defaultBlockState()));

    public static final StreamCodec<RegistryFriendlyByteBuf, BlockIngredient> STREAM_CODEC = StreamCodec.composite(
        StreamCodecs.BLOCK_STATE, ingredient -> ingredient.block.defaultBlockState(),
        state -> new BlockIngredient(state.getBlock()));

    public List<Block> blocks()
    {
        return List.of(block);
    }

    public boolean test(BlockState state)
    {
        return block == state.getBlock();
    }
}
