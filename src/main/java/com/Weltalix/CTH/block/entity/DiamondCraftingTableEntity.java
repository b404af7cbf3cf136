/*
 * A diamond-tier table that keeps all of the iron table's behaviour but uses a base crafting time
 * of 10 before config adjustment, and reports the diamond block entity type.
 */
package com.Weltalix.CTH.block.entity;

import com.Weltalix.CTH.config.CTHConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class DiamondCraftingTableEntity extends IronCraftingTableEntity {

    public DiamondCraftingTableEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        this.maxProgress = CTHConfig.getAdjustedCraftingTime(10);
    }

    @Override
    public BlockEntityType<?> m_58903_() {
        return CTHBlockEntityTypes.DIAMOND_CRAFTING_TABLE.get();
    }
}
