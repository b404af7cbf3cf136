// Stand-in for net.minecraft.world.item.context.BlockPlaceContext (Minecraft); only what the mod uses.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** Placing a block: the target is the position next to the clicked face (or the clicked block if replaceable). */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext ctx) {
        super(ctx.level, ctx.player, ctx.hand, ctx.itemStack, ctx.hitResult);
        BlockPos hit = ctx.m_8083_();
        this.replaceClicked = replaceable(hit);
        this.pos = replaceClicked ? hit : hit.m_121945_(hitResult.m_82434_());
    }

    @Override public BlockPos m_8083_() { return pos; }   // getClickedPos (the placement position)

    /** Host: the target position can take a block. */
    public boolean canPlace() { return replaceClicked || replaceable(pos); }

    private boolean replaceable(BlockPos p) { return m_43725_().m_8055_(p).m_247087_(); }

    /** getNearestLookingDirection: the axis direction closest to where the player looks. */
    public Direction m_7820_() {
        return player == null ? Direction.NORTH : player.viewVector().nearestDirection();
    }
}
