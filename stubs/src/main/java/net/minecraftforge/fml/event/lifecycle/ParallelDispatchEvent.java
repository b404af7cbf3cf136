// Stand-in for net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent (Forge); host base of the setup events.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /** Queues work for the main thread; the loader runs it after the event with runEnqueuedWork(). */
    public CompletableFuture<Void> enqueueWork(Runnable job) {
        CompletableFuture<Void> f = new CompletableFuture<>();
        work.add(() -> {
            try { job.run(); f.complete(null); }
            catch (RuntimeException e) { f.completeExceptionally(e); throw e; }
        });
        return f;
    }

    /** Host: runs the queued jobs in order. */
    public void runEnqueuedWork() {
        while (!work.isEmpty()) work.remove(0).run();
    }
}
