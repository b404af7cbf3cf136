// Stand-in for net.minecraft.core.FrontAndTop (Minecraft); only what the mod uses.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

/** A front direction paired with the direction the block's top points to. */
public enum FrontAndTop implements StringRepresentable {
    DOWN_EAST(Direction.DOWN, Direction.EAST), DOWN_NORTH(Direction.DOWN, Direction.NORTH),
    DOWN_SOUTH(Direction.DOWN, Direction.SOUTH), DOWN_WEST(Direction.DOWN, Direction.WEST),
    UP_EAST(Direction.UP, Direction.EAST), UP_NORTH(Direction.UP, Direction.NORTH),
    UP_SOUTH(Direction.UP, Direction.SOUTH), UP_WEST(Direction.UP, Direction.WEST),
    WEST_UP(Direction.WEST, Direction.UP), EAST_UP(Direction.EAST, Direction.UP),
    NORTH_UP(Direction.NORTH, Direction.UP), SOUTH_UP(Direction.SOUTH, Direction.UP);

    private final Direction front, top;

    FrontAndTop(Direction front, Direction top) { this.front = front; this.top = top; }

    public static FrontAndTop m_122622_(Direction front, Direction top) { // fromFrontAndTop
        for (FrontAndTop f : values()) if (f.front == front && f.top == top) return f;
        throw new IllegalArgumentException("No orientation with front " + front + " and top " + top);
    }

    public Direction m_122625_() { return front; } // front
    public Direction m_122629_() { return top; }   // top

    @Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }
}
