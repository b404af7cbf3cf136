// Stand-in for net.minecraft.world.level.block.state.properties.BooleanProperty (Minecraft); only what the mod uses.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/**
 * Equality is identity here, unlike Minecraft (name and values).
 */
public class BooleanProperty extends Property<Boolean> {
    private static final List<Boolean> VALUES = List.of(true, false);

    protected BooleanProperty(String name) { super(name, Boolean.class); }

    /** create */
    public static BooleanProperty m_61465_(String name) { return new BooleanProperty(name); }

    @Override
    public List<Boolean> getPossibleValues() { return VALUES; }
}
