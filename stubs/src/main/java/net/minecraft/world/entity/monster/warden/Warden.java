// Stand-in for the host: Warden, a monster whose anger at entities decides its target.
package net.minecraft.world.entity.monster.warden;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    private static final int MAX_ANGER = 150;

    private final Map<UUID, Integer> anger = new HashMap<>();

    public Warden(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .add(Attributes.f_22276_, 500.0)
                .add(Attributes.f_22279_, 0.3F)
                .add(Attributes.f_22278_, 1.0)
                .add(Attributes.ATTACK_KNOCKBACK, 1.5)
                .add(Attributes.f_22281_, 30.0);
    }

    @Override
    protected void m_8099_() {
        // Melee is the only attack here; the game's warden is driven by its brain and also has a
        // ranged sonic boom.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, true));
    }

    /**
     * The sound flag is ignored here and any entity gains anger, whereas the game's warden plays
     * its listening sound when the flag is set and skips entities it cannot target.
     */
    public void m_219387_(@Nullable Entity entity, int amount, boolean playListeningSound) {
        if (entity == null || this.m_9236_().f_46443_) return;
        int value = Math.min(MAX_ANGER, this.anger.getOrDefault(entity.m_20148_(), 0) + amount);
        this.anger.put(entity.m_20148_(), value);
        if (value >= AngerLevel.ANGRY.m_219226_() && entity instanceof LivingEntity living && this.m_5448_() == null) {
            this.m_219459_(living);
        }
    }

    public int getAngerAt(@Nullable Entity entity) {
        return entity == null ? 0 : this.anger.getOrDefault(entity.m_20148_(), 0);
    }

    public void m_219459_(LivingEntity target) {
        this.m_6274_().setMemory(net.minecraft.world.entity.ai.memory.MemoryModuleType.f_26372_, target);
        this.m_6710_(target);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level) || !this.m_6084_()) return;
        if (this.f_19797_ % 20 == 0) {
            this.anger.replaceAll((id, v) -> Math.max(0, v - 1));
            this.anger.values().removeIf(v -> v <= 0);
        }
        LivingEntity current = this.m_5448_();
        if (current != null && (!current.m_6084_() || this.getAngerAt(current) < AngerLevel.ANGRY.m_219226_()) && this.anger.containsKey(current.m_20148_())) {
            if (!current.m_6084_()) {
                this.anger.remove(current.m_20148_());
                this.m_6710_(null);
            }
        }
        if (this.m_5448_() == null) {
            UUID best = null;
            int bestValue = AngerLevel.ANGRY.m_219226_() - 1;
            for (Map.Entry<UUID, Integer> e : this.anger.entrySet()) {
                if (e.getValue() > bestValue) {
                    best = e.getKey();
                    bestValue = e.getValue();
                }
            }
            if (best != null && level.m_8791_(best) instanceof LivingEntity living && living.m_6084_()) {
                this.m_219459_(living);
            }
        }
    }
}
