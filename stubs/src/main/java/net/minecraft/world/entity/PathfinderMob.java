// Stand-in for the host: PathfinderMob, a mob that walks to targets.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /** How much the mob likes to walk to a position (higher is better). */
    public float getWalkTargetValue(BlockPos pos) {
        return 0.0F;
    }

    public boolean isPathFinding() {
        return !this.m_21573_().isDone();
    }
}
