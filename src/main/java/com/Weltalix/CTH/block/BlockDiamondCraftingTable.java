/*
 * Builds a variant of the iron table that reuses its state properties, its Phase enum, its
 * placement, its neighbour and interaction logic and its tick method, while creating a
 * DiamondCraftingTableEntity instead. Only the entity factory and the ticker's registered type
 * differ from the parent.
 */
package com.Weltalix.CTH.block;

import com.Weltalix.CTH.block.entity.CTHBlockEntityTypes;
import com.Weltalix.CTH.block.entity.DiamondCraftingTableEntity;
import com.Weltalix.CTH.block.entity.IronCraftingTableEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class BlockDiamondCraftingTable extends BlockIronCraftingTable {
    public BlockDiamondCraftingTable() {
        super(Properties.m_284310_().m_60978_(5.0F).m_60918_(SoundType.f_56743_).m_60955_()
                .m_60960_((state, level, pos) -> false)
                .m_60971_((state, level, pos) -> false));
        // Re-registers the same defaults the parent constructor already set; PHASE here is the
        // iron table's property and Phase is BlockIronCraftingTable.Phase.
        this.m_49959_(this.m_49966_()
                .m_61124_(TRIGGERED, false)
                .m_61124_(PHASE, Phase.IDLE)
                .m_61124_(TOOLS_PRESENT, false)
                .m_61124_(FACING, Direction.NORTH));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DiamondCraftingTableEntity(pos, state);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // The ticker exists only for the DIAMOND_CRAFTING_TABLE type, yet it runs
        // IronCraftingTableEntity.tick, so the entity created above must be an
        // IronCraftingTableEntity or the cast throws.
        return m_152132_(type, CTHBlockEntityTypes.DIAMOND_CRAFTING_TABLE.get(),
                (pLevel, pPos, pState, pBlockEntity) -> IronCraftingTableEntity.tick(pLevel, pPos, pState,
                        (IronCraftingTableEntity) pBlockEntity)
        );
    }
}
