// Stand-in for the host: a client particle (moves and ages each tick; nothing is drawn).
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel level;
    protected double xo;
    protected double yo;
    protected double zo;
    protected double x;
    protected double y;
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;
    protected boolean onGround;
    protected boolean f_107219_ = true;
    protected boolean removed;
    protected float bbWidth = 0.6F;
    protected float bbHeight = 1.8F;
    protected final RandomSource random = RandomSource.m_216327_();
    protected int age;
    protected int f_107225_;
    protected float f_107226_;
    protected float rCol = 1.0F;
    protected float gCol = 1.0F;
    protected float bCol = 1.0F;
    protected float alpha = 1.0F;
    protected float friction = 0.98F;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setSize(0.2F, 0.2F);
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.f_107225_ = (int) (4.0F / (this.random.m_188501_() * 0.9F + 0.1F));
    }

    public Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.xd = xd + (Math.random() * 2.0 - 1.0) * 0.4;
        this.yd = yd + (Math.random() * 2.0 - 1.0) * 0.4;
        this.zd = zd + (Math.random() * 2.0 - 1.0) * 0.4;
        double speed = (Math.random() + Math.random() + 1.0) * 0.15;
        double length = Math.sqrt(xd * xd + yd * yd + zd * zd);
        if (length > 0.0) {
            // Direction here comes from the given speeds, so the random jitter survives only when
            // all three are zero; the game instead normalises the jittered vector.
            this.xd = xd / length * speed * 0.4;
            this.yd = yd / length * speed * 0.4 + 0.1;
            this.zd = zd / length * speed * 0.4;
        }
    }

    public Particle scale(float scale) {
        setSize(0.2F * scale, 0.2F * scale);
        return this;
    }

    public void m_5989_() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        if (this.age++ >= this.f_107225_) {
            remove();
        } else {
            this.yd -= 0.04 * this.f_107226_;
            move(this.xd, this.yd, this.zd);
            this.xd *= this.friction;
            this.yd *= this.friction;
            this.zd *= this.friction;
            if (this.onGround) {
                this.xd *= 0.7F;
                this.zd *= 0.7F;
            }
        }
    }

    public abstract void render(VertexConsumer consumer, Camera camera, float partialTick);

    public abstract ParticleRenderType m_7556_();

    public void remove() {
        this.removed = true;
    }

    protected void setSize(float width, float height) {
        this.bbWidth = width;
        this.bbHeight = height;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Adds the offset with no block collision, unlike the game, which clips against the level when
     * physics is on and sets onGround, so onGround stays false here unless something else sets it.
     */
    public void move(double dx, double dy, double dz) {
        this.x += dx;
        this.y += dy;
        this.z += dz;
    }

    public boolean isAlive() {
        return !this.removed;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ", Pos (" + x + "," + y + "," + z + "), RGBA ("
                + rCol + "," + gCol + "," + bCol + "," + alpha + "), Age " + age;
    }
}
