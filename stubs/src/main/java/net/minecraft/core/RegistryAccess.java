// Stand-in for net.minecraft.core.RegistryAccess (Minecraft); only what the mod uses.
package net.minecraft.core;

/** Handed to recipes when they build results; registries live in ForgeRegistries here, so it carries nothing. */
public class RegistryAccess {
    /** host: the one instance levels hand out. */
    public static final RegistryAccess EMPTY = new RegistryAccess();
}
