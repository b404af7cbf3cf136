// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft); only what the mod uses.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The server's world; block changes (flag 2), block entity packets and particles go to `client`. */
public class ServerLevel extends Level {
    /** Recorded particle sends. */
    public static final List<String> RECORDED = new ArrayList<>();
    /** Host: the mirroring client world (set by the launcher, or by the ClientLevel constructor). */
    @Nullable public ClientLevel client;

    public ServerLevel(RecipeManager recipeManager, RegistryAccess registryAccess) {
        super(false, new RandomSource(), recipeManager, registryAccess);
    }

    /** Host: one game tick: block entity tickers, item entity pickup delays, player inventory and open menu sync. */
    public void tick() {
        tickBlockEntities();
        for (Entity e : new ArrayList<>(entities)) {
            if (e instanceof ItemEntity ie && ie.pickupDelay > 0) ie.pickupDelay--;
            if (e instanceof ServerPlayer sp) {
                sp.syncInventory();
                if (sp.f_36096_ != null) sp.f_36096_.m_38946_(); // the open menu's changes go to the client each tick
            }
        }
    }

    @Override
    protected void blockChanged(BlockPos pos, BlockState old, BlockState now, int flags) {
        if ((flags & 2) != 0 && client != null) client.applyBlockChange(pos, now);
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (client == null) return;
        client.applyBlockChange(pos, m_8055_(pos));
        BlockEntity be = m_7702_(pos);
        if (be == null) return;
        Packet<ClientGamePacketListener> packet = be.m_58483_();
        if (packet != null) packet.handle(client);
    }

    /**
     * sendParticles: with count 0 one particle moving (dx,dy,dz)*speed; otherwise `count` particles
     * spread by gaussian (dx,dy,dz) with gaussian speed. Handed to the client's particle engine.
     * Returns the number of clients reached.
     */
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count,
                                                    double dx, double dy, double dz, double speed) {
        String line = "particle " + options + " at " + x + "," + y + "," + z + " count " + count
                + " delta " + dx + "," + dy + "," + dz + " speed " + speed;
        RECORDED.add(line);
        if (client == null) return 0;
        RandomSource r = client.f_46441_;
        if (count == 0) {
            client.addParticle(options, x, y, z, dx * speed, dy * speed, dz * speed);
        } else {
            for (int i = 0; i < count; i++) {
                client.addParticle(options, x + r.m_188583_() * dx, y + r.m_188583_() * dy, z + r.m_188583_() * dz,
                        r.m_188583_() * speed, r.m_188583_() * speed, r.m_188583_() * speed);
            }
        }
        return 1;
    }
}
