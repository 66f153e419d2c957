// Stand-in for the host: a particle drawn as one camera-facing quad.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

public abstract class SingleQuadParticle extends Particle {
    protected float f_107663_;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
        this.f_107663_ = 0.1F * (this.random.m_188501_() * 0.5F + 0.5F) * 2.0F;
    }

    /**
     * Draws nothing in this stub, unlike Minecraft, whose version writes a camera-facing quad of
     * four vertices sized by the quad size, with the sprite's u and v corners.
     */
    @Override
    public void render(VertexConsumer consumer, Camera camera, float partialTick) {
    }

    @Override
    public Particle scale(float scale) {
        this.f_107663_ *= scale;
        return super.scale(scale);
    }

    protected abstract float getU0();

    protected abstract float getU1();

    protected abstract float getV0();

    protected abstract float getV1();
}
