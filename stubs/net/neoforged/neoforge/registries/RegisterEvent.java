// Stand-in for NeoForge's RegisterEvent: DeferredRegisters bind their holders on it.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event
{
}
