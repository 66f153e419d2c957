// Stand-in for the host: posted before a projectile's onHit; the impact result says whether the hit happens.
package net.minecraftforge.event.entity;

import java.util.Objects;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ProjectileImpactEvent extends EntityEvent {
    private final HitResult ray;
    private final Projectile projectile;
    private ImpactResult result = ImpactResult.DEFAULT;

    public ProjectileImpactEvent(Projectile projectile, HitResult ray) {
        super(projectile);
        this.ray = ray;
        this.projectile = projectile;
    }

    public HitResult getRayTraceResult() {
        return ray;
    }

    public Projectile getProjectile() {
        return projectile;
    }

    public void setImpactResult(ImpactResult newResult) {
        this.result = Objects.requireNonNull(newResult, "ImpactResult cannot be null");
        super.setCanceled(newResult != ImpactResult.DEFAULT);
    }

    public ImpactResult getImpactResult() {
        return result;
    }

    @Override
    public void setCanceled(boolean cancel) {
        this.result = cancel ? ImpactResult.SKIP_ENTITY : ImpactResult.DEFAULT;
        super.setCanceled(cancel);
    }

    public enum ImpactResult {
        DEFAULT,

        SKIP_ENTITY,

        STOP_AT_CURRENT,

        STOP_AT_CURRENT_NO_DAMAGE
    }
}
