// Stand-in for net.minecraft.world.item.BlockItem (Minecraft); only what the mod uses.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** The item form of a block: using it on a block face places the block there. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override public String getDescriptionId() { return super.getDescriptionId().replaceFirst("^item\\.", "block."); }

    /** useOn: place the block (state from the block's m_5573_) at the face-adjacent position. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext ctx = new BlockPlaceContext(context);
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        if (!ctx.canPlace()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(ctx);
        if (state == null) return InteractionResult.FAIL;
        if (!level.f_46443_) {
            level.m_7731_(pos, state, 11);
            Player player = ctx.m_43723_();
            if (player == null || !player.m_150110_().f_35937_) ctx.m_43722_().m_41774_(1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
