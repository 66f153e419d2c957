/*
 * Builds an E3Particle variant with a lifetime of 10 and a size factor of 1.5F. Both values lie
 * between E3Particle's defaults (8, 2.0F) and Electric02Particle's (12, 1.0F). A provider creates
 * the particle from a sprite set.
 */
package net.garnelin.youcheatedfirst.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A short electric crackle, drawn like E3Particle.
 */
public class ElectricParticle extends E3Particle {
    /**
     * 1.5F scales the superclass size value; a base of 0.2, for example, would become 0.3.
     */
    protected ElectricParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd, sprites, 10, 1.5F);
    }

    /**
     * Every call builds a new particle that shares the one stored sprite set.
     */
    public static class Factory implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Factory(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new ElectricParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
