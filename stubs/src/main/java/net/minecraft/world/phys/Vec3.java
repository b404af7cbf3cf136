// Stand-in for net.minecraft.world.phys.Vec3 (Minecraft); only what the mod uses.
package net.minecraft.world.phys;

import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;

/** Immutable 3D vector of doubles. */
public class Vec3 {
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** atCenterOf: the centre of the block at the given position. */
    public static Vec3 m_82512_(Vec3i pos) {
        return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
    }

    /** relative: moved `dist` along the direction. */
    public Vec3 m_231075_(Direction dir, double dist) {
        return new Vec3(x + dir.m_122429_() * dist, y + dir.m_122430_() * dist, z + dir.m_122431_() * dist);
    }

    /** add. */
    public Vec3 m_82520_(double dx, double dy, double dz) {
        return new Vec3(x + dx, y + dy, z + dz);
    }

    /** Host: the axis direction closest to this vector (getNearest). */
    public Direction nearestDirection() {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ay >= ax && ay >= az) return y > 0 ? Direction.UP : Direction.DOWN;
        if (ax >= az) return x > 0 ? Direction.EAST : Direction.WEST;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
