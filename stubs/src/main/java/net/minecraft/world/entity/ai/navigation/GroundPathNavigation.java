// Stand-in for the host: navigation for walking mobs (a PathFinder over a WalkNodeEvaluator).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected PathFinder createPathFinder(int maxVisitedNodes) {
        this.f_26508_ = new WalkNodeEvaluator();
        this.f_26508_.m_77351_(true);
        return new PathFinder(this.f_26508_, maxVisitedNodes);
    }

    @Override
    public Path createPath(BlockPos pos, int accuracy) {
        BlockPos target = pos;
        if (this.level.m_8055_(target).m_60795_()) {
            BlockPos below = target.m_7495_();
            int guard = 0;
            // Stops after at most 64 steps down rather than at the minimum build height, and never
            // lifts a target out of solid blocks as the game does.
            while (this.level.m_8055_(below).m_60795_() && guard++ < 64) {
                below = below.m_7495_();
            }
            if (!this.level.m_8055_(below).m_60795_()) {
                target = below.m_7494_();
            }
        }
        return super.createPath(target, accuracy);
    }
}
