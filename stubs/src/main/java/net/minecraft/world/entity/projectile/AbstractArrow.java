// Stand-in for the host: arrows (flight with gravity and drag, entity/block hits, damage, knockback, piercing, pickup, despawn "life").
package net.minecraft.world.entity.projectile;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class AbstractArrow extends Projectile {
    private static final int DESPAWN_LIFE = 1200;

    @Nullable
    private BlockState lastState;
    @Nullable
    private BlockPos lastPos;

    public boolean inGround;
    protected int inGroundTime;

    public AbstractArrow.Pickup f_36705_ = AbstractArrow.Pickup.DISALLOWED;
    public int shakeTime;

    public int life;
    private double baseDamage = 2.0;
    private int knockback;
    private boolean critArrow;
    private boolean shotFromCrossbow;
    private byte pierceLevel;
    @Nullable
    private Set<Integer> piercingIgnoreEntityIds;

    private final Set<Integer> ignoredEntities = new HashSet<>();

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        this.m_5602_(shooter);
        if (shooter instanceof Player) {
            this.f_36705_ = AbstractArrow.Pickup.ALLOWED;
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        super.m_6686_(x, y, z, velocity, inaccuracy);
        this.life = 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        boolean noPhysics = this.f_19794_;
        Vec3 motion = this.m_20184_();
        Level level = this.m_9236_();

        BlockPos pos = this.m_20183_();
        BlockState state = level.m_8055_(pos);
        // Any motion-blocking block at the arrow's position counts as ground here, while Minecraft
        // checks whether the block's collision shape actually contains the arrow.
        if (!state.m_60795_() && !noPhysics && state.blocksMotion()) {
            this.inGround = true;
        }

        if (this.shakeTime > 0) {
            this.shakeTime--;
        }

        if (this.inGround && !noPhysics) {
            if (this.lastPos != null && level.m_8055_(this.lastPos).m_60795_()) {
                this.inGround = false;
                this.m_20256_(motion.m_82542_(this.f_19796_.m_188501_() * 0.2F, this.f_19796_.m_188501_() * 0.2F, this.f_19796_.m_188501_() * 0.2F));
                this.life = 0;
                this.lastPos = null;
            } else if (!level.f_46443_) {
                this.tickDespawn();
            }
            this.inGroundTime++;
            return;
        }

        this.inGroundTime = 0;
        Vec3 from = this.m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) {
            to = hit.m_82450_();
        }

        while (!this.m_213877_()) {
            EntityHitResult entityHit = this.findHitEntity(from, to);
            if (entityHit != null) {
                hit = entityHit;
            }
            if (hit != null && hit.m_6662_() == HitResult.Type.ENTITY) {
                Entity target = ((EntityHitResult) hit).m_82443_();
                Entity owner = this.m_19749_();
                // Only a hit on the owning player itself is dropped here, while Minecraft drops a
                // hit on any player the owner cannot harm, such as a teammate.
                if (target instanceof Player && owner instanceof Player && target == owner) {
                    hit = null;
                    entityHit = null;
                }
            }

            if (hit != null && hit.m_6662_() != HitResult.Type.MISS && !noPhysics) {
                switch (ForgeEventFactory.onProjectileImpactResult(this, hit)) {
                    case SKIP_ENTITY:
                        if (hit.m_6662_() != HitResult.Type.ENTITY) {
                            this.m_6532_(hit);
                            this.f_19812_ = true;
                            break;
                        }
                        this.ignoredEntities.add(((EntityHitResult) hit).m_82443_().m_19879_());
                        entityHit = null;
                        break;
                    case STOP_AT_CURRENT_NO_DAMAGE:
                        this.m_146870_();
                        entityHit = null;
                        break;
                    case STOP_AT_CURRENT:
                        this.m_36767_((byte) 0);
                        this.m_6532_(hit);
                        this.f_19812_ = true;
                        break;
                    case DEFAULT:
                    default:
                        this.m_6532_(hit);
                        this.f_19812_ = true;
                        break;
                }
            }

            if (entityHit == null || this.getPierceLevel() <= 0) {
                break;
            }
            hit = null;
        }

        if (this.m_213877_() || this.inGround) {
            return;
        }

        motion = this.m_20184_();
        double nx = this.m_20185_() + motion.f_82479_;
        double ny = this.m_20186_() + motion.f_82480_;
        double nz = this.m_20189_() + motion.f_82481_;
        this.faceMotion(motion);

        float drag = this.m_20069_() ? this.getWaterInertia() : 0.99F;
        Vec3 next = motion.m_82490_(drag);
        if (!this.m_20068_() && !noPhysics) {
            next = new Vec3(next.f_82479_, next.f_82480_ - 0.05, next.f_82481_);
        }
        this.m_20256_(next);
        this.m_6034_(nx, ny, nz);
        this.m_20101_();
    }

    protected void tickDespawn() {
        this.life++;
        if (this.life >= DESPAWN_LIFE) {
            this.m_146870_();
        }
    }

    @Nullable
    protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        return ProjectileUtil.m_37304_(this.m_9236_(), this, from, to,
                this.m_20191_().m_82369_(this.m_20184_()).m_82400_(1.0), this::m_5603_);
    }

    @Override
    protected boolean m_5603_(Entity target) {
        if (!super.m_5603_(target)) {
            return false;
        }
        if (this.ignoredEntities.contains(target.m_19879_())) {
            return false;
        }
        return this.piercingIgnoreEntityIds == null || !this.piercingIgnoreEntityIds.contains(target.m_19879_());
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity target = result.m_82443_();
        float speed = (float) this.m_20184_().m_82553_();
        int damage = (int) Math.ceil(Math.max(0.0, Math.min(speed * this.baseDamage, 2.147483647E9)));
        if (this.getPierceLevel() > 0) {
            if (this.piercingIgnoreEntityIds == null) {
                this.piercingIgnoreEntityIds = new HashSet<>();
            }
            if (this.piercingIgnoreEntityIds.size() >= this.getPierceLevel() + 1) {
                this.m_146870_();
                return;
            }
            this.piercingIgnoreEntityIds.add(target.m_19879_());
        }
        // No fire is passed on here, while Minecraft sets the target alight when the arrow is
        // burning.
        if (this.critArrow) {
            long bonus = this.f_19796_.m_188503_(damage / 2 + 2);
            damage = (int) Math.min(bonus + damage, 2147483647L);
        }

        Entity owner = this.m_19749_();
        DamageSource source = this.m_269291_().arrow(this, owner == null ? this : owner);

        if (target.m_6469_(source, (float) damage)) {
            if (target instanceof LivingEntity living) {
                if (this.knockback > 0) {
                    AttributeInstance resistance = living.m_21051_(Attributes.f_22278_);
                    double factor = Math.max(0.0, 1.0 - (resistance != null ? resistance.m_22135_() : 0.0));
                    Vec3 push = this.m_20184_().m_82542_(1.0, 0.0, 1.0).m_82541_().m_82490_(this.knockback * 0.6 * factor);
                    if (push.m_82556_() > 0.0) {
                        living.m_5997_(push.f_82479_, 0.1, push.f_82481_);
                    }
                }
                this.doPostHurtEffects(living);
            }
            if (this.getPierceLevel() <= 0) {
                this.m_146870_();
            }
        } else {
            this.m_20256_(this.m_20184_().m_82490_(-0.1));
            this.m_146922_(this.m_146908_() + 180.0F);
            // A deflected arrow that has almost stopped is removed without spawning its pickup
            // item, while Minecraft first drops that item when pickup is ALLOWED.
            if (!this.m_9236_().f_46443_ && this.m_20184_().m_82556_() < 1.0E-7) {
                this.m_146870_();
            }
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        this.lastPos = result.getBlockPos();
        this.lastState = this.m_9236_().m_8055_(this.lastPos);
        super.onHitBlock(result);
        Vec3 toHit = result.m_82450_().subtract(this.m_20185_(), this.m_20186_(), this.m_20189_());
        this.m_20256_(toHit);
        Vec3 back = toHit.m_82541_().m_82490_(0.05);
        this.m_6034_(this.m_20185_() + toHit.f_82479_ - back.f_82479_, this.m_20186_() + toHit.f_82480_ - back.f_82480_, this.m_20189_() + toHit.f_82481_ - back.f_82481_);
        this.inGround = true;
        this.shakeTime = 7;
        this.m_36762_(false);
        this.m_36767_((byte) 0);
        this.shotFromCrossbow = false;
        this.piercingIgnoreEntityIds = null;
    }

    protected void doPostHurtEffects(LivingEntity target) {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Neither the block the arrow is stuck in nor the shake time is saved here, while
        // Minecraft also writes inBlockState and shake.
        tag.m_128376_("life", (short) this.life);
        tag.m_128379_("inGround", this.inGround);
        tag.m_128344_("pickup", (byte) this.f_36705_.ordinal());
        tag.m_128347_("damage", this.baseDamage);
        tag.m_128379_("crit", this.critArrow);
        tag.m_128344_("PierceLevel", this.pierceLevel);
        tag.m_128379_("ShotFromCrossbow", this.shotFromCrossbow);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.life = tag.m_128448_("life");
        this.inGround = tag.m_128471_("inGround");
        if (tag.m_128441_("damage")) {
            this.baseDamage = tag.m_128459_("damage");
        }
        this.f_36705_ = AbstractArrow.Pickup.byOrdinal(tag.m_128445_("pickup"));
        this.critArrow = tag.m_128471_("crit");
        this.pierceLevel = tag.m_128445_("PierceLevel");
        this.shotFromCrossbow = tag.m_128471_("ShotFromCrossbow");
    }

    protected abstract ItemStack m_7941_();

    public void m_36781_(double damage) {
        this.baseDamage = damage;
    }

    public void m_36735_(int knockback) {
        this.knockback = knockback;
    }

    public void m_36762_(boolean crit) {
        this.critArrow = crit;
    }

    public void m_36767_(byte level) {
        this.pierceLevel = level;
    }

    public byte getPierceLevel() {
        return this.pierceLevel;
    }

    protected float getWaterInertia() {
        return 0.6F;
    }

    public enum Pickup {
        DISALLOWED,
        ALLOWED,
        CREATIVE_ONLY;

        public static AbstractArrow.Pickup byOrdinal(int ordinal) {
            if (ordinal < 0 || ordinal >= values().length) {
                ordinal = 0;
            }
            return values()[ordinal];
        }
    }
}
