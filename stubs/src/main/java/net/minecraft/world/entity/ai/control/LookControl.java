// Stand-in for the host: turns a mob's head (and pitch) toward a wanted point, limited per tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookControl implements Control {
    protected final Mob mob;
    protected float yMaxRotSpeed;
    protected float xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        double y = entity instanceof LivingEntity ? entity.m_20188_() : entity.m_20186_() + entity.m_20206_() / 2.0;
        this.setLookAt(entity.m_20185_(), y, entity.m_20189_(), yMaxRotSpeed, xMaxRotAngle);
    }

    public void setLookAt(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
        this.lookAtCooldown = 2;
    }

    /**
     * Unlike vanilla, this does not reset pitch to zero first, turn the head back toward the body
     * once the cooldown runs out, or clamp the head to within 75 degrees of the body.
     */
    public void tick() {
        if (this.lookAtCooldown > 0) {
            this.lookAtCooldown--;
            double dx = this.wantedX - this.mob.m_20185_();
            double dy = this.wantedY - this.mob.m_20188_();
            double dz = this.wantedZ - this.mob.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dy) > 1.0E-5 || Math.abs(horizontal) > 1.0E-5) {
                float wantedYRot = (float) (Math.toDegrees(Math.atan2(dz, dx))) - 90.0F;
                float wantedXRot = (float) (-Math.toDegrees(Math.atan2(dy, horizontal)));
                this.mob.f_20885_ = rotateTowards(this.mob.f_20885_, wantedYRot, this.yMaxRotSpeed);
                this.mob.m_146926_(rotateTowards(this.mob.m_146909_(), wantedXRot, this.xMaxRotAngle));
            }
        }
    }

    protected static float rotateTowards(float from, float to, float maxDelta) {
        float delta = wrapDegrees(to - from);
        float clamped = Math.max(-maxDelta, Math.min(maxDelta, delta));
        return from + clamped;
    }

    private static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) {
            d -= 360.0F;
        }
        if (d < -180.0F) {
            d += 360.0F;
        }
        return d;
    }
}
