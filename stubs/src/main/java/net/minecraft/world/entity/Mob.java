// Stand-in for the host: Mob, a living entity with AI (goals, targets, navigation, look control).
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    private static final EntityDataAccessor<Byte> DATA_MOB_FLAGS_ID = SynchedEntityData.m_135353_(Mob.class, EntityDataSerializers.f_135027_);

    public final GoalSelector f_21345_;

    public final GoalSelector f_21346_;

    @Nullable
    public LivingEntity f_21362_;
    protected LookControl lookControl;
    protected PathNavigation navigation;
    private boolean persistenceRequired;
    private final float[] handDropChances = {0.085F, 0.085F};
    private final float[] armorDropChances = {0.085F, 0.085F, 0.085F, 0.085F};

    /**
     * Only look control and navigation are built here; the real Mob also creates move, jump and
     * body controls and sensing.
     */
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector(() -> null);
        this.f_21346_ = new GoalSelector(() -> null);
        this.lookControl = new LookControl(this);
        this.navigation = this.m_6037_(level);
        if (level != null && !level.f_46443_) {
            this.m_8099_();
        }
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().add(Attributes.f_22277_, 16.0D).add(Attributes.ATTACK_KNOCKBACK);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_MOB_FLAGS_ID, (byte) 0);
    }

    protected void m_8099_() {
    }

    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    public PathNavigation m_21573_() {
        return this.navigation;
    }

    public LookControl m_21563_() {
        return this.lookControl;
    }

    @Nullable
    public LivingEntity m_5448_() {
        return this.f_21362_;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target, LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            this.f_21362_ = event.getNewTarget();
        }
    }

    /**
     * Deals only the base attack damage; the real Mob also adds enchantment bonuses, knockback and
     * fire aspect.
     */
    public boolean m_7327_(Entity target) {
        float damage = (float) this.getAttributeValue(Attributes.f_22281_);
        boolean hurt = target.m_6469_(this.m_269291_().m_269333_(this), damage);
        if (hurt) {
            this.m_21335_(target);
        }
        return hurt;
    }

    public void setAggressive(boolean aggressive) {
        setMobFlag(4, aggressive);
    }

    public boolean m_21525_() {
        return (this.f_19804_.m_135370_(DATA_MOB_FLAGS_ID) & 1) != 0;
    }

    public void setLeftHanded(boolean leftHanded) {
        setMobFlag(2, leftHanded);
    }

    public void setNoAi(boolean noAi) {
        setMobFlag(1, noAi);
    }

    private void setMobFlag(int mask, boolean value) {
        int flags = this.f_19804_.m_135370_(DATA_MOB_FLAGS_ID);
        this.f_19804_.m_135381_(DATA_MOB_FLAGS_ID, (byte) (value ? flags | mask : flags & ~mask));
    }

    public boolean isPersistenceRequired() {
        return this.persistenceRequired;
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    public boolean requiresCustomPersistence() {
        return this.m_20159_();
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }

    protected boolean shouldDespawnInPeaceful() {
        return false;
    }

    /**
     * Despawn radii are fixed at 128 and 32 blocks here, where the real Mob reads them from its
     * entity type's category.
     */
    public void checkDespawn() {
        if (this.m_9236_().m_46791_() == Difficulty.PEACEFUL && this.shouldDespawnInPeaceful()) {
            this.m_146870_();
            return;
        }
        if (this.isPersistenceRequired() || this.requiresCustomPersistence()) {
            this.f_20891_ = 0;
            return;
        }
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (Player player : this.m_9236_().m_6907_()) {
            if (player.m_5833_()) continue;
            double d = player.m_20280_(this);
            if (d < best) {
                best = d;
                nearest = player;
            }
        }
        if (nearest == null) return;
        if (best > 128.0D * 128.0D && this.removeWhenFarAway(best)) {
            this.m_146870_();
        }
        if (this.f_20891_ > 600 && this.f_19796_.m_188503_(800) == 0 && best > 32.0D * 32.0D && this.removeWhenFarAway(best)) {
            this.m_146870_();
        } else if (best < 32.0D * 32.0D) {
            this.f_20891_ = 0;
        }
    }

    /**
     * Unlike the real Mob, no random follow-range spawn bonus is added; only handedness is rolled.
     */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag spawnTag) {
        this.setLeftHanded(this.f_19796_.m_188501_() < 0.05F);
        return spawnData;
    }

    @Override
    public boolean m_21515_() {
        return super.m_21515_() && !this.m_21525_();
    }

    @Override
    public void aiStep() {
        if (this.m_21525_()) {
            this.xxa = 0.0F;
            this.zza = 0.0F;
        }
        super.aiStep();
    }

    /**
     * Move and jump controls and sensing are not ticked here, unlike the real Mob.
     */
    @Override
    protected void serverAiStep() {
        ++this.f_20891_;
        if (!this.m_21515_()) return;
        this.f_21346_.tick();
        this.f_21345_.tick();
        this.navigation.tick();
        this.customServerAiStep();
        this.lookControl.tick();
    }

    protected void customServerAiStep() {
    }
}
