/*
 * Extends the primitive table with a redstone-trigger flag, a three-value phase and a
 * tools-present flag, on top of the inherited TIED and FACING properties. Placement sets all of
 * these from the placer and the current power, and neighbour updates keep TRIGGERED equal to the
 * power state. Interaction skips the parent's rope check and opens the IronCraftingTableEntity
 * screen directly on the server, and that entity's tick drives the block each game tick. Removal
 * behaviour comes from the parent unchanged.
 */
package com.Weltalix.CTH.block;

import com.Weltalix.CTH.block.entity.CTHBlockEntityTypes;
import com.Weltalix.CTH.block.entity.IronCraftingTableEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class BlockIronCraftingTable extends BlockPrimitiveCraftingTable {
    public static final BooleanProperty TRIGGERED = BlockStateProperties.f_61360_;
    public static final EnumProperty<Phase> PHASE = EnumProperty.m_61587_("phase", Phase.class);
    public static final BooleanProperty TOOLS_PRESENT = BooleanProperty.m_61465_("tools_present");

    /**
     * The public constructor only supplies default properties; subclasses pass their own through
     * the protected one.
     */
    public BlockIronCraftingTable() {this(Properties.m_284310_().m_60978_(5.0F).m_60918_(SoundType.f_56743_).m_60955_()
            .m_60960_((state, level, pos) -> false)
            .m_60971_((state, level, pos) -> false)); }
    protected BlockIronCraftingTable(Properties properties) {
        super(properties);
        // The parent constructor has already set TIED and FACING; this adds values for the three
        // new properties, which would otherwise hold whatever the base state carried.
        this.m_49959_(this.m_49966_()
                .m_61124_(TRIGGERED, false)
                .m_61124_(PHASE, Phase.IDLE)
                .m_61124_(TOOLS_PRESENT, false)
                .m_61124_(FACING, Direction.NORTH)
        );
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // super registers TIED and FACING first; without it, setting FACING anywhere in this class
        // would fail on an unregistered property.
        super.m_7926_(builder);
        builder.m_61104_(TRIGGERED, PHASE, TOOLS_PRESENT);
    }
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING is the reverse of the placer's horizontal facing, so a placer looking NORTH gets
        // a table facing SOUTH; TIED is not set and stays false from the default state.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_()).m_61124_(TRIGGERED,
                context.m_43725_().m_276867_(context.m_8083_())
        ).m_61124_(PHASE, Phase.IDLE).m_61124_(TOOLS_PRESENT, false);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                 BlockHitResult result) {
        // Only the server opens the screen, and only when the entity at pos is an
        // IronCraftingTableEntity and the player is a ServerPlayer.
        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof IronCraftingTableEntity && player instanceof ServerPlayer serverPlayer) {
                NetworkHooks.openScreen(serverPlayer, (IronCraftingTableEntity) be, pos);
            }
        }
        // SUCCESS is returned on both sides whether or not a screen was opened, so no rope or held
        // item is checked here.
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos,
                                boolean isMoving) {
        // Same edge check as the crafter block: the state is rewritten, with flag 3, only when
        // power and TRIGGERED disagree.
        boolean isPowered = level.m_276867_(pos);
        boolean wasTriggered = state.m_61143_(TRIGGERED);
        if (isPowered != wasTriggered) {
            level.m_7731_(pos, state.m_61124_(TRIGGERED, isPowered), 3);
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new IronCraftingTableEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // m_152132_ returns null for any type other than IRON_CRAFTING_TABLE, so the lambda's cast
        // runs only for matching entities.
        return m_152132_(type, CTHBlockEntityTypes.IRON_CRAFTING_TABLE.get(),
                (pLevel, pPos, pState, pBlockEntity) -> IronCraftingTableEntity.tick(pLevel, pPos, pState,
                (IronCraftingTableEntity) pBlockEntity)
        );
    }

    /**
     * Constants match BlockCrafter.Phase by name but form their own type, and the diamond table
     * picks this one up by inheritance.
     */
    public enum Phase implements StringRepresentable {
        IDLE("idle"),
        PROCESSING("processing"),
        CRAFTING("crafting");

        private final String name;

        Phase(String name) {
            this.name = name;
        }

        @Override
        public String m_7912_() {
            return name;
        }
    }
}
