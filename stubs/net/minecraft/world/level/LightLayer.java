// Stand-in for Minecraft's LightLayer: the sky light is the one read.
package net.minecraft.world.level;

public enum LightLayer
{
    SKY
}
