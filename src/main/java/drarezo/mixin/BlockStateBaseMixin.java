/*
 * Injects at the start of BlockStateBase.randomTick, so before a block's own random tick runs, its
 * state is offered to RegrowthRecipe.tryToSpread with the same level, position and random.
 */
package drarezo.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import drarezo.common.recipes.RegrowthRecipe;

@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateBaseMixin
{
    // every randomly ticking block passes here; the recipe lookup picks the leaves that have a recipe
    @Inject(method = "randomTick", at = @At("HEAD"))
    private void drarezo$randomTick(ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci)
    {
        // The double cast is needed because the mixin class is not a BlockState at compile time;
        // at run time this is the ticking state.
        RegrowthRecipe.tryToSpread((BlockState) (Object) this, level, pos, random);
    }
}
