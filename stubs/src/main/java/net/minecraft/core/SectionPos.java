// Stand-in for the host: SectionPos, 16x16x16 section coordinates.
package net.minecraft.core;

public class SectionPos extends Vec3i {
    SectionPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** blockToSectionCoord(blockCoord). */
    public static int m_123171_(int blockCoord) {
        return blockCoord >> 4;
    }

    public static int sectionToBlockCoord(int sectionCoord) {
        return sectionCoord << 4;
    }

    public static SectionPos of(BlockPos pos) {
        return new SectionPos(m_123171_(pos.m_123341_()), m_123171_(pos.m_123342_()), m_123171_(pos.m_123343_()));
    }
}
