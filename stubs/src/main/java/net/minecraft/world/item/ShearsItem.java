// Stand-in for net.minecraft.world.item.ShearsItem (Minecraft); only what the mod uses.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Shears: one durability per mined block. */
public class ShearsItem extends Item {
    public ShearsItem(Properties properties) { super(properties); }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        return hurtOnMine(stack, level, miner, 1);
    }
}
