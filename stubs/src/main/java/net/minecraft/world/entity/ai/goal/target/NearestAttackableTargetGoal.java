// Stand-in for the host: picks the nearest matching living entity within follow range and sets it as the mob's target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    @Nullable
    protected LivingEntity target;
    @Nullable
    protected final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        this.targetType = targetType;
        // Kept as given; vanilla passes it through reducedTickDelay, so the default of 10 becomes
        // a one-in-5 roll.
        this.randomInterval = randomInterval;
        this.selector = selector;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (this.randomInterval > 0 && this.f_26135_.m_217043_().m_188503_(this.randomInterval) != 0) {
            return false;
        }
        this.findTarget();
        return this.target != null;
    }

    protected AABB getTargetSearchArea(double range) {
        return this.f_26135_.m_20191_().m_82377_(range, 4.0, range);
    }

    protected void findTarget() {
        double range = this.getFollowDistance();
        // Vanilla filters with TargetingConditions, which also weigh invisibility, and uses a
        // nearest-player lookup for player target types.
        List<T> candidates = this.f_26135_.m_9236_().m_45976_(this.targetType, this.getTargetSearchArea(range));
        LivingEntity nearest = null;
        double nearestDist = Double.MAX_VALUE;
        for (T candidate : candidates) {
            if (!this.canAttack(candidate, range)) {
                continue;
            }
            if (this.selector != null && !this.selector.test(candidate)) {
                continue;
            }
            double dist = this.f_26135_.m_20280_(candidate);
            if (dist < nearestDist) {
                nearestDist = dist;
                nearest = candidate;
            }
        }
        this.target = nearest;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.target);
        super.m_8056_();
    }
}
