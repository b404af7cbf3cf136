// Stand-in for net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent (Forge); host base of the setup events.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();
    private final List<CompletableFuture<Void>> futures = new ArrayList<>();

    /** Queues work for the main thread; the loader runs it after the event with runEnqueuedWork(). */
    public CompletableFuture<Void> enqueueWork(Runnable job) {
        CompletableFuture<Void> f = new CompletableFuture<>();
        synchronized (work) { work.add(job); futures.add(f); }
        return f;
    }

    /** Host: runs the queued jobs in order, returns how many ran. */
    public int runEnqueuedWork() {
        int n = 0;
        while (true) {
            Runnable job; CompletableFuture<Void> f;
            synchronized (work) {
                if (work.isEmpty()) return n;
                job = work.remove(0); f = futures.remove(0);
            }
            try { job.run(); f.complete(null); }
            catch (RuntimeException e) { f.completeExceptionally(e); throw e; }
            n++;
        }
    }
}
