// Stand-in for TFC's BlockIngredient: one block id or a list of them.
package net.dries007.tfc.common.recipes.ingredients;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;

import net.dries007.tfc.network.StreamCodecs;
import net.dries007.tfc.world.Codecs;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record BlockIngredient(List<Block> blocks)
{
    public static final Codec<BlockIngredient> CODEC = json -> {
        JsonArray ids = json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
        if (!json.isJsonArray())
        {
            ids.add(json);
        }
        return Codecs.BLOCK_STATE.listOf().decode(ids).map(states -> new BlockIngredient(states.stream().map(BlockState::getBlock).toList()));
    };

    public static final StreamCodec<RegistryFriendlyByteBuf, BlockIngredient> STREAM_CODEC = StreamCodec.of(
        (buf, ingredient) -> {
            buf.writeVarInt(ingredient.blocks.size());
            ingredient.blocks.forEach(block -> StreamCodecs.BLOCK_STATE.encode(buf, block.defaultBlockState()));
        },
        buf -> {
            List<Block> blocks = new ArrayList<>();
            for (int i = buf.readVarInt(); i > 0; i--)
            {
                blocks.add(StreamCodecs.BLOCK_STATE.decode(buf).getBlock());
            }
            return new BlockIngredient(blocks);
        });

    public boolean test(BlockState state)
    {
        return blocks.contains(state.getBlock());
    }
}
