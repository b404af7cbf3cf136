// Stand-in for net.minecraft.world.item.context.BlockPlaceContext (Minecraft); only what the mod uses.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

/** Placing a block: the target is the position next to the clicked face (or the clicked block if replaceable). */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext ctx) {
        super(ctx.m_43725_(), ctx.m_43723_(), ctx.m_43724_(), ctx.m_43722_(), ctx.getHitResult());
        BlockPos hit = ctx.m_8083_();
        this.replaceClicked = replaceable(hit);
        this.pos = replaceClicked ? hit : hit.m_121945_(ctx.getClickedFace());
    }

    @Override public BlockPos m_8083_() { return pos; }   // getClickedPos (the placement position)

    /** Host: the target position can take a block. */
    public boolean canPlace() { return replaceClicked || replaceable(pos); }

    private boolean replaceable(BlockPos p) { return m_43725_().m_8055_(p).m_247087_(); }

    /** getNearestLookingDirection: the axis direction closest to where the player looks. */
    public Direction m_7820_() {
        Player player = m_43723_();
        if (player == null) return Direction.NORTH;
        double yaw = Math.toRadians(player.m_146908_()), pitch = Math.toRadians(player.m_146909_());
        double x = -Math.sin(yaw) * Math.cos(pitch), y = -Math.sin(pitch), z = Math.cos(yaw) * Math.cos(pitch);
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ay >= ax && ay >= az) return y > 0 ? Direction.UP : Direction.DOWN;
        if (ax >= az) return x > 0 ? Direction.EAST : Direction.WEST;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
