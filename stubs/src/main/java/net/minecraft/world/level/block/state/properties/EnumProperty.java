// Stand-in for net.minecraft.world.level.block.state.properties.EnumProperty (Minecraft); only what the mod uses.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> type, Collection<T> values) {
        super(name, type);
        this.values = List.copyOf(values);
    }

    /** create: all constants of the enum are allowed. */
    public static <T extends Enum<T>> EnumProperty<T> m_61587_(String name, Class<T> type) {
        return new EnumProperty<>(name, type, List.of(type.getEnumConstants()));
    }

    @Override
    public List<T> getPossibleValues() { return values; }

    @Override
    public String valueName(T value) {
        // Enums that are not StringRepresentable get their lowercase constant name here; the real
        // class accepts only StringRepresentable enums.
        return value instanceof StringRepresentable s ? s.m_7912_() : value.name().toLowerCase(Locale.ROOT);
    }
}
