/*
 * Reuses E3Particle's rendering and per-tick sprite update, but with a lifetime of 12 and a size
 * factor of 1.0F, and adds a provider that builds it from a sprite set.
 */
package net.garnelin.youcheatedfirst.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A smaller, longer-lived electric crackle, drawn like E3Particle.
 */
public class Electric02Particle extends E3Particle {
    /**
     * 1.0F leaves the superclass size value as it is, where E3Particle's default of 2.0F doubles
     * it; 12 is longer than the default lifetime of 8.
     */
    protected Electric02Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd, sprites, 12, 1.0F);
    }

    /**
     * Only the position, the velocity and the stored sprite set reach the particle; the type
     * argument is ignored.
     */
    public static class Factory implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Factory(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new Electric02Particle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
