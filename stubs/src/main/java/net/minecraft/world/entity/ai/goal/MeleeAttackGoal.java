// Stand-in for the host: walk to the mob's target and hit it when in reach (every 20 ticks).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Path;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private Path path;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;
    private final int attackInterval = 20;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * Runs on every call; vanilla checks at most once per 20 game ticks and otherwise returns
     * false.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        this.path = this.mob.m_21573_().createPath(target, 0);
        if (this.path != null) {
            return true;
        }
        return this.getAttackReachSqr(target) >= this.mob.m_20280_(target);
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (target instanceof Player player && (player.m_5833_() || player.m_7500_())) {
            return false;
        }
        // Vanilla, when not following unseen targets, only asks whether navigation is done, and
        // when following, also requires the target inside the mob's home restriction.
        return this.followingTargetEvenIfNotSeen || !this.mob.m_21573_().isDone()
                || this.getAttackReachSqr(target) >= this.mob.m_20280_(target);
    }

    @Override
    public void m_8056_() {
        this.mob.m_21573_().moveTo(this.path, this.speedModifier);
        this.mob.setAggressive(true);
        this.ticksUntilNextPathRecalculation = 0;
        this.ticksUntilNextAttack = 0;
    }

    @Override
    public void stop() {
        LivingEntity target = this.mob.m_5448_();
        if (target instanceof Player player && (player.m_5833_() || player.m_7500_())) {
            this.mob.m_6710_(null);
        }
        this.mob.setAggressive(false);
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            return;
        }
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distSqr = this.mob.m_20280_(target);
        this.ticksUntilNextPathRecalculation = Math.max(this.ticksUntilNextPathRecalculation - 1, 0);
        // Vanilla also needs line of sight unless following unseen targets, and a moved target or
        // a 5% chance, before repathing.
        if (this.ticksUntilNextPathRecalculation <= 0) {
            this.ticksUntilNextPathRecalculation = 4 + this.mob.m_217043_().m_188503_(7);
            if (distSqr > 1024.0) {
                this.ticksUntilNextPathRecalculation += 10;
            } else if (distSqr > 256.0) {
                this.ticksUntilNextPathRecalculation += 5;
            }
            if (!this.mob.m_21573_().m_5624_(target, this.speedModifier)) {
                this.ticksUntilNextPathRecalculation += 15;
            }
        }
        this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
        this.checkAndPerformAttack(target, distSqr);
    }

    protected void checkAndPerformAttack(LivingEntity target, double distSqr) {
        if (distSqr <= this.getAttackReachSqr(target) && this.ticksUntilNextAttack <= 0) {
            this.ticksUntilNextAttack = this.adjustedTickDelay(this.attackInterval);
            this.mob.m_6674_(InteractionHand.MAIN_HAND);
            this.mob.m_7327_(target);
        }
    }

    protected double getAttackReachSqr(LivingEntity target) {
        return this.mob.m_20205_() * 2.0F * this.mob.m_20205_() * 2.0F + target.m_20205_();
    }
}
