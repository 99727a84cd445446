// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public class BlockPos extends Vec3i
{
    public BlockPos(int x, int y, int z)
    {
        super(x, y, z);
    }

    public BlockPos below()
    {
        return new BlockPos(getX(), getY() - 1, getZ());
    }
}
