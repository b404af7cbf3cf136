// Stand-in for net.minecraft.core.Direction (Minecraft); only what the mod uses.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public enum Axis { X, Y, Z }

    private final int dx, dy, dz;

    Direction(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }

    public int m_122429_() { return dx; } // step x
    public int m_122430_() { return dy; } // step y
    public int m_122431_() { return dz; } // step z
    public Vec3i m_122436_() { return new Vec3i(dx, dy, dz); } // normal

    public Axis m_122434_() { return dx != 0 ? Axis.X : dy != 0 ? Axis.Y : Axis.Z; } // axis

    public Direction m_122424_() { // opposite
        return switch (this) {
            case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST;
        };
    }

    /** Next horizontal direction clockwise seen from above (north, east, south, west). */
    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /** Yaw in degrees of a horizontal direction: south 0, west 90, north 180, east 270. */
    public float m_122435_() {
        return switch (this) { case SOUTH -> 0F; case WEST -> 90F; case NORTH -> 180F; case EAST -> 270F; default -> 0F; };
    }

    /** The direction with exactly this unit step, or null. */
    public static Direction m_122372_(int x, int y, int z) {
        for (Direction d : values()) if (d.dx == x && d.dy == y && d.dz == z) return d;
        return null;
    }

    @Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }
}
