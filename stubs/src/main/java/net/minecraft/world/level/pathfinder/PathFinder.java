// Stand-in for the host: builds a path step by step toward a target, asking its node evaluator about each node.
package net.minecraft.world.level.pathfinder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;

/**
 * Unlike the vanilla PathFinder's A* search, this walks greedily. Each step takes the unvisited
 * eight-way neighbour from standableNode with the lowest distance-plus-malus score, and it never
 * backtracks, so a dead end ends the path early.
 */
public class PathFinder {
    private static final int[][] DIRECTIONS = {
            {1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}
    };

    public NodeEvaluator f_77422_;
    private final int maxVisitedNodes;

    public PathFinder(NodeEvaluator nodeEvaluator, int maxVisitedNodes) {
        this.f_77422_ = nodeEvaluator;
        this.maxVisitedNodes = maxVisitedNodes;
    }

    /**
     * Takes one target, where vanilla findPath takes a navigation region, a set of targets and a
     * search-depth multiplier.
     */
    @Nullable
    public Path findPath(BlockGetter level, Mob mob, BlockPos target, int accuracy, float maxRange) {
        NodeEvaluator evaluator = this.f_77422_;
        evaluator.prepare(level, mob);
        try {
            int sx = (int) Math.floor(mob.m_20185_());
            int sy = (int) Math.floor(mob.m_20186_() + 1.0E-3);
            int sz = (int) Math.floor(mob.m_20189_());
            Node start = new Node(sx, sy, sz);
            start.type = evaluator.m_7209_(level, sx, sy, sz, mob);
            List<Node> nodes = new ArrayList<>();
            Set<Node> visited = new HashSet<>();
            nodes.add(start);
            visited.add(start);
            Node current = start;
            boolean reached = isWithin(current, target, accuracy);
            int budget = this.maxVisitedNodes;
            while (!reached && budget-- > 0) {
                Node best = null;
                double bestScore = Double.MAX_VALUE;
                for (int[] dir : DIRECTIONS) {
                    Node candidate = this.standableNode(level, mob, evaluator, current.x + dir[0], current.y, current.z + dir[1]);
                    if (candidate == null || visited.contains(candidate)) {
                        continue;
                    }
                    if (dir[0] != 0 && dir[1] != 0) {
                        if (evaluator.m_7209_(level, current.x + dir[0], current.y, current.z, mob).getMalus() < 0.0F
                                || evaluator.m_7209_(level, current.x, current.y, current.z + dir[1], mob).getMalus() < 0.0F) {
                            continue;
                        }
                    }
                    double score = candidate.distanceTo(target) + candidate.costMalus;
                    if (score < bestScore) {
                        bestScore = score;
                        best = candidate;
                    }
                }
                if (best == null || best.distanceTo(start) > maxRange) {
                    break;
                }
                nodes.add(best);
                visited.add(best);
                current = best;
                reached = isWithin(current, target, accuracy);
            }
            return new Path(nodes, target, reached);
        } finally {
            evaluator.done();
        }
    }

    @Nullable
    private Node standableNode(BlockGetter level, Mob mob, NodeEvaluator evaluator, int x, int y, int z) {
        BlockPathTypes type = evaluator.m_7209_(level, x, y, z, mob);
        if (type.getMalus() >= 0.0F && type != BlockPathTypes.OPEN) {
            return node(x, y, z, type);
        }
        if (type.getMalus() < 0.0F) {
            BlockPathTypes up = evaluator.m_7209_(level, x, y + 1, z, mob);
            if (up.getMalus() >= 0.0F && up != BlockPathTypes.OPEN) {
                return node(x, y + 1, z, up);
            }
            return null;
        }
        for (int drop = 1; drop <= 3; drop++) {
            BlockPathTypes down = evaluator.m_7209_(level, x, y - drop, z, mob);
            if (down.getMalus() < 0.0F) {
                return null;
            }
            if (down != BlockPathTypes.OPEN) {
                return node(x, y - drop, z, down);
            }
        }

        return node(x, y, z, type);
    }

    private static Node node(int x, int y, int z, BlockPathTypes type) {
        Node node = new Node(x, y, z);
        node.type = type;
        node.costMalus = type.getMalus();
        return node;
    }

    private static boolean isWithin(Node node, BlockPos target, int accuracy) {
        int reach = Math.max(accuracy, 0);
        return Math.abs(node.x - target.m_123341_()) <= reach
                && Math.abs(node.z - target.m_123343_()) <= reach
                && Math.abs(node.y - target.m_123342_()) <= Math.max(reach, 1);
    }
}
