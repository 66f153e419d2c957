// Stand-in for the host: a list of nodes a navigation follows, with its target and whether it reaches it.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Path {
    private final List<Node> nodes;
    private int nextNodeIndex;
    private final BlockPos target;
    private final float distToTarget;
    private final boolean reached;

    public Path(List<Node> nodes, BlockPos target, boolean reached) {
        this.nodes = nodes;
        this.target = target;
        // This is the straight-line distance from the last node to the target, where vanilla Path
        // uses the Manhattan distance.
        this.distToTarget = nodes.isEmpty() ? Float.MAX_VALUE : nodes.get(nodes.size() - 1).distanceTo(target);
        this.reached = reached;
    }

    public void advance() {
        this.nextNodeIndex++;
    }

    public boolean isDone() {
        return this.nextNodeIndex >= this.nodes.size();
    }

    public Node getNode(int index) {
        return this.nodes.get(index);
    }

    public int getNodeCount() {
        return this.nodes.size();
    }

    public void setNextNodeIndex(int index) {
        this.nextNodeIndex = index;
    }

    public Vec3 getEntityPosAtNode(Entity entity, int index) {
        Node node = this.nodes.get(index);
        double half = (int) (entity.m_20205_() + 1.0F) * 0.5;
        return new Vec3(node.x + half, node.y, node.z + half);
    }

    public Vec3 getNextEntityPos(Entity entity) {
        return this.getEntityPosAtNode(entity, this.nextNodeIndex);
    }

    public boolean sameAs(@Nullable Path other) {
        if (other == null || other.nodes.size() != this.nodes.size()) {
            return false;
        }
        for (int i = 0; i < this.nodes.size(); i++) {
            if (!this.nodes.get(i).equals(other.nodes.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "Path(length=" + this.nodes.size() + ", target=" + this.target + ", reached=" + this.reached + ")";
    }
}
