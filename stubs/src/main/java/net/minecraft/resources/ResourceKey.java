// Stand-in for net.minecraft.resources.ResourceKey (Minecraft); only what the mod uses.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/** A registry's name (the only keys the mod names are registry keys); equal when the names are. */
public record ResourceKey<T>(ResourceLocation location) {
    // host factory
    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) { return new ResourceKey<>(location); }
}
