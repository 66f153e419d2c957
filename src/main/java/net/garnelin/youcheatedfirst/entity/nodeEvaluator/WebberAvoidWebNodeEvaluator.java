/*
 * Walk-node evaluator that marks a node DANGER_OTHER for mobs with "Webber" in their persistent
 * data whenever a Blocks.f_50033_ block lies in the block positions the mob would fill there;
 * otherwise the base type stands.
 */
package net.garnelin.youcheatedfirst.entity.nodeEvaluator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

import org.jetbrains.annotations.NotNull;

public class WebberAvoidWebNodeEvaluator extends WalkNodeEvaluator {

    @Override
    public @NotNull BlockPathTypes m_7209_(@NotNull BlockGetter level, int x, int y, int z, @NotNull Mob mob) {
        BlockPathTypes originalType = super.m_7209_(level, x, y, z, mob);

        // The flag is checked first, so other mobs skip the block scan.
        if (mob.getPersistentData().m_128471_("Webber") && hasCobwebInArea(level, x, y, z, mob)) {
            return BlockPathTypes.DANGER_OTHER;
        }

        return originalType;
    }
    private boolean hasCobwebInArea(BlockGetter level, int centerX, int centerY, int centerZ, Mob mob) {
        float width = mob.m_20205_();
        float height = mob.m_20206_();

        // Example: width 0.6 and height 1.8 give radius 1 and 2 layers, a 3×3×2 scan from the
        // node's y upward.
        int radiusX = (int) Math.ceil(width / 2);
        int radiusZ = (int) Math.ceil(width / 2);
        int heightBlocks = (int) Math.ceil(height);

        for (int dx = -radiusX; dx <= radiusX; dx++) {
            for (int dy = 0; dy < heightBlocks; dy++) {
                for (int dz = -radiusZ; dz <= radiusZ; dz++) {
                    BlockPos checkPos = new BlockPos(centerX + dx, centerY + dy, centerZ + dz);
                    if (level.m_8055_(checkPos).m_60713_(Blocks.f_50033_)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
