/*
 * Target-finding goal over every LivingEntity passing the lambda's m_6084_ and m_7307_ checks,
 * which declines to run unless the goal's f_26135_ has "Johnny" set in its persistent data.
 */
package net.garnelin.youcheatedfirst.entity.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;

public class JohnnyCheatAttackGoal extends NearestAttackableTargetGoal<LivingEntity> {
    public JohnnyCheatAttackGoal(Mob mob) {
        super(mob, LivingEntity.class, 0, true, true,
                target -> target.m_6084_() && !mob.m_7307_(target));
    }

    @Override
    public boolean m_8036_() {
        if (!this.f_26135_.getPersistentData().m_128471_("Johnny")) {
            return false;
        }
        return super.m_8036_();
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        // Applied after super, so the base start logic runs first.
        this.f_26135_.m_21310_(0);
    }
}
