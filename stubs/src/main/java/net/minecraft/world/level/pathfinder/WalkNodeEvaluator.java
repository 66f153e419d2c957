// Stand-in for the host: path types for walking mobs (solid = blocked, air over solid = walkable, air over air = open).
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * This stub yields only BLOCKED, OPEN and WALKABLE, judged by blocksMotion alone, and ignores the
 * mob's own pathfinding maluses. Vanilla also tells water, lava, fences, doors, fire and other
 * dangers apart and applies those maluses.
 */
public class WalkNodeEvaluator extends NodeEvaluator {
    public WalkNodeEvaluator() {
    }

    @Override
    public BlockPathTypes m_7209_(BlockGetter level, int x, int y, int z, Mob mob) {
        int width = Math.max(1, (int) Math.floor(mob.m_20205_() + 1.0F));
        int height = Math.max(1, (int) Math.ceil(mob.m_20206_()));
        BlockPathTypes worst = null;
        boolean walkable = false;
        for (int dx = 0; dx < width; dx++) {
            for (int dz = 0; dz < width; dz++) {
                for (int dy = 0; dy < height; dy++) {
                    BlockPathTypes type = dy == 0
                            ? this.getBlockPathType(level, x + dx, y, z + dz)
                            : getBlockPathTypeRaw(level, new BlockPos(x + dx, y + dy, z + dz));
                    if (type.getMalus() < 0.0F) {
                        return type;
                    }
                    if (type == BlockPathTypes.WALKABLE) {
                        walkable = true;
                        continue;
                    }
                    if (type != BlockPathTypes.OPEN && (worst == null || type.getMalus() > worst.getMalus())) {
                        worst = type;
                    }
                }
            }
        }
        if (worst != null) {
            return worst;
        }
        return walkable ? BlockPathTypes.WALKABLE : BlockPathTypes.OPEN;
    }

    @Override
    public BlockPathTypes getBlockPathType(BlockGetter level, int x, int y, int z) {
        BlockPathTypes raw = getBlockPathTypeRaw(level, new BlockPos(x, y, z));
        if (raw == BlockPathTypes.OPEN) {
            BlockPathTypes below = getBlockPathTypeRaw(level, new BlockPos(x, y - 1, z));
            if (below == BlockPathTypes.BLOCKED) {
                return BlockPathTypes.WALKABLE;
            }
        }
        return raw;
    }

    protected static BlockPathTypes getBlockPathTypeRaw(BlockGetter level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) {
            return BlockPathTypes.OPEN;
        }
        return state.blocksMotion() ? BlockPathTypes.BLOCKED : BlockPathTypes.OPEN;
    }
}
