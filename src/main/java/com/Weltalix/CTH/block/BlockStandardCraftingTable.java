/*
 * Defines a crafting table that keeps the primitive table's shape, facing, placement and removal
 * handling but needs no rope to open. Right-clicking opens the screen of the block entity on the
 * server whenever that entity is a PrimitiveCraftingTableEntity. It creates a
 * StandardCraftingTableEntity and ticks it through the primitive entity's tick method.
 */
package com.Weltalix.CTH.block;

import com.Weltalix.CTH.block.entity.CTHBlockEntityTypes;
import com.Weltalix.CTH.block.entity.PrimitiveCraftingTableEntity;
import com.Weltalix.CTH.block.entity.StandardCraftingTableEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class BlockStandardCraftingTable extends BlockPrimitiveCraftingTable {
    public BlockStandardCraftingTable() {
        // Differs from the parent's defaults only in the 2.5F passed to m_60978_.
        super(Properties.m_284310_().m_60978_(2.5F).m_60918_(SoundType.f_56736_)
                .m_60955_()
                .m_60960_((state, level, pos) -> false)
                .m_60971_((state, level, pos) -> false));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand,
                                 BlockHitResult result) {
        // No TIED check is made here, so the screen opens straight away; because placement leaves
        // TIED false and this override never sets it, the rope drop on removal does not happen for
        // this block.
        if (!world.f_46443_) {
            BlockEntity be = world.m_7702_(pos);
            if (be instanceof PrimitiveCraftingTableEntity && player instanceof ServerPlayer serverPlayer) {
                NetworkHooks.openScreen(serverPlayer, (PrimitiveCraftingTableEntity) be, pos);
            }
        }
        // SUCCESS is returned on both sides even when the entity check fails and nothing opens.
        return InteractionResult.SUCCESS;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new StandardCraftingTableEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // The ticker is registered for the CRAFTING_TABLE type but runs
        // PrimitiveCraftingTableEntity.tick, so the entity created above must be a
        // PrimitiveCraftingTableEntity for the cast to hold.
        return m_152132_(type, CTHBlockEntityTypes.CRAFTING_TABLE.get(),
                (pLevel, pPos, pState, pBlockEntity) -> PrimitiveCraftingTableEntity.tick(pLevel, pPos, pState,
                (PrimitiveCraftingTableEntity) pBlockEntity)
        );
    }
}
