// Stand-in for the host: base of target-selecting goals (keeps the mob's target while it stays valid).
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean mustSee;
    private final boolean mustReach;
    @Nullable
    protected LivingEntity targetMob;
    protected int unseenMemoryTicks = 60;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.f_26135_ = mob;
        this.mustSee = mustSee;
        this.mustReach = mustReach;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = this.f_26135_.m_5448_();
        if (target == null) {
            target = this.targetMob;
        }
        if (target == null || !target.m_6084_() || !this.f_26135_.m_6779_(target)) {
            return false;
        }
        if (this.f_26135_.m_7307_(target)) {
            return false;
        }
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            return false;
        }
        double follow = this.getFollowDistance();
        if (this.f_26135_.m_20280_(target) > follow * follow) {
            return false;
        }
        // Keeps unseen targets 60 ticks; vanilla halves this with reducedTickDelay, giving 30.
        if (this.mustSee) {
            if (this.canSee(target)) {
                this.unseenTicks = 0;
            } else if (++this.unseenTicks > this.adjustedTickDelay(this.unseenMemoryTicks)) {
                return false;
            }
        }
        this.f_26135_.m_6710_(target);
        return true;
    }

    protected double getFollowDistance() {
        AttributeInstance range = this.f_26135_.m_21051_(Attributes.f_22277_);
        // Falls back to 16; vanilla's getAttributeValue throws when the mob's supplier lacks
        // follow range.
        return range != null ? range.m_22135_() : 16.0;
    }

    @Override
    public void m_8056_() {
        this.unseenTicks = 0;
    }

    @Override
    public void stop() {
        this.f_26135_.m_6710_(null);
        this.targetMob = null;
    }

    /**
     * mustReach is never read and no home-restriction check is made; vanilla applies both here.
     */
    protected boolean canAttack(@Nullable LivingEntity candidate, double range) {
        if (candidate == null || candidate == this.f_26135_ || !candidate.m_6084_() || !candidate.m_5789_()) {
            return false;
        }
        if (candidate instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            return false;
        }
        if (!this.f_26135_.m_6779_(candidate) || this.f_26135_.m_7307_(candidate)) {
            return false;
        }
        if (range > 0.0 && this.f_26135_.m_20280_(candidate) > range * range) {
            return false;
        }
        return !this.mustSee || this.canSee(candidate);
    }

    protected boolean canSee(LivingEntity target) {
        return this.f_26135_.m_142582_(target);
    }
}
