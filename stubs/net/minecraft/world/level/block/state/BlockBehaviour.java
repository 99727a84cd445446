// Stand-in for Minecraft's BlockBehaviour: BlockStateBase, the random-tick mixin's target.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour
{
    public abstract static class BlockStateBase
    {
        private final Block owner;

        protected BlockStateBase(Block owner)
        {
            this.owner = owner;
        }

        public Block getBlock()
        {
            return owner;
        }

        public boolean canSurvive(Level level, BlockPos pos)
        {
            return owner.canSurvive((BlockState) this, level, pos);
        }
    }
}
