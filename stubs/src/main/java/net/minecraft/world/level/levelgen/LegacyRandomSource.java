// Stand-in for the host: LegacyRandomSource, the RandomSource over java.util.Random.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

import java.util.Random;

public class LegacyRandomSource implements RandomSource {
    private final Random random;

    public LegacyRandomSource(long seed) {
        this.random = new Random(seed);
    }

    @Override public RandomSource fork() { return new LegacyRandomSource(this.random.nextLong()); }
    @Override public void setSeed(long seed) { this.random.setSeed(seed); }
    @Override public int m_188502_() { return this.random.nextInt(); }

    @Override
    public int m_188503_(int bound) {
        if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
        return this.random.nextInt(bound);
    }

    @Override public long m_188505_() { return this.random.nextLong(); }
    @Override public boolean m_188499_() { return this.random.nextBoolean(); }
    @Override public float m_188501_() { return this.random.nextFloat(); }
    @Override public double m_188500_() { return this.random.nextDouble(); }
    @Override public double m_188583_() { return this.random.nextGaussian(); }
}
