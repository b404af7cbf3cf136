// Stand-in for net.minecraft.core.BlockPos (Minecraft); only what the mod uses.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    /** The neighbouring position one step in the direction (relative). */
    public BlockPos m_121945_(Direction d) {
        return new BlockPos(x + d.m_122429_(), y + d.m_122430_(), z + d.m_122431_());
    }

    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
