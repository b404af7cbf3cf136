// Stand-in for com.mojang.math.OctahedralGroup (Minecraft); only what the mod uses.
package com.mojang.math;

import java.util.function.UnaryOperator;
import net.minecraft.core.Direction;
import net.minecraft.core.FrontAndTop;

/** A rotation/reflection of the cube, given as a map of directions (built by Rotation and Mirror). */
public final class OctahedralGroup {
    private final UnaryOperator<Direction> map;

    public OctahedralGroup(UnaryOperator<Direction> map) { this.map = map; }

    /** rotate a front/top pair: both directions are transformed. */
    public FrontAndTop m_56530_(FrontAndTop ft) {
        return FrontAndTop.m_122622_(map.apply(ft.m_122625_()), map.apply(ft.m_122629_()));
    }
}
