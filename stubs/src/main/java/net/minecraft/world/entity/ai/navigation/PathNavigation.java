// Stand-in for the host: moves a mob along a path toward a position or entity, a little every tick.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    private static final int MAX_VISITED_NODES = 256;

    protected final Mob mob;
    protected final Level level;
    @Nullable
    protected Path path;
    protected double speedModifier;
    protected int tick;
    public NodeEvaluator f_26508_;

    public PathFinder f_26512_;
    @Nullable
    private BlockPos targetPos;
    private int reachRange;
    @Nullable
    private Entity targetEntity;
    protected float maxDistanceToWaypoint = 0.5F;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
        this.f_26512_ = this.createPathFinder(MAX_VISITED_NODES);
    }

    protected abstract PathFinder createPathFinder(int maxVisitedNodes);

    public NodeEvaluator m_26575_() {
        return this.f_26508_;
    }

    /**
     * Repaths on every call; vanilla recomputes at most once per 20 game ticks and otherwise
     * delays the recomputation to a later tick.
     */
    public void m_7638_() {
        if (this.targetEntity != null && !this.targetEntity.m_213877_()) {
            this.targetPos = this.targetEntity.m_20183_();
        }
        if (this.targetPos != null) {
            Path newPath = this.findPathTo(this.targetPos, this.reachRange);
            if (newPath != null) {
                this.setPath(newPath);
            }
        }
    }

    @Nullable
    public Path createPath(BlockPos pos, int accuracy) {
        this.targetEntity = null;
        return this.findPathTo(pos, accuracy);
    }

    @Nullable
    public Path createPath(Entity entity, int accuracy) {
        Path p = this.findPathTo(entity.m_20183_(), accuracy);
        this.targetEntity = entity;
        return p;
    }

    @Nullable
    protected Path findPathTo(BlockPos pos, int accuracy) {
        if (this.mob.m_213877_()) {
            return null;
        }
        this.targetPos = pos;
        this.reachRange = accuracy;
        AttributeInstance range = this.mob.m_21051_(Attributes.f_22277_);
        float maxRange = range != null ? (float) range.m_22135_() + 16.0F : 32.0F;
        return this.f_26512_.findPath(this.level, this.mob, pos, accuracy, maxRange);
    }

    public boolean m_5624_(Entity entity, double speed) {
        // Vanilla requests accuracy 1 here, not 0.
        Path p = this.createPath(entity, 0);
        return p != null && this.moveTo(p, speed);
    }

    public boolean moveTo(@Nullable Path newPath, double speed) {
        if (newPath == null) {
            this.path = null;
            return false;
        }
        this.setPath(newPath);
        if (this.isDone()) {
            return false;
        }
        this.speedModifier = speed;
        return true;
    }

    private void setPath(Path newPath) {
        if (!newPath.sameAs(this.path)) {
            this.path = newPath;

            if (newPath.getNodeCount() > 1) {
                Node first = newPath.getNode(0);
                if (first.x == (int) Math.floor(this.mob.m_20185_()) && first.z == (int) Math.floor(this.mob.m_20189_())) {
                    newPath.setNextNodeIndex(1);
                }
            }
        }
    }

    /**
     * Moves the mob directly along the path; vanilla instead hands the next node to the mob's
     * MoveControl, uses a width-based waypoint distance and runs stuck detection.
     */
    public void tick() {
        this.tick++;
        if (this.isDone()) {
            return;
        }
        this.followThePath();
    }

    protected void followThePath() {
        Path p = this.path;
        Vec3 next = p.getNextEntityPos(this.mob);
        double dx = next.f_82479_ - this.mob.m_20185_();
        double dy = next.f_82480_ - this.mob.m_20186_();
        double dz = next.f_82481_ - this.mob.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float waypoint = Math.max(this.maxDistanceToWaypoint, this.mob.m_20205_() * 0.5F);
        if (horizontal < waypoint && Math.abs(dy) < 1.0) {
            p.advance();
            if (p.isDone()) {
                return;
            }
            next = p.getNextEntityPos(this.mob);
            dx = next.f_82479_ - this.mob.m_20185_();
            dy = next.f_82480_ - this.mob.m_20186_();
            dz = next.f_82481_ - this.mob.m_20189_();
            horizontal = Math.sqrt(dx * dx + dz * dz);
        }
        double step = Math.min(this.getSpeed(), horizontal);
        double mx = horizontal > 1.0E-7 ? dx / horizontal * step : 0.0;
        double mz = horizontal > 1.0E-7 ? dz / horizontal * step : 0.0;
        double my = dy > 0.0 ? Math.min(dy, 1.0) : Math.max(dy, -Math.max(step, 0.5));
        if (horizontal > 1.0E-7) {
            float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
            this.mob.m_146922_(yaw);
            this.mob.f_20883_ = yaw;
        }
        this.mob.m_6478_(MoverType.SELF, new Vec3(mx, my, mz));
    }

    protected double getSpeed() {
        AttributeInstance speed = this.mob.m_21051_(Attributes.f_22279_);
        double base = speed != null ? speed.m_22135_() : 0.25;
        return base * this.speedModifier;
    }

    public boolean isDone() {
        return this.path == null || this.path.isDone();
    }

    public void m_26573_() {
        this.path = null;
    }
}
