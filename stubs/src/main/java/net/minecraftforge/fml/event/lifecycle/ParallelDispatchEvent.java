// Stand-in for the host: a lifecycle event whose enqueued work runs on the main thread after the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.ModContainer;

public class ParallelDispatchEvent extends ModLifecycleEvent {
    private final List<Runnable> work = new ArrayList<>();

    public ParallelDispatchEvent(ModContainer container) {
        super(container);
    }

    public void runEnqueuedWork() {
        List<Runnable> copy = new ArrayList<>(work);
        work.clear();
        for (Runnable r : copy) r.run();
    }
}
