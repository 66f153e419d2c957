/*
 * Builds a textured particle whose lifetime and size factor are set once at construction, with no
 * gravity, plus a provider that makes one from a shared sprite set. The eight-argument constructor
 * passes a lifetime of 8 and a size factor of 2.0F to the ten-argument one. Subclasses pass their
 * own values through that ten-argument constructor. The sprite is picked in the constructor and
 * again after every m_5989_ call.
 */
package net.garnelin.youcheatedfirst.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * The spark burst shown where a Lightning cheat strikes. It plays its sprite set over its lifetime and
 * floats without gravity.
 */
public class E3Particle extends TextureSheetParticle {
    private final SpriteSet sprites;

    protected E3Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        this(level, x, y, z, xd, yd, zd, sprites, 8, 2.0F);
    }

    /**
     * size multiplies f_107663_ instead of replacing it, so 2.0F doubles whatever value the
     * superclass constructor left there.
     */
    protected E3Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites, int lifetime, float size) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        this.f_107225_ = lifetime;
        this.f_107663_ *= size;
        this.f_107226_ = 0.0F;
        this.f_107219_ = false;
        // Picking a sprite here means the particle has one before its first m_5989_ call.
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // The sprite is picked again only after super.m_5989_ has run, so the choice sees the
        // state that call updated.
        this.m_108339_(this.sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * Keeps the sprite set given to its constructor and passes it, with the spawn position and
     * velocity, to every particle it creates; the type argument is not used.
     */
    public static class Factory implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Factory(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new E3Particle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
