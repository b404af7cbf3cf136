// Stand-in for net.minecraftforge.registries.ForgeRegistry (Forge); host implementation of IForgeRegistry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name) { this.name = name; }

    @Override
    public V getValue(ResourceLocation key) { return byId.get(key); }

    @Override
    public ResourceLocation getKey(V value) { return byValue.get(value); }

    @Override
    public boolean containsKey(ResourceLocation key) { return byId.containsKey(key); }

    @Override
    public Collection<V> getValues() { return List.copyOf(byId.values()); }

    @Override
    public void register(ResourceLocation id, V value) {
        // Unlike Forge, whose registries refuse new entries once frozen, this stub accepts
        // registrations at any time and checks only for a null value and a repeated id or value.
        if (value == null) throw new IllegalArgumentException("Null value for " + id + " in " + name);
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in registry " + name);
        if (byValue.containsKey(value)) throw new IllegalStateException("Value registered twice (" + byValue.get(value) + ", " + id + ") in " + name);
        byId.put(id, value);
        byValue.put(value, id);
    }

    /** Host: how many entries have the given namespace. */
    public int count(String namespace) {
        int n = 0;
        for (ResourceLocation id : byId.keySet()) if (id.m_135827_().equals(namespace)) n++;
        return n;
    }
}
