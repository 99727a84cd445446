// Stand-in for TFC's Rock: a few rocks, each with its raw rock block.
package net.dries007.tfc.common.blocks.rock;

import java.util.Locale;
import java.util.function.Supplier;

import net.dries007.tfc.util.registry.RegistryRock;
import net.minecraft.world.level.block.Block;

public enum Rock implements RegistryRock
{
    /**
     * Five rocks only, while TFC's Rock has more, marble among them.
     */
    GRANITE, DIORITE, BASALT, LIMESTONE, SHALE;

    private final Block raw = new Block("tfc:rock/raw/" + getSerializedName());

    @Override
    public Supplier<? extends Block> getBlock(BlockType type)
    {
        return () -> raw;
    }

    @Override
    public String getSerializedName()
    {
        return name().toLowerCase(Locale.ROOT);
    }

    public enum BlockType
    {
        RAW
    }
}
