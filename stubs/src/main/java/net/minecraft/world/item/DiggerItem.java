// Stand-in for net.minecraft.world.item.DiggerItem (Minecraft); only what the mod uses.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A mining tool: tier speed on the blocks of its tag, one damage per mined block. */
public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;
    protected final float f_40980_; // speed

    public DiggerItem(float attackDamage, float attackSpeed, Tier tier, TagKey<Block> blocks, Properties properties) {
        super(tier, properties);
        this.blocks = blocks;
        this.f_40980_ = tier.m_6624_();
    }

    @Override public float m_8102_(ItemStack stack, BlockState state) { return state.m_204336_(blocks) ? f_40980_ : 1.0F; }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        return hurtOnMine(stack, level, miner, 1);
    }

    @Override public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return state.m_204336_(blocks); }
}
