// Stand-in for TFC's RegistryRock.
package net.dries007.tfc.util.registry;

import java.util.function.Supplier;

import net.dries007.tfc.common.blocks.rock.Rock;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;

public interface RegistryRock extends StringRepresentable
{
    Supplier<? extends Block> getBlock(Rock.BlockType type);
}
