// Stand-in for Minecraft's Registry: only the type is named.
package net.minecraft.core;

public interface Registry<T>
{
}
