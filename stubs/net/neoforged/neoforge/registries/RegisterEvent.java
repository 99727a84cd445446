// Stand-in for NeoForge's RegisterEvent: the host posts it on the mod bus, and each
// DeferredRegister binds its holders then.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event
{
}
