// Stand-in for Minecraft's HolderLookup: only the Provider type is named.
package net.minecraft.core;

public interface HolderLookup
{
    interface Provider
    {
    }
}
