// Stand-in for NeoForge's ModConfig: the config type used.
package net.neoforged.fml.config;

public final class ModConfig
{
    public enum Type
    {
        COMMON
    }
}
