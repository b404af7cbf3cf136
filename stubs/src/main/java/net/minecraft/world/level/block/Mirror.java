// Stand-in for net.minecraft.world.level.block.Mirror (Minecraft); only what the mod uses.
package net.minecraft.world.level.block;

import com.mojang.math.OctahedralGroup;
import net.minecraft.core.Direction;

/** LEFT_RIGHT swaps north/south, FRONT_BACK swaps east/west. */
public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    private boolean flips(Direction d) {
        if (this == LEFT_RIGHT) return d == Direction.NORTH || d == Direction.SOUTH;
        if (this == FRONT_BACK) return d == Direction.EAST || d == Direction.WEST;
        return false;
    }

    /** The rotation that mirrors the given direction: half a turn when its axis is flipped. */
    public Rotation m_54846_(Direction d) {
        return flips(d) ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }

    /** The mirror as a transform of directions. */
    public OctahedralGroup m_54842_() {
        return new OctahedralGroup(d -> flips(d) ? Rotation.CLOCKWISE_180.m_55954_(d) : d);
    }
}
