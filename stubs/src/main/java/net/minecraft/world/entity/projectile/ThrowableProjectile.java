// Stand-in for the host: thrown projectiles (flight with gravity 0.03 and drag, hit detection, Forge impact event before onHit).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) {
            this.m_6532_(hit);
        }
        if (this.m_213877_()) {
            return;
        }
        this.m_20101_();
        Vec3 motion = this.m_20184_();
        double nx = this.m_20185_() + motion.f_82479_;
        double ny = this.m_20186_() + motion.f_82480_;
        double nz = this.m_20189_() + motion.f_82481_;
        this.updateRotation();
        // Water drag applies without spawning bubble particles in this stub, unlike Minecraft,
        // which adds bubbles each tick in water.
        float drag = this.m_20069_() ? 0.8F : 0.99F;
        Vec3 next = motion.m_82490_(drag);
        if (!this.m_20068_()) {
            next = new Vec3(next.f_82479_, next.f_82480_ - this.getGravity(), next.f_82481_);
        }
        this.m_20256_(next);
        this.m_6034_(nx, ny, nz);
    }

    protected float getGravity() {
        return 0.03F;
    }
}
