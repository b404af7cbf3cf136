/*
 * Defines a block with an orientation that stores both a front and a top, a redstone-trigger flag
 * and a three-value phase, backed by a CrafterEntity that holds its items, ticks and supplies a
 * signal value. Placement picks the orientation from the placer and the trigger flag from current
 * power. Neighbour updates then keep that flag in step with power, while no method here changes
 * the phase after placement. Right-clicking on the server opens the entity's screen, and replacing
 * the block with a different block spills the entity's contents first.
 */
package com.Weltalix.CTH.block;

import com.Weltalix.CTH.block.entity.CTHBlockEntityTypes;
import com.Weltalix.CTH.block.entity.CrafterEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.FrontAndTop;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class BlockCrafter extends BaseEntityBlock {
    public static final BooleanProperty TRIGGERED = BlockStateProperties.f_61360_;
    public static final EnumProperty<FrontAndTop> ORIENTATION = BlockStateProperties.f_61375_;
    /**
     * The values of this property are the serialized names from Phase below, so those names must
     * stay distinct.
     */
    public static final EnumProperty<Phase> PHASE = EnumProperty.m_61587_("phase", Phase.class);

    /**
     * Every property is set explicitly because the base state taken from the state definition
     * otherwise keeps whatever values it happens to hold.
     */
    public BlockCrafter() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(1.5F).m_60918_(SoundType.f_56743_));
        this.m_49959_(
                this.f_49792_.m_61090_()
                        .m_61124_(ORIENTATION, FrontAndTop.NORTH_UP)
                        .m_61124_(TRIGGERED, false)
                        .m_61124_(PHASE, Phase.IDLE)
        );
    }

    /**
     * BaseEntityBlock renders as INVISIBLE by default, so this override is what makes the block's
     * model draw at all.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }
    @Override
    public boolean m_7278_(BlockState state) {
        return true;
    }
    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        // Returns the value reported by the CrafterEntity at pos, or 0 when that position holds no
        // entity or one of another type.
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof CrafterEntity crafter) {
            return crafter.getRedstoneSignal();
        }
        return 0;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CrafterEntity(pos, state);
    }
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // m_152132_ hands back the lambda only when the requested type is the registered CRAFTER
        // type and returns null otherwise, so the cast inside the lambda relies on that match.
        return m_152132_(
                type,
                CTHBlockEntityTypes.CRAFTER.get(),
                (pLevel, pPos, pState, pBlockEntity) -> CrafterEntity.tick(pLevel, pPos, pState, (CrafterEntity) pBlockEntity)
        );
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client stops here with SUCCESS; only the server opens the screen, and NetworkHooks
        // sends pos along so the client side can reach the same entity.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        BlockEntity blockentity = level.m_7702_(pos);
        if (blockentity instanceof CrafterEntity && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, (CrafterEntity)blockentity, pos);
        }
        // CONSUME is returned on the server even when no screen opened, for example when the
        // entity at pos is missing.
        return InteractionResult.CONSUME;
    }
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The front faces opposite the reversed direction. When that is down, the top comes from
        // the reversed horizontal facing, when up from the horizontal facing itself, so the front
        // reads upright to the placer; otherwise the top is always UP.
        Direction front = context.m_7820_().m_122424_();
        // Worked example: if the reversed direction is UP and the horizontal facing is NORTH, the
        // orientation becomes (UP, NORTH); if it is EAST, the orientation becomes (EAST, UP).
        Direction top = switch (front) {
            case DOWN -> context.m_8125_().m_122424_();
            case UP -> context.m_8125_();
            default -> Direction.UP;
        };
        // TRIGGERED starts from the power present at placement, so a block set down beside an
        // active source begins triggered without waiting for a neighbour update.
        return this.m_49966_().m_61124_(ORIENTATION, FrontAndTop.m_122622_(front, top))
                .m_61124_(PHASE, Phase.IDLE)
                .m_61124_(TRIGGERED, context.m_43725_().m_276867_(context.m_8083_())
        );
    }
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        // Compares current neighbour power with the stored flag, so only a change of power edge
        // touches the state.
        boolean isPowered = level.m_276867_(pos);
        boolean wasTriggered = state.m_61143_(TRIGGERED);

        if (isPowered != wasTriggered) {
            // Writing only on a change avoids needless state updates; flag 3 both notifies
            // neighbours and sends the new state to clients.
            level.m_7731_(pos, state.m_61124_(TRIGGERED, isPowered), 3);
        }
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // Runs only when the replacement belongs to a different block, so toggling TRIGGERED or
        // PHASE never spills the inventory.
        if (!pState.m_60713_(pNewState.m_60734_())) {
            BlockEntity blockentity = pLevel.m_7702_(pPos);
            if (blockentity instanceof CrafterEntity crafterEntity) {
                Containers.m_19002_(pLevel, pPos, crafterEntity);
            }

            // Calling super only inside this branch means a same-block state change also keeps the
            // existing block entity.
            super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
        }
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Maps the whole FrontAndTop value through the transformation taken from the rotation, so
        // front and top turn together.
        return state.m_61124_(ORIENTATION, rotation.m_55948_().m_56530_(state.m_61143_(ORIENTATION)));
    }
    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring goes through the same kind of transformation as rotation, keeping front and
        // top consistent.
        return state.m_61124_(ORIENTATION, mirror.m_54842_().m_56530_(state.m_61143_(ORIENTATION)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // All three properties must be registered here, or the setters in the constructor and
        // placement would fail on an unknown property.
        builder.m_61104_(ORIENTATION, PHASE, TRIGGERED);
    }

    /**
     * This enum is separate from BlockIronCraftingTable.Phase even though it has the same
     * constants.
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
            // Returns the lower-case text given to each constant, which the enum property uses as
            // the stored value name.
            return name;
        }
    }
}
