// Stand-in for Minecraft's ServerLevel: the in-memory Level stand-in, on the server side.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level
{
}
