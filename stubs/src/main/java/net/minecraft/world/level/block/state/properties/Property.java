// Stand-in for net.minecraft.world.level.block.state.properties.Property (Minecraft); only what the mod uses.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A named block state property with a fixed list of allowed values (first value = default of any()). */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected Property(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() { return name; }

    public abstract List<T> getPossibleValues();

    /** Text of a value, as saved/shown in state strings. */
    public String valueName(T value) { return String.valueOf(value); }

    @Override
    public String toString() { return name + getPossibleValues(); }
}
