// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft); only what the mod uses.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The client's copy of the server world. It receives block changes, block entity data
 * (new ones filled from the server's m_5995_, later ones from m_58483_ packets) and particles,
 * and handles clientbound packets.
 */
public class ClientLevel extends net.minecraft.world.level.Level implements ClientGamePacketListener {
    private final ServerLevel server;

    /** Joins the server world: copies every block and block entity, then receives its changes. */
    public ClientLevel(ServerLevel server) {
        super(true, new RandomSource(), server.m_7465_(), server.m_9598_());
        this.server = server;
        server.client = this;
        server.forEachBlock(this::applyBlockChange);
    }

    /** Host: sets a block the server changed (new block entities load the server one's update tag). */
    public void applyBlockChange(BlockPos pos, BlockState state) {
        m_7731_(pos, state, 0);
    }

    @Override
    protected void onBlockEntityCreated(BlockEntity be) {
        BlockEntity sbe = server.m_7702_(be.m_58899_());
        if (sbe != null) be.m_142466_(sbe.m_5995_());
    }

    @Override
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity be = m_7702_(packet.getPos());
        if (be != null) be.m_142466_(packet.getTag());
    }

    @Override
    public void handleContainerSetSlot(ClientboundContainerSetSlotPacket packet) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        AbstractContainerMenu menu = player.f_36096_;
        if (menu != null && menu.f_38840_ == packet.getContainerId()) {
            menu.setItem(packet.getSlot(), packet.getStateId(), packet.getItem());
        }
    }

    /** Host: a particle from the server, handed to the client particle engine. */
    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft.m_91087_().particleEngine.createParticle(options, x, y, z, dx, dy, dz);
    }

    /** Host: one client tick of block entity tickers. */
    public void tick() {
        tickBlockEntities();
    }
}
