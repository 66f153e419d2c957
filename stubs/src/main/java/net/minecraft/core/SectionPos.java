// Stand-in for the host: SectionPos, 16x16x16 section coordinates.
package net.minecraft.core;

public class SectionPos extends Vec3i {
    SectionPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static int m_123171_(int blockCoord) {
        return blockCoord >> 4;
    }
}
