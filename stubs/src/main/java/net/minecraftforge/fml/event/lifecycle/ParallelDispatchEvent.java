// Stand-in for the host: a lifecycle event whose enqueued work runs on the main thread after the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraftforge.fml.ModContainer;

public class ParallelDispatchEvent extends ModLifecycleEvent {
    private final List<Runnable> work = new ArrayList<>();

    public ParallelDispatchEvent(ModContainer container) {
        super(container);
    }

    /** Runs after every listener of this event returned (the main-thread work queue). */
    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> f = new CompletableFuture<>();
        work.add(() -> {
            try {
                runnable.run();
                f.complete(null);
            } catch (Throwable t) {
                f.completeExceptionally(t);
                throw t;
            }
        });
        return f;
    }

    public <T> CompletableFuture<T> enqueueWork(Supplier<T> work) {
        CompletableFuture<T> f = new CompletableFuture<>();
        this.work.add(() -> {
            try {
                f.complete(work.get());
            } catch (Throwable t) {
                f.completeExceptionally(t);
                throw t;
            }
        });
        return f;
    }

    /** Loader: runs the enqueued work in order. */
    public void runEnqueuedWork() {
        List<Runnable> copy = new ArrayList<>(work);
        work.clear();
        for (Runnable r : copy) r.run();
    }
}
