// Stand-in for the host: TickTask, a task queued on the server with the tick it was made for.
package net.minecraft.server;

public class TickTask implements Runnable {
    private final int tick;
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        this.tick = tick;
        this.runnable = runnable;
    }

    public int m_136254_() { return this.tick; }

    @Override
    public void run() { this.runnable.run(); }
}
