/*
 * DiggerItem that singles out Blocks.f_49994_: it mines that block at the tier value f_40980_ and
 * counts as the correct tool for it alone. When level.f_46443_ is false, breaking that block
 * replaces the usual drop with one Items.f_42484_ and costs one point of wear. The hammer also
 * stays in the crafting grid after use, coming back with one more unit of m_41773_ until it
 * breaks.
 */
package com.Weltalix.CTH.item.tool;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ItemHammer extends DiggerItem {

    public ItemHammer(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        super(attackDamage, attackSpeed, tier, BlockTags.f_144283_, properties);
    }

    // Mining speed
    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        if (state.m_60713_(Blocks.f_49994_)) {
            return f_40980_;
        }
        // Every other block, including those in the f_144283_ tag given to the constructor, gets
        // the flat speed 1.0.
        return 1.0F;
    }

    /**
     * Returns true for Blocks.f_49994_ alone, whatever the stack or tier.
     */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return state.m_60713_(Blocks.f_49994_);
    }

    // Hammer breaks gravel
    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        if (!level.f_46443_ && state.m_60713_(Blocks.f_49994_)) {
            // The false argument skips the block's own drops, so the item spawned below is the
            // only one.
            level.m_46961_(pos, false);
            ItemEntity flint = new ItemEntity(level,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    new ItemStack(Items.f_42484_, 1));
            flint.m_32060_();
            level.m_7967_(flint);
            // Wear is fixed at one. The break callback gets the player's m_7655_ hand, or
            // MAIN_HAND when the miner is not a Player.
            stack.m_41622_(1, miner, e -> e.m_21190_(
                    miner instanceof Player p ? p.m_7655_() : InteractionHand.MAIN_HAND));
            return true;
        }
        // Other blocks, and any call where level.f_46443_ is true, keep DiggerItem's handling.
        return super.m_6813_(stack, level, state, pos, miner);
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack itemStack) {
        ItemStack container = itemStack.m_41777_();
        // Worked example: with m_41773_ at 58 and m_41776_ at 59, the copy reaches 59, the test
        // holds, and f_41583_ is returned in place of the copy.
        container.m_41721_(container.m_41773_() + 1);
        if (container.m_41773_() >= container.m_41776_()) {
            return ItemStack.f_41583_;
        }
        return container;
    }
}
