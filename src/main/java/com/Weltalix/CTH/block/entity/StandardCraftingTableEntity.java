/*
 * Behaves like the primitive table, with its own block entity type, the same 13 slots and a base
 * crafting time of 600 ticks instead of 1200.
 */
package com.Weltalix.CTH.block.entity;

import com.Weltalix.CTH.config.CTHConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class StandardCraftingTableEntity extends PrimitiveCraftingTableEntity {

    public StandardCraftingTableEntity(BlockPos pos, BlockState state) {
        super(CTHBlockEntityTypes.CRAFTING_TABLE.get(), pos, state, 13);
        // The parent constructor already set the 1200-tick value, so this assignment must come
        // after super to take effect.
        this.maxProgress = CTHConfig.getAdjustedCraftingTime(600); // 30 seconds (2x faster)
    }

    @Override
    public BlockEntityType<?> m_58903_() {
        return CTHBlockEntityTypes.CRAFTING_TABLE.get();
    }
}
