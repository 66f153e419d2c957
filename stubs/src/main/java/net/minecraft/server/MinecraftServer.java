// Stand-in for the host: MinecraftServer, the integrated server: one overworld, the player list, queued tasks and the tick.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

public class MinecraftServer implements Executor, AutoCloseable {
    private final RegistryAccess registryAccess;
    private final Scoreboard scoreboard = new Scoreboard();
    private final PlayerList playerList;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Deque<TickTask> pendingTasks = new ArrayDeque<>();
    private volatile Thread serverThread;
    private int tickCount;
    private volatile boolean running = true;

    public MinecraftServer() {
        this.registryAccess = RegistryAccess.host();
        this.serverThread = Thread.currentThread();
        this.playerList = new PlayerList(this);
        // Only the overworld exists, unlike vanilla's level for each dimension.
        this.levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
    }

    public RegistryAccess registryAccess() { return this.registryAccess; }

    public Scoreboard getScoreboard() { return this.scoreboard; }

    public PlayerList m_6846_() { return this.playerList; }

    public ServerLevel overworld() { return this.levels.get(Level.OVERWORLD); }

    public Iterable<ServerLevel> m_129785_() { return this.levels.values(); }

    public int m_129921_() { return this.tickCount; }

    public boolean isSameThread() { return Thread.currentThread() == this.serverThread; }

    public void m_6937_(TickTask task) {
        synchronized (this.pendingTasks) {
            this.pendingTasks.add(task);
        }
    }

    @Override
    public void execute(Runnable runnable) {
        if (this.isSameThread()) {
            runnable.run();
        } else {
            this.m_6937_(new TickTask(this.tickCount, runnable));
        }
    }

    /**
     * Runs every queued task regardless of its tick, where vanilla defers tasks when the tick runs
     * short of time; here each ServerLevel.tick calls it.
     */
    public void runPendingTasks() {
        List<TickTask> batch;
        synchronized (this.pendingTasks) {
            batch = new ArrayList<>(this.pendingTasks);
            this.pendingTasks.clear();
        }
        for (TickTask task : batch) task.run();
    }

    public void tick() {
        // The calling thread becomes the server thread, so isSameThread follows whichever thread
        // ticked last.
        this.serverThread = Thread.currentThread();
        BooleanSupplier haveTime = () -> true;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, haveTime, this));
        this.tickCount++;
        for (ServerLevel level : new ArrayList<>(this.levels.values())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level, haveTime));
            level.tick(haveTime);
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level, haveTime));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, haveTime, this));
    }

    @Override
    public void close() {
        this.running = false;
        for (ServerLevel level : this.levels.values()) level.close();
    }
}
