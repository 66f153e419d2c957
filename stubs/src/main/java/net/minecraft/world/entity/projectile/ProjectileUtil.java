// Stand-in for the host: ray helpers for projectiles (block hit along the motion, entity hit along a segment).
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) {
        Vec3 motion = projectile.m_20184_();
        Level level = projectile.m_9236_();
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (hit.m_6662_() != HitResult.Type.MISS) {
            to = hit.m_82450_();
        }
        HitResult entityHit = m_37304_(level, projectile, from, to, projectile.m_20191_().m_82369_(motion).m_82400_(1.0), filter);
        if (entityHit != null) {
            hit = entityHit;
        }
        return hit;
    }

    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        return getEntityHitResult(level, projectile, from, to, box, filter, 0.3F);
    }

    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, float margin) {
        double best = Double.MAX_VALUE;
        Entity bestEntity = null;
        for (Entity candidate : level.m_45933_(projectile, box)) {
            if (candidate == projectile || !filter.test(candidate)) {
                continue;
            }
            AABB inflated = candidate.m_20191_().m_82400_(margin);
            Optional<Vec3> clip = inflated.clip(from, to);
            if (clip.isPresent()) {
                double dist = from.m_82557_(clip.get());
                if (dist < best) {
                    bestEntity = candidate;
                    best = dist;
                }
            } else if (inflated.contains(from)) {
                if (0.0 < best) {
                    bestEntity = candidate;
                    best = 0.0;
                }
            }
        }
        return bestEntity == null ? null : new EntityHitResult(bestEntity);
    }

    public static void m_37284_(Entity entity, float fraction) {
        Vec3 motion = entity.m_20184_();
        if (motion.m_82556_() == 0.0) {
            return;
        }
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        float targetYRot = (float) Math.toDegrees(Math.atan2(motion.f_82481_, motion.f_82479_)) + 90.0F;
        float targetXRot = (float) Math.toDegrees(Math.atan2(horizontal, motion.f_82480_)) - 90.0F;
        float yRot = entity.m_146908_();
        float xRot = entity.m_146909_();
        while (xRot - targetXRot < -180.0F) {
            xRot += 360.0F;
        }
        while (xRot - targetXRot >= 180.0F) {
            xRot -= 360.0F;
        }
        while (yRot - targetYRot < -180.0F) {
            yRot += 360.0F;
        }
        while (yRot - targetYRot >= 180.0F) {
            yRot -= 360.0F;
        }
        // Blends from the current angles; the game blends from the previous-tick angles and wraps
        // those stored angles instead.
        entity.m_146926_(xRot + (targetXRot - xRot) * fraction);
        entity.m_146922_(yRot + (targetYRot - yRot) * fraction);
    }
}
