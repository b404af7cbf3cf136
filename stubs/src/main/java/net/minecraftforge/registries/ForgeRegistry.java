// Stand-in for net.minecraftforge.registries.ForgeRegistry (Forge); host implementation of IForgeRegistry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name) { this.name = name; }

    @Override
    public synchronized V getValue(ResourceLocation key) { return byId.get(key); }

    @Override
    public synchronized ResourceLocation getKey(V value) { return byValue.get(value); }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) { return byId.containsKey(key); }

    @Override
    public synchronized Collection<V> getValues() { return Collections.unmodifiableCollection(new java.util.ArrayList<>(byId.values())); }

    @Override
    public synchronized void register(ResourceLocation id, V value) {
        if (value == null) throw new IllegalArgumentException("Null value for " + id + " in " + name);
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in registry " + name);
        if (byValue.containsKey(value)) throw new IllegalStateException("Value registered twice (" + byValue.get(value) + ", " + id + ") in " + name);
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Override
    public ResourceLocation getRegistryName() { return name; }

    /** Host: how many entries have the given namespace. */
    public synchronized int count(String namespace) {
        int n = 0;
        for (ResourceLocation id : byId.keySet()) if (id.m_135827_().equals(namespace)) n++;
        return n;
    }

    @Override
    public String toString() { return "Registry[" + name + "]"; }
}
