// Stand-in for the host: RandomSource, a real pseudo-random generator.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {

    static RandomSource create() {
        return new LegacyRandomSource(System.nanoTime() ^ Double.doubleToLongBits(Math.random()));
    }

    /** create() (SRG alias). */
    static RandomSource m_216327_() {
        return create();
    }

    static RandomSource create(long seed) {
        return new LegacyRandomSource(seed);
    }

    RandomSource fork();

    void setSeed(long seed);

    /** nextInt(). */
    int m_188502_();

    /** nextInt(bound). */
    int m_188503_(int bound);

    /** nextInt(min, maxExclusive). */
    default int m_216332_(int min, int maxExclusive) {
        return min + this.m_188503_(maxExclusive - min);
    }

    /** nextIntBetweenInclusive(min, max). */
    default int m_216339_(int min, int max) {
        return min + this.m_188503_(max - min + 1);
    }

    /** nextLong(). */
    long m_188505_();

    /** nextBoolean(). */
    boolean m_188499_();

    /** nextFloat(). */
    float m_188501_();

    /** nextDouble(). */
    double m_188500_();

    /** nextGaussian(). */
    double m_188583_();

    default double triangle(double mean, double spread) {
        return mean + spread * (this.m_188500_() - this.m_188500_());
    }
}
