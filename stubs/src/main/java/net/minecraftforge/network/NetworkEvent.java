// Stand-in for net.minecraftforge.network.NetworkEvent (Forge); only what the mod uses.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** Delivery context of one packet; enqueued work runs on the receiving "main thread" after the handler. */
    public static class Context {
        @Nullable private final ServerPlayer sender;
        private final List<Runnable> work = new ArrayList<>();

        public Context(@Nullable ServerPlayer sender) { this.sender = sender; }

        /** The sending player for client-to-server packets, else null. */
        @Nullable
        public ServerPlayer getSender() { return sender; }

        public CompletableFuture<Void> enqueueWork(Runnable job) {
            work.add(job);
            return CompletableFuture.completedFuture(null);
        }

        /** Every packet here reaches its handler, so nothing reads the flag. */
        public void setPacketHandled(boolean handled) {}

        /** Host: runs the queued work (the game runs it on the next server tick). */
        public void runEnqueuedWork() {
            while (!work.isEmpty()) work.remove(0).run();
        }
    }
}
