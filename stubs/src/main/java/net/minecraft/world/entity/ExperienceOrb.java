// Stand-in for the host: ExperienceOrb, a floating orb of experience that drifts to the nearest player.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private static final int LIFETIME = 6000;
    public int age;
    private int health = 5;
    public int value;
    private int count = 1;
    @Nullable
    private Player followingPlayer;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        if (!this.m_20068_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0, -0.03, 0.0));
        }
        if (this.f_19797_ % 20 == 1) {
            this.scanForEntities();
        }
        if (this.followingPlayer != null && (this.followingPlayer.m_5833_() || !this.followingPlayer.m_6084_())) {
            this.followingPlayer = null;
        }
        if (this.followingPlayer != null) {
            Vec3 to = new Vec3(this.followingPlayer.m_20185_() - this.m_20185_(),
                    this.followingPlayer.m_20186_() + this.followingPlayer.m_20192_() / 2.0 - this.m_20186_(),
                    this.followingPlayer.m_20189_() - this.m_20189_());
            double lenSqr = to.m_82556_();
            if (lenSqr < 64.0) {
                double pull = 1.0 - Math.sqrt(lenSqr) / 8.0;
                this.m_20256_(this.m_20184_().m_82549_(to.m_82541_().m_82490_(pull * pull * 0.1)));
            }
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // Ground friction is fixed at 0.6 here; Minecraft uses the friction of the block below the
        // orb.
        float friction = this.m_20096_() ? 0.6F * 0.98F : 0.98F;
        this.m_20256_(this.m_20184_().m_82542_(friction, 0.98, friction));
        if (this.m_20096_()) {
            this.m_20256_(this.m_20184_().m_82542_(1.0, -0.9, 1.0));
        }
        ++this.age;
        if (this.age >= LIFETIME) {
            this.m_146870_();
        }
    }

    private void scanForEntities() {
        // Minecraft also merges nearby orbs during this scan; this stub only picks a player to
        // follow.
        if (this.followingPlayer == null || this.followingPlayer.m_20280_(this) > 64.0) {
            this.followingPlayer = this.m_9236_().getNearestPlayer(this, 8.0);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) return false;
        if (this.m_9236_().f_46443_) return true;
        this.markHurt();
        this.health = (int) (this.health - amount);
        if (this.health <= 0) {
            this.m_146870_();
        }
        return true;
    }

    @Override
    public void playerTouch(Player player) {
        // No pickup cooldown, Mending repair or Forge pickup event here; in Minecraft a player
        // collects an orb only when their pickup delay is zero.
        if (this.m_9236_().f_46443_) return;
        player.giveExperiencePoints(this.value);
        --this.count;
        if (this.count <= 0) {
            this.m_146870_();
        }
    }

    @Override
    public boolean isAttackable() {
        return false;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128376_("Health", (short) this.health);
        tag.m_128376_("Age", (short) this.age);
        tag.m_128376_("Value", (short) this.value);
        tag.m_128405_("Count", this.count);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.health = tag.m_128448_("Health");
        this.age = tag.m_128448_("Age");
        this.value = tag.m_128448_("Value");
        this.count = Math.max(tag.m_128451_("Count"), 1);
    }
}
