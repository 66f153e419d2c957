// Stand-in for the host: LevelHeightAccessor, the level's vertical build range.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelHeightAccessor {
    int getHeight();

    int m_141937_();

    default int m_151558_() {
        return this.m_141937_() + this.getHeight();
    }

    default boolean isOutsideBuildHeight(BlockPos pos) {
        return this.isOutsideBuildHeight(pos.m_123342_());
    }

    default boolean isOutsideBuildHeight(int y) {
        return y < this.m_141937_() || y >= this.m_151558_();
    }
}
