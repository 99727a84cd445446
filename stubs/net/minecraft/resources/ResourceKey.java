// Stand-in for Minecraft's ResourceKey: only the type is named.
package net.minecraft.resources;

public final class ResourceKey<T>
{
}
