// Stand-in for the host: ChunkPos, a 16x16 column position.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

public class ChunkPos {
    public final int f_45578_;

    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public ChunkPos(BlockPos pos) {
        this(SectionPos.m_123171_(pos.m_123341_()), SectionPos.m_123171_(pos.m_123343_()));
    }

    public long toLong() {
        return asLong(this.f_45578_, this.f_45579_);
    }

    public static long asLong(int x, int z) {
        return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos c && c.f_45578_ == this.f_45578_ && c.f_45579_ == this.f_45579_;
    }

    /**
     * Hashes the packed long; the game mixes x and z with its own formula, so the hash values
     * differ.
     */
    @Override
    public int hashCode() { return Long.hashCode(this.toLong()); }

    @Override
    public String toString() { return "[" + this.f_45578_ + ", " + this.f_45579_ + "]"; }
}
