// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (Minecraft); only what the mod uses.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The overridable per-state behaviour of a block, with plain defaults. The host calls these. */
public abstract class BlockBehaviour {
    public final Properties props;

    protected BlockBehaviour(Properties properties) { this.props = properties; }

    /** use: right click on the block. Default: nothing happens. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** onRemove: the state at pos is replaced by newState (the host removes a stale block entity afterwards). */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
    }

    /** neighborChanged */
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
    }

    /** getRenderShape */
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    /** getShape: the outline, a full cube by default. */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return VoxelShape.BLOCK;
    }

    /** rotate */
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }

    /** mirror */
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    /** hasAnalogOutputSignal (comparator) */
    public boolean m_7278_(BlockState state) { return false; }

    /** getAnalogOutputSignal (comparator strength 0-15) */
    public int m_6782_(BlockState state, Level level, BlockPos pos) { return 0; }

    /** useShapeForLightOcclusion */
    public boolean m_7923_(BlockState state) { return false; }

    /** getLightBlock: how much light the block takes away. */
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) { return props.canOcclude ? 15 : 0; }

    /** propagatesSkylightDown */
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) { return !props.canOcclude; }

    /** getShadeBrightness */
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) { return props.canOcclude ? 0.2F : 1.0F; }

    /** (state, level, pos) test, as given to Properties. */
    @FunctionalInterface
    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    /**
     * Block settings. Public fields are read by the host; hardness, sound, suffocation and view
     * blocking play no part in the stand-in (nothing mines over time, plays or renders), so those
     * setters keep nothing.
     */
    public static class Properties {
        public boolean canOcclude = true;
        public boolean hasCollision = true;
        public boolean isAir;

        /** of: fresh default settings. */
        public static Properties m_284310_() { return new Properties(); }

        /** strength: hardness and blast resistance. */
        public Properties m_60978_(float strength) { return this; }

        /** sound */
        public Properties m_60918_(SoundType sound) { return this; }

        /** noOcclusion */
        public Properties m_60955_() { canOcclude = false; return this; }

        /** isSuffocating */
        public Properties m_60960_(StatePredicate predicate) { return this; }

        /** isViewBlocking */
        public Properties m_60971_(StatePredicate predicate) { return this; }
    }
}
