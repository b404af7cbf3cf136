/*
 * SwordItem that turns four specific blocks into one CTHItems.PLANT_FIBER each when broken while
 * level.f_46443_ is false, plays a sound, and takes one point of wear through damageItem.
 * spawnItem places the drop at the block's center. Other blocks follow SwordItem's rules, and the
 * knife stays in the crafting grid with one more unit of m_41773_ per craft.
 */
package com.Weltalix.CTH.item.tool;

import com.Weltalix.CTH.regi.CTHItems;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ItemKnife extends SwordItem {

    public ItemKnife(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    // Knife cuts grass and ferns into plant fiber
    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        if (!level.f_46443_ && (
                state.m_60713_(Blocks.f_50034_)  ||  // grass
                state.m_60713_(Blocks.f_50359_)  ||  // tall grass
                state.m_60713_(Blocks.f_50035_)  ||  // fern
                state.m_60713_(Blocks.f_50360_)      // large fern
        )) {
            // Passing false drops nothing from the block itself, so the fiber spawned next is the
            // whole yield.
            level.m_46961_(pos, false);
            spawnItem(level, pos, new ItemStack(CTHItems.PLANT_FIBER.get()));
            level.m_5594_(null, pos, SoundEvents.f_11988_, SoundSource.BLOCKS, 1.0F, 1.0F);
            damageItem(stack, miner);
            // Returning true here bypasses SwordItem's own handling for these blocks.
            return true;
        }
        return super.m_6813_(stack, level, state, pos, miner);
    }

    private void damageItem(ItemStack stack, LivingEntity miner) {
        // Wear is fixed at one per cut. The callback gets the player's m_7655_ hand, or MAIN_HAND
        // when the miner is not a Player.
        stack.m_41622_(1, miner, e -> e.m_21190_(
                miner instanceof Player p ? p.m_7655_() : InteractionHand.MAIN_HAND));
    }

    private static void spawnItem(Level level, BlockPos pos, ItemStack stack) {
        ItemEntity entity = new ItemEntity(level,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                stack);
        // The entity is set up with m_32060_ before m_7967_ adds it to the level.
        entity.m_32060_();
        level.m_7967_(entity);
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack itemStack) {
        ItemStack container = itemStack.m_41777_();
        // Adds one unit of m_41773_ per craft; reaching m_41776_ returns f_41583_ in place of the
        // copy.
        container.m_41721_(container.m_41773_() + 1);
        if (container.m_41773_() >= container.m_41776_()) {
            return ItemStack.f_41583_;
        }
        return container;
    }
}
