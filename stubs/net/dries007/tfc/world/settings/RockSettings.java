// Stand-in for TFC's RockSettings.
package net.dries007.tfc.world.settings;

import net.minecraft.world.level.block.Block;

public record RockSettings(Block raw)
{
}
