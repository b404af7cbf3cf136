// Stand-in for net.minecraft.core.Registry (Minecraft); only what the mod uses.
package net.minecraft.core;

/** Marker type; registries themselves are Forge's IForgeRegistry in this stand-in. */
public interface Registry<T> {
}
