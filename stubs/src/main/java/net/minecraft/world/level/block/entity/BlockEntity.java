// Stand-in for net.minecraft.world.level.block.entity.BlockEntity (Minecraft; Forge capability hook); only what the mod uses.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

/** Per-position data and logic attached to a block; the level creates, ticks and removes it. */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable protected Level f_58857_;      // level
    protected final BlockPos f_58858_;       // worldPosition
    protected boolean f_58859_;              // remove
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
        this.blockState = state;
    }

    /** load: read saved data. */
    public void m_142466_(CompoundTag tag) {
    }

    /** saveAdditional: write data to save. */
    protected void m_183515_(CompoundTag tag) {
    }

    /** Host: the full save data (m_183515_ plus position); load it back with m_142466_. */
    public final CompoundTag saveWithFullMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        tag.m_128405_("x", f_58858_.m_123341_());
        tag.m_128405_("y", f_58858_.m_123342_());
        tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }

    /** getUpdateTag: data sent to a client that first sees this block entity. */
    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    /** getUpdatePacket: packet sent by the level's sendBlockUpdated, or null for none. */
    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    /** setChanged: marks the data as needing a save (the stand-in saves only on request, so nothing to mark). */
    public void m_6596_() {
    }

    /** getLevel. */
    @Nullable
    public Level m_58904_() {
        return f_58857_;
    }

    /** getBlockPos. */
    public BlockPos m_58899_() {
        return f_58858_;
    }

    /** getBlockState: the state this entity was last told about. */
    public BlockState m_58900_() {
        return blockState;
    }

    /** getType. */
    public BlockEntityType<?> m_58903_() {
        return type;
    }

    /** Forge capability lookup; nothing by default. */
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return LazyOptional.empty();
    }

    // ---- host: the level calls these ----

    public void setLevel(Level level) {
        this.f_58857_ = level;
    }

    public void setBlockState(BlockState state) {
        this.blockState = state;
    }

    public void setRemoved() {
        this.f_58859_ = true;
        invalidateCaps();
    }

    /** Forge: called on removal; capabilities handed out before must stop working. */
    public void invalidateCaps() {
    }

    public boolean isRemoved() {
        return f_58859_;
    }
}
