// Stand-in for the host: Slime, a sized cube that hops at players and hurts them on touch.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Unlike the game's slime, one that dies here does not split into smaller slimes.
 */
public class Slime extends Mob implements Enemy {
    private static final EntityDataAccessor<Integer> ID_SIZE = SynchedEntityData.m_135353_(Slime.class, EntityDataSerializers.f_135028_);
    public static final int MIN_SIZE = 1;
    public static final int MAX_SIZE = 127;

    private int jumpDelay;
    private int attackCooldown;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
        this.m_7839_(MIN_SIZE, true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ID_SIZE, 1);
    }

    @Override
    protected void m_8099_() {
        // The game's slime also targets iron golems and accepts only players within four blocks
        // vertically; here any player qualifies.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, null));
    }

    public void m_7839_(int size, boolean resetHealth) {
        int s = Mth.clamp(size, MIN_SIZE, MAX_SIZE);
        this.f_19804_.m_135381_(ID_SIZE, s);
        this.reapplyPosition();
        this.m_6210_();
        setBase(Attributes.f_22276_, s * s);
        setBase(Attributes.f_22279_, 0.2F + 0.1F * s);
        setBase(Attributes.f_22281_, s);
        if (resetHealth) {
            this.m_21153_(this.m_21233_());
        }
    }

    protected void setBase(net.minecraft.world.entity.ai.attributes.Attribute attribute, double value) {
        AttributeInstance instance = this.m_21051_(attribute);
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    public int getSize() {
        return this.f_19804_.m_135370_(ID_SIZE);
    }

    public boolean isTiny() {
        return this.getSize() <= 1;
    }

    protected boolean isDealsDamage() {
        return !this.isTiny() && this.m_21515_();
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> accessor) {
        if (ID_SIZE.equals(accessor)) {
            this.m_6210_();
            this.m_146922_(this.f_20885_);
            this.f_20883_ = this.f_20885_;
        }
        super.m_7350_(accessor);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return super.m_6972_(pose).m_20388_(0.255F * (float) this.getSize());
    }

    /**
     * Hopping and hurting happen here directly, whereas the game drives them through
     * slime-specific goals and a move control, and deals touch damage only at close range with a
     * clear line of sight.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_ || !this.m_6084_()) return;
        if (this.attackCooldown > 0) --this.attackCooldown;
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;
        if (this.m_20096_() && this.jumpDelay-- <= 0) {
            this.jumpDelay = this.f_19796_.m_188503_(20) + 10;
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            float speed = (float) this.getAttributeValue(Attributes.f_22279_);
            if (len > 1.0E-4) {
                this.m_20334_(dx / len * speed, 0.42, dz / len * speed);
                this.f_19864_ = true;
            }
            this.m_146922_((float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0F);
        }
        if (this.isDealsDamage() && this.attackCooldown <= 0 && this.m_20191_().m_82400_(0.1).m_82381_(target.m_20191_())) {
            this.attackCooldown = 10;
            target.m_6469_(this.m_269291_().m_269333_(this), (float) this.getAttributeValue(Attributes.f_22281_));
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Size", this.getSize() - 1);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        this.m_7839_(tag.m_128451_("Size") + 1, false);
        super.m_7378_(tag);
    }
}
