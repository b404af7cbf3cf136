// Stand-in for net.minecraft.tags.TagKey (Minecraft); only what the mod uses.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A tag name inside one registry (item or block); members come from TagManager. */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { // create
        return new TagKey<>(registry, location);
    }

    @Override public String toString() { return "TagKey[" + registry.location() + " / " + location + "]"; }
}
