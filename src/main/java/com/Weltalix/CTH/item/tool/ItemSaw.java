/*
 * AxeItem that adds woodworking. Using it on a block in BlockTags.f_13106_ carves that block into
 * the primitive crafting table. Breaking a mapped log, wood or stairs block, or a block in
 * BlockTags.f_13090_, yields a fixed drop in place of the normal one. Two immutable lookup maps
 * keyed by Block pick the plank item, and shared helpers spawn the drop at the block's center and
 * apply one point of wear. The saw also stays in the crafting grid with one more unit of m_41773_
 * per craft.
 */
package com.Weltalix.CTH.item.tool;

import com.Weltalix.CTH.regi.CTHBLocks;

import java.util.Map;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ItemSaw extends AxeItem {

    /**
     * Maps forty-two log and wood blocks, stripped or not, to a plank item; breaking one yields
     * four of that item. Map.ofEntries throws at class load on a duplicate key or a null, so each
     * block may appear only once here.
     */
    private static final Map<Block, Item> LOG_TO_PLANKS = Map.ofEntries(
            Map.entry(Blocks.f_49999_,  Items.f_42647_),     // Oak log
            Map.entry(Blocks.f_50011_,  Items.f_42647_),     // Oak wood
            Map.entry(Blocks.f_50010_,  Items.f_42647_),     // Stripped oak log
            Map.entry(Blocks.f_50044_,  Items.f_42647_),     // Stripped oak wood
            Map.entry(Blocks.f_50001_,  Items.f_42753_),     // Birch log
            Map.entry(Blocks.f_50013_,  Items.f_42753_),     // Birch wood
            Map.entry(Blocks.f_50006_,  Items.f_42753_),     // Stripped birch log
            Map.entry(Blocks.f_50046_,  Items.f_42753_),     // Stripped birch wood
            Map.entry(Blocks.f_50000_,  Items.f_42700_),     // Spruce log
            Map.entry(Blocks.f_50012_,  Items.f_42700_),     // Spruce wood
            Map.entry(Blocks.f_50005_,  Items.f_42700_),     // Stripped spruce log
            Map.entry(Blocks.f_50045_,  Items.f_42700_),     // Stripped spruce wood
            Map.entry(Blocks.f_50002_,  Items.f_42794_),     // Jungle log
            Map.entry(Blocks.f_50014_,  Items.f_42794_),     // Jungle wood
            Map.entry(Blocks.f_50007_,  Items.f_42794_),     // Stripped jungle log
            Map.entry(Blocks.f_50047_,  Items.f_42794_),     // Stripped jungle wood
            Map.entry(Blocks.f_50003_,  Items.f_42795_),     // Acacia log
            Map.entry(Blocks.f_50015_,  Items.f_42795_),     // Acacia wood
            Map.entry(Blocks.f_50008_,  Items.f_42795_),     // Stripped acacia log
            Map.entry(Blocks.f_50048_,  Items.f_42795_),     // Stripped acacia wood
            Map.entry(Blocks.f_50004_,  Items.f_42796_),     // Dark oak log
            Map.entry(Blocks.f_50043_,  Items.f_42796_),     // Dark oak wood
            Map.entry(Blocks.f_50009_,  Items.f_42796_),     // Stripped dark oak log
            Map.entry(Blocks.f_50049_,  Items.f_42796_),     // Stripped dark oak wood
            Map.entry(Blocks.f_220832_, Items.f_220174_),   // Mangrove log
            Map.entry(Blocks.f_220836_, Items.f_220174_),   // Mangrove wood
            Map.entry(Blocks.f_220835_, Items.f_220174_),   // Stripped mangrove log
            Map.entry(Blocks.f_220837_, Items.f_220174_),   // Stripped mangrove wood
            Map.entry(Blocks.f_271170_, Items.f_271154_),   // Cherry log
            Map.entry(Blocks.f_271348_, Items.f_271154_),   // Cherry wood
            Map.entry(Blocks.f_271326_, Items.f_271154_),   // Stripped cherry log
            Map.entry(Blocks.f_271145_, Items.f_271154_),   // Stripped cherry wood
            Map.entry(Blocks.f_256831_, Items.f_243694_),   // Bamboo block
            Map.entry(Blocks.f_256740_, Items.f_243694_),   // Stripped bamboo block
            Map.entry(Blocks.f_50695_,  Items.f_42797_),     // Crimson stem
            Map.entry(Blocks.f_50697_,  Items.f_42797_),     // Crimson hyphae
            Map.entry(Blocks.f_50696_,  Items.f_42797_),     // Stripped crimson stem
            Map.entry(Blocks.f_50698_,  Items.f_42797_),     // Stripped crimson hyphae
            Map.entry(Blocks.f_50686_,  Items.f_42798_),     // Warped stem
            Map.entry(Blocks.f_50688_,  Items.f_42798_),     // Warped hyphae
            Map.entry(Blocks.f_50687_,  Items.f_42798_),     // Stripped warped stem
            Map.entry(Blocks.f_50689_,  Items.f_42798_)      // Stripped warped hyphae
    );

    /**
     * Maps eleven stairs blocks to the plank item they give back, one per block broken. A block
     * listed both here and in LOG_TO_PLANKS would follow its log entry, since m_6813_ checks that
     * map first.
     */
    private static final Map<Block, Item> STAIRS_TO_PLANKS = Map.ofEntries(
            Map.entry(Blocks.f_50086_,   Items.f_42647_),     // Oak stairs
            Map.entry(Blocks.f_50269_,   Items.f_42700_),     // Spruce stairs
            Map.entry(Blocks.f_50270_,   Items.f_42753_),     // Birch stairs
            Map.entry(Blocks.f_50271_,   Items.f_42794_),     // Jungle stairs
            Map.entry(Blocks.f_50372_,   Items.f_42795_),     // Acacia stairs
            Map.entry(Blocks.f_50373_,   Items.f_42796_),     // Dark oak stairs
            Map.entry(Blocks.f_220848_,  Items.f_220174_),   // Mangrove stairs
            Map.entry(Blocks.f_271206_,  Items.f_271154_),   // Cherry stairs
            Map.entry(Blocks.f_243755_,  Items.f_243694_),   // Bamboo stairs
            Map.entry(Blocks.f_50667_,   Items.f_42797_),     // Crimson stairs
            Map.entry(Blocks.f_50668_,   Items.f_42798_)      // Warped stairs
    );

    public ItemSaw(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    // ── Carving a Primitive Crafting Table ───────────────────────────────────

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);

        // The tag test runs on both sides, so client and server agree on taking this branch; only
        // the server side changes the world.
        if (state.m_204336_(BlockTags.f_13106_)) {
            // The sound is played before the side check and passes the using player, so it runs on
            // both sides.
            level.m_5594_(context.m_43723_(), pos, SoundEvents.f_11688_, SoundSource.BLOCKS, 1.0F, 1.0F);
            if (!level.f_46443_) {
                // Replaces the tagged block with the primitive table's default state from
                // m_49966_, whatever the old block's properties were.
                level.m_7731_(pos, CTHBLocks.Blocks.PRIMITIVE_CRAFTING_TABLE.get().m_49966_(), 3);
                // Costs one point of wear, and the break callback uses the hand taken from the
                // context.
                context.m_43722_().m_41622_(1, context.m_43723_(), p -> p.m_21190_(context.m_43724_()));
                // When m_43723_ is not a ServerPlayer, the block is still carved but
                // CriteriaTriggers.f_10591_ is not fired.
                if (context.m_43723_() instanceof ServerPlayer serverPlayer) {
                    CriteriaTriggers.f_10591_.m_285767_(serverPlayer, pos, context.m_43722_());
                }
            }
            // Passes level.f_46443_, so each side gets the result that m_19078_ picks for it.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Untagged blocks fall back to AxeItem's use behavior.
        return super.m_6225_(context);
    }

    // ── Block Breaking ───────────────────────────────────────────────────────

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        // All replacements happen only when level.f_46443_ is false; otherwise AxeItem's handling
        // at the end runs.
        if (!level.f_46443_) {
            // Both maps are looked up first by the state's block. The checks below then run in a
            // fixed order: logs, then stairs, then the f_13090_ tag.
            Item planksFromLog = LOG_TO_PLANKS.get(state.m_60734_());
            Item planksFromStairs = STAIRS_TO_PLANKS.get(state.m_60734_());

            if (planksFromLog != null) {
                level.m_46961_(pos, false);
                // For example, a LOG_TO_PLANKS entry gives four of its plank item, while a stairs
                // entry below gives one.
                spawnItem(level, pos, new ItemStack(planksFromLog, 4));
                damageItem(stack, miner);
                return true;
            }
            if (planksFromStairs != null) {
                level.m_46961_(pos, false);
                spawnItem(level, pos, new ItemStack(planksFromStairs, 1));
                damageItem(stack, miner);
                return true;
            }
            // Reached only for blocks in neither map; any block in BlockTags.f_13090_ yields two
            // Items.f_42398_.
            if (state.m_204336_(BlockTags.f_13090_)) {
                level.m_46961_(pos, false);
                spawnItem(level, pos, new ItemStack(Items.f_42398_, 2));
                damageItem(stack, miner);
                return true;
            }
        }
        // Unmatched blocks, or any call where level.f_46443_ is true, take AxeItem's normal break
        // handling.
        return super.m_6813_(stack, level, state, pos, miner);
    }

    private void damageItem(ItemStack stack, LivingEntity miner) {
        // Wear is fixed at one. The callback gets the Player's m_7655_ hand, or MAIN_HAND for a
        // non-player miner.
        stack.m_41622_(1, miner, e -> e.m_21190_(
                miner instanceof Player p ? p.m_7655_() : InteractionHand.MAIN_HAND));
    }

    private static void spawnItem(Level level, BlockPos pos, ItemStack stack) {
        // Spawns at the block center, offset 0.5 on each axis, and applies m_32060_ before adding
        // the entity with m_7967_.
        ItemEntity entity = new ItemEntity(level,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                stack);
        entity.m_32060_();
        level.m_7967_(entity);
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack itemStack) {
        // Returns a copy with m_41773_ raised by one. For example, m_41773_ at 10 of m_41776_ 250
        // comes back at 11, while at 249 it reaches 250 and f_41583_ is returned.
        ItemStack container = itemStack.m_41777_();
        container.m_41721_(container.m_41773_() + 1);
        if (container.m_41773_() >= container.m_41776_()) {
            return ItemStack.f_41583_;
        }
        return container;
    }
}
