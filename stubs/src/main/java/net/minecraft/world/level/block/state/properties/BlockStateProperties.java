// Stand-in for net.minecraft.world.level.block.state.properties.BlockStateProperties (Minecraft); only what the mod uses.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.core.FrontAndTop;

/** Shared vanilla properties. */
public class BlockStateProperties {
    /** triggered (redstone edge flag) */
    public static final BooleanProperty f_61360_ = BooleanProperty.m_61465_("triggered");
    /** horizontal facing */
    public static final DirectionProperty f_61374_ = DirectionProperty.create("facing",
            List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST));
    /** orientation (front and top) */
    public static final EnumProperty<FrontAndTop> f_61375_ = EnumProperty.m_61587_("orientation", FrontAndTop.class);
    /** host: fluid level of the water block, 0 = source */
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15);
}
