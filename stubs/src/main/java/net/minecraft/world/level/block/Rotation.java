// Stand-in for net.minecraft.world.level.block.Rotation (Minecraft); only what the mod uses.
package net.minecraft.world.level.block;

import com.mojang.math.OctahedralGroup;
import net.minecraft.core.Direction;

/** Turns about the vertical axis; only the ones Mirror hands out. */
public enum Rotation {
    NONE, CLOCKWISE_180;

    /** rotate: a half turn reverses horizontal directions, UP/DOWN stay. */
    public Direction m_55954_(Direction d) {
        return this == CLOCKWISE_180 && d.m_122434_() != Direction.Axis.Y ? d.m_122424_() : d;
    }

    /** The same turn as a transform of directions (used for front/top pairs). */
    public OctahedralGroup m_55948_() {
        return new OctahedralGroup(this::m_55954_);
    }
}
