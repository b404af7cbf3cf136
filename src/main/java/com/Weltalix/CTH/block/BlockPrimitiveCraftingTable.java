/*
 * Defines the base crafting table block: a horizontally facing, slightly inset box whose screen
 * stays locked until a grass rope ties it. An untied table consumes one rope from the hand to set
 * TIED, and a tied one opens its PrimitiveCraftingTableEntity screen on the server. Breaking or
 * replacing it with another block spills the entity's inventory and, if tied, gives back one rope.
 * Subclasses reuse the state properties, shape, rotation and removal logic, and most of them
 * replace the interaction.
 */
package com.Weltalix.CTH.block;

import com.Weltalix.CTH.block.entity.CTHBlockEntityTypes;
import com.Weltalix.CTH.block.entity.PrimitiveCraftingTableEntity;
import com.Weltalix.CTH.regi.CTHItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class BlockPrimitiveCraftingTable extends BaseEntityBlock {
    /**
     * Once set, TIED is cleared only by removing the block, which also returns the rope that set
     * it.
     */
    public static final BooleanProperty TIED = BooleanProperty.m_61465_("tied");
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * Coordinates are in sixteenths of a block: the box is inset one unit on the four horizontal
     * sides and stops one unit below the top, giving 14 by 15 by 14.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(1, 0, 1, 15, 15, 15);

    public BlockPrimitiveCraftingTable() {this(Properties.m_284310_().m_60978_(2F).m_60918_(SoundType.f_56736_)
            .m_60955_()
            .m_60960_((state, level, pos) -> false)
            .m_60971_((state, level, pos) -> false));
    }
    protected BlockPrimitiveCraftingTable(Properties properties) {
        super(properties);
        // Starts from the definition's base state and fixes both properties, so the default is
        // untied and facing NORTH.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(TIED, false).m_61124_(FACING, Direction.NORTH));
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The table faces opposite the placer's horizontal facing, so looking EAST places it
        // facing WEST.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }
    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        // Rotation only changes FACING; TIED and any subclass properties stay as they are.
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }
    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is turned into a rotation relative to the current facing, and that rotation
        // is then applied to the whole state.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(TIED, FACING);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // The same box serves every state.
        return SHAPE;
    }
    /**
     * The next four overrides return fixed values for every state, independent of TIED or FACING.
     */
    @Override
    public boolean m_7923_(BlockState state) {
        return false;
    }
    @Override
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        return 0;
    }
    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }
    @Override
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return 1f;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand,
                                 BlockHitResult result) {
        // The held item is read from the hand that made the click, so a rope in the off-hand also
        // counts.
        ItemStack heldItem = player.m_21120_(hand);
        if (!state.m_61143_(TIED)) {
            // Tying needs exactly the GRASS_ROPE item; any other item, or an empty hand, falls
            // through to the message and PASS.
            if (heldItem.m_41720_() == CTHItems.GRASS_ROPE.get()) {
                if (!world.f_46443_) {
                    // Flag 3 notifies neighbours and sends the new TIED state to clients.
                    world.m_7731_(pos, state.m_61124_(TIED, true), 3);
                    // One rope is used up unless m_7500_ holds for the player.
                    if (!player.m_7500_()) heldItem.m_41774_(1);
                    // Passing null as the player makes the sound reach every nearby player,
                    // including the one who tied the table.
                    world.m_5594_(null, pos, SoundEvents.f_12087_, SoundSource.BLOCKS, 1F, 1F);
                }
                // Both sides reach this return, and m_19078_ picks the result from the side flag.
                return InteractionResult.m_19078_(world.f_46443_);
            }
            player.m_5661_(Component.m_237115_(
                    "block.cth.primitive_crafting_table.untied_message"), true);
            // PASS lets the click continue to other handling after showing the untied message.
            return InteractionResult.PASS;
        }
        // A tied table opens its screen only on the server and only for a
        // PrimitiveCraftingTableEntity and a ServerPlayer.
        if (!world.f_46443_) {
            BlockEntity be = world.m_7702_(pos);
            if (be instanceof PrimitiveCraftingTableEntity && player instanceof ServerPlayer serverPlayer) {
                NetworkHooks.openScreen(serverPlayer, (PrimitiveCraftingTableEntity) be, pos);
            }
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        // A change to another state of this block, such as tying, does not spill items; only a
        // change to a different block does.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity te = world.m_7702_(pos);
            if (te instanceof PrimitiveCraftingTableEntity) {
                Containers.m_19002_(world, pos, (PrimitiveCraftingTableEntity) te);
            }
            if (state.m_61143_(TIED)) {
                // The rope is spawned at the centre of the block space by adding 0.5 to each
                // coordinate.
                Containers.m_18992_(world, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                        new ItemStack(CTHItems.GRASS_ROPE.get()));
            }
            // super stays inside the branch so that a same-block state change keeps the block
            // entity and its contents.
            super.m_6810_(state, world, pos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PrimitiveCraftingTableEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Needed because BaseEntityBlock otherwise renders as INVISIBLE.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // The ticker is handed out only for the PRIMITIVE_CRAFTING_TABLE type; any other type gets
        // null.
        return m_152132_(type, CTHBlockEntityTypes.PRIMITIVE_CRAFTING_TABLE.get(),
                (pLevel, pPos, pState, pBlockEntity) -> PrimitiveCraftingTableEntity.tick(pLevel, pPos, pState,
                (PrimitiveCraftingTableEntity) pBlockEntity)
        );
    }
}
