// Stand-in for net.minecraftforge.registries.IForgeRegistry (Forge); only what the mod uses.
package net.minecraftforge.registries;

import java.util.Collection;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    @Nullable
    V getValue(ResourceLocation key);

    @Nullable
    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation key);

    /** In registration order. */
    Collection<V> getValues();

    /** Host: adds an entry; a second entry with the same id (or the same value) is refused. */
    void register(ResourceLocation id, V value);
}
