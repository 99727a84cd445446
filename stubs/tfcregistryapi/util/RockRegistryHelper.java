// Stand-in for tfcregistryapi's RockRegistryHelper: every rock is one of TFC's.
package tfcregistryapi.util;

import java.util.List;

import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.util.registry.RegistryRock;

public final class RockRegistryHelper
{
    public static List<RegistryRock> getAllRockValues()
    {
        return List.of(Rock.values());
    }
}
