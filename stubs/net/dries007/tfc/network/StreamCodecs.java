// Stand-in for TFC's StreamCodecs.
package net.dries007.tfc.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class StreamCodecs
{
    /**
     * Sends only the block id; TFC's codec sends whole states.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BlockState> BLOCK_STATE = StreamCodec.of(
        (buf, state) -> buf.writeUtf(state.getBlock().getId().toString()),
        buf -> Block.byId(ResourceLocation.parse(buf.readUtf())).defaultBlockState());
}
