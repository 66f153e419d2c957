// Stand-in for the host: BaseSpawner, the logic of a mob spawner block (the stand-in has no spawner blocks; events may name one).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public abstract class BaseSpawner {
    private int spawnDelay = 20;

    public int getSpawnDelay() { return this.spawnDelay; }

    public void setSpawnDelay(int delay) { this.spawnDelay = delay; }

    public abstract void broadcastEvent(Level level, BlockPos pos, int event);
}
