// Stand-in for the host: BaseSpawner, the logic of a mob spawner block (the stand-in has no spawner blocks; events may name one).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public abstract class BaseSpawner {
    public abstract void broadcastEvent(Level level, BlockPos pos, int event);
}
