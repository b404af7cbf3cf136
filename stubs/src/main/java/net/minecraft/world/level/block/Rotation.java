// Stand-in for net.minecraft.world.level.block.Rotation (Minecraft); only what the mod uses.
package net.minecraft.world.level.block;

import com.mojang.math.OctahedralGroup;
import net.minecraft.core.Direction;

/** Quarter turns about the vertical axis, clockwise seen from above. */
public enum Rotation {
    NONE(0), CLOCKWISE_90(1), CLOCKWISE_180(2), COUNTERCLOCKWISE_90(3);

    private final int turns;

    Rotation(int turns) { this.turns = turns; }

    /** rotate: horizontal directions turn, UP/DOWN stay. */
    public Direction m_55954_(Direction d) {
        for (int i = 0; i < turns; i++) d = clockwise(d);
        return d;
    }

    /** The same turn as a transform of directions (used for front/top pairs). */
    public OctahedralGroup m_55948_() {
        return new OctahedralGroup(this::m_55954_);
    }

    static Direction clockwise(Direction d) {
        switch (d) {
            case NORTH: return Direction.EAST;
            case EAST: return Direction.SOUTH;
            case SOUTH: return Direction.WEST;
            case WEST: return Direction.NORTH;
            default: return d;
        }
    }
}
