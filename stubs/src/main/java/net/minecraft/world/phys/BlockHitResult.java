// Stand-in for net.minecraft.world.phys.BlockHitResult (Minecraft); only what the mod uses.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** A ray hit (or miss) on a block face. */
public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;

    /** A hit; `inside` (ray started inside the block) is always false in the stand-in and not kept. */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this(false, location, direction, pos);
    }

    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.blockPos = pos;
    }

    /** miss: nothing hit; location is the ray end. */
    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(true, location, direction, pos);
    }

    /** getBlockPos. */
    public BlockPos m_82425_() {
        return blockPos;
    }

    /** getDirection: the face that was hit. */
    public Direction m_82434_() {
        return direction;
    }

    @Override
    public Type m_6662_() {
        return miss ? Type.MISS : Type.BLOCK;
    }

    @Override
    public String toString() {
        return "BlockHitResult[" + m_6662_() + " " + blockPos + " " + direction + " at " + location + "]";
    }
}
