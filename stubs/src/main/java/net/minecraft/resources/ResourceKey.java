// Stand-in for net.minecraft.resources.ResourceKey (Minecraft); only what the mod uses.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;

/** An id inside a named registry; keys are interned so == works. */
public final class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");

    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    // host factory
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return (ResourceKey<Registry<T>>) intern(ROOT, location);
    }

    private static ResourceKey<?> intern(ResourceLocation reg, ResourceLocation loc) {
        return VALUES.computeIfAbsent(reg + " / " + loc, k -> new ResourceKey<>(reg, loc));
    }

    public ResourceLocation registry() { return registryName; } // host
    public ResourceLocation location() { return location; }     // host

    @Override public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
