// Stand-in for the host: accelerating projectiles (fireball-like: constant power x/y/z added each tick, inertia, no gravity).
package net.minecraft.world.entity.projectile;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class AbstractHurtingProjectile extends Projectile {
    public double f_36813_;

    public double f_36814_;

    public double f_36815_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, double dx, double dy, double dz, Level level) {
        this(type, level);
        this.m_7678_(x, y, z, this.m_146908_(), this.m_146909_());
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length != 0.0) {
            this.f_36813_ = dx / length * 0.1;
            this.f_36814_ = dy / length * 0.1;
            this.f_36815_ = dz / length * 0.1;
        }
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter, double dx, double dy, double dz, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), dx, dy, dz, level);
        this.m_5602_(shooter);
        this.m_146922_(shooter.m_146908_());
        this.m_146926_(shooter.m_146909_());
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        Entity owner = this.m_19749_();
        Level level = this.m_9236_();
        if (!level.f_46443_ && (owner != null && owner.m_213877_() || !level.m_46805_(this.m_20183_()))) {
            this.m_146870_();
            return;
        }
        super.m_8119_();
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) {
            this.m_6532_(hit);
        }
        if (this.m_213877_()) {
            return;
        }
        // There is no burning and there are no trail particles here, while Minecraft sets the
        // projectile on fire each tick when it should burn and spawns its trail particles.
        this.m_20101_();
        Vec3 motion = this.m_20184_();
        double nx = this.m_20185_() + motion.f_82479_;
        double ny = this.m_20186_() + motion.f_82480_;
        double nz = this.m_20189_() + motion.f_82481_;
        ProjectileUtil.m_37284_(this, 0.2F);
        float inertia = this.m_20069_() ? 0.8F : this.m_6884_();
        this.m_20256_(motion.m_82520_(this.f_36813_, this.f_36814_, this.f_36815_).m_82490_(inertia));
        this.m_6034_(nx, ny, nz);
    }

    @Override
    protected boolean m_5603_(Entity target) {
        return super.m_5603_(target) && !target.f_19794_;
    }

    protected ParticleOptions m_5967_() {
        return ParticleTypes.f_123762_;
    }

    protected float m_6884_() {
        return 0.95F;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ListTag power = new ListTag();
        power.add(DoubleTag.m_128500_(this.f_36813_));
        power.add(DoubleTag.m_128500_(this.f_36814_));
        power.add(DoubleTag.m_128500_(this.f_36815_));
        tag.m_128365_("power", power);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128425_("power", 9)) {
            ListTag power = tag.m_128437_("power", 6);
            if (power.size() == 3) {
                this.f_36813_ = power.m_128772_(0);
                this.f_36814_ = power.m_128772_(1);
                this.f_36815_ = power.m_128772_(2);
            }
        }
    }

    /**
     * The projectile is pickable, but this stub has no hurt override, so hitting it does not
     * redirect it toward the attacker's look as it does in Minecraft.
     */
    @Override
    public boolean m_6087_() {
        return true;
    }
}
