/*
 * Follow goal that, while the mob has "Johnny" in its persistent data and a live m_5448_ target,
 * faces that target each tick and paths to it, halting once the mob's box inflated by 0.8 overlaps
 * the target's box.
 */
package net.garnelin.youcheatedfirst.entity.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class JohnnyFollowGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;

    public JohnnyFollowGoal(Mob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        // Holding MOVE and LOOK keeps goals that need either flag from running at the same time.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return mob.getPersistentData().m_128471_("Johnny") && mob.m_5448_() != null && mob.m_5448_().m_6084_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;

        // 타겟 바라보기
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // AABB가 서로 겹치면 이동 중지
        if (mob.m_20191_().m_82400_(0.8).m_82381_(target.m_20191_())) {
            mob.m_21573_().m_26573_();
        } else {
            mob.m_21573_().m_5624_(target, this.speedModifier);
        }
    }
}
