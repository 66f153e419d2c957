// Stand-in for the host: AbstractSkeleton, the base of the skeleton monsters (a plain bow attack).
package net.minecraft.world.entity.monster;

import java.util.EnumSet;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public abstract class AbstractSkeleton extends Monster {
    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().add(Attributes.f_22279_, 0.25);
    }

    /**
     * The game's skeleton also flees sunlight and wolves, burns in daylight, targets iron golems
     * and turtles, and shoots only while holding a bow, drawing it first; here arrows come with no
     * bow and no draw.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new BowAttackGoal());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /** Walks toward the target until it is within 15 blocks and in sight, then shoots every 20 to 40 ticks. */
    class BowAttackGoal extends Goal {
        private int cooldown;

        BowAttackGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8056_() {
            this.cooldown = 20;
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = m_5448_();
            boolean inRange = m_20280_(target) <= 225.0 && m_142582_(target);
            if (inRange) m_21573_().m_26573_(); else m_21573_().m_5624_(target, 1.0);
            m_21563_().m_24960_(target, 30.0F, 30.0F);
            if (this.cooldown > 0) {
                this.cooldown--;
            } else if (inRange) {
                Arrow arrow = new Arrow(m_9236_(), AbstractSkeleton.this);
                double dx = target.m_20185_() - m_20185_(), dz = target.m_20189_() - m_20189_();
                double dy = target.m_20227_(0.3333333333333333) - arrow.m_20186_();
                arrow.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6F, 14 - m_9236_().m_46791_().getId() * 4);
                m_9236_().m_7967_(arrow);
                this.cooldown = 20 + m_217043_().m_188503_(21);
            }
        }
    }
}
