/*
 * Mixin accessor that reads the subType field of a ForestType through getSubType.
 */
package drarezo.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import net.dries007.tfc.world.chunkdata.ForestType;

@Mixin(ForestType.class)
public interface ForestTypeAccessor
{
    @Accessor("subType")
    ForestType.ForestSubType getSubType();
}
