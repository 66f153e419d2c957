// Stand-in for the host: RandomSource, a real pseudo-random generator.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    static RandomSource create() {
        return new LegacyRandomSource(System.nanoTime() ^ Double.doubleToLongBits(Math.random()));
    }

    static RandomSource m_216327_() {
        return create();
    }

    RandomSource fork();

    void setSeed(long seed);

    int m_188502_();

    int m_188503_(int bound);

    /**
     * Lacks Minecraft's IllegalArgumentException when min is not below max.
     */
    default int m_216339_(int min, int max) {
        return min + this.m_188503_(max - min);
    }

    long m_188505_();

    boolean m_188499_();

    float m_188501_();

    double m_188500_();

    double m_188583_();
}
