/*
 * Rolling projectile entity whose synced size scales its box, damage, push, hit range and blast,
 * and whose horizontal motion comes from its own velocity array rather than from values set on it.
 * Each tick adds gravity, advances the roll angle, moves, then on the server plays timed sounds,
 * decays velocity, turns to its heading, hurts nearby living entities every 20 game ticks, sends
 * particle rings every 5, and explodes and removes itself once too slow or blocked. The owner is a
 * live reference or, after loading, a UUID looked up on demand.
 */
package net.garnelin.youcheatedfirst.entity.misc;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.garnelin.youcheatedfirst.init.YCFModSounds;

import org.jetbrains.annotations.NotNull;

public class MAGEntity extends Entity {
    /**
     * Synced float, 1.0 by default; setSize never lowers it below 1.
     */
    private static final EntityDataAccessor<Float> SIZE = SynchedEntityData.m_135353_(MAGEntity.class,
            EntityDataSerializers.f_135029_);
    /**
     * Horizontal [x, z] motion per tick; on the server it replaces the X and Z of any motion
     * passed to m_20256_.
     */
    float[] velocity = new float[]{0, 0};
    /**
     * [previous, current] roll angle in degrees, advanced each tick from speed and size.
     */
    float[] omega = new float[]{0, 0};
    Entity owner;
    UUID ownerUuid;

    public MAGEntity(EntityType<?> type, Level world) {
        super(type, world);
    }

    public void vel(float x, float z) {
        if (this.velocity == null) {
            this.velocity = new float[]{0, 0};
        }
        this.velocity[0] = x;
        this.velocity[1] = z;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SIZE, 1.0F);
    }

    public float getSize() {
        return this.f_19804_.m_135370_(SIZE);
    }

    /**
     * Values below 1 are ignored, so a missing "Size" tag (read as 0) leaves the default 1.
     */
    public void setSize(float size) {
        if (size >= 1) {
            this.f_19804_.m_135381_(SIZE, size);
            this.m_6210_();
        }
    }

    public void setOwner(LivingEntity e) {
        this.owner = e;
    }

    /**
     * Without a live reference, resolves the loaded UUID through the ServerLevel on every call; on
     * any other level it returns null.
     */
    public Entity getOwner() {
        if (owner != null) {
            return owner;
        }
        if (ownerUuid != null && this.m_9236_() instanceof ServerLevel sl) {
            return sl.m_8791_(ownerUuid);
        }
        return null;
    }

    public float[] getOmega() {
        return omega;
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
        this.setSize(nbt.m_128457_("Size"));
        this.vel(nbt.m_128457_("XVelocity"), nbt.m_128457_("ZVelocity"));
        if (nbt.m_128403_("Owner")) ownerUuid = nbt.m_128342_("Owner");
    }

    /**
     * Writes the live owner's UUID, else the loaded one, so the owner survives repeated save and
     * load.
     */
    @Override
    protected void m_7380_(CompoundTag nbt) {
        nbt.m_128350_("Size", this.getSize());
        nbt.m_128350_("XVelocity", velocity[0]);
        nbt.m_128350_("ZVelocity", velocity[1]);
        if (owner != null) nbt.m_128362_("Owner", owner.m_20148_());
        else if (ownerUuid != null) nbt.m_128362_("Owner", ownerUuid);
    }

    /**
     * Sets m_20254_(5), deals 8 × size with the owner (possibly null) as cause and this as direct
     * source, then pushes by the raw offset: at size 2 with the target 3 blocks east it adds 0.6 X
     * and 0.2 Y, so farther targets are pushed harder.
     */
    public void doHurtEntity(LivingEntity le) {
        le.m_20254_(5);
        le.m_6469_(this.m_9236_().m_269111_().m_269104_(this.getOwner(), this), 8.0f * this.getSize());
        le.m_20256_(le.m_20184_().m_82520_(
                (le.m_20185_() - m_20185_()) * 0.1f * this.getSize(),
                0.1f * this.getSize(),
                (le.m_20189_() - m_20189_()) * 0.1f * this.getSize()));
    }

    @Override
    public void m_20256_(@NotNull Vec3 deltaMovement) {
        // When f_46443_ is false, the passed X and Z are dropped for the velocity array and only Y
        // is kept; otherwise the base behavior applies.
        if (!this.m_9236_().f_46443_) {
            this.f_19827_ = new Vec3(velocity[0], deltaMovement.f_82480_, velocity[1]);
        } else {
            super.m_20256_(deltaMovement);
        }
    }

    @Override
    @NotNull
    public EntityDimensions m_6972_(@NotNull Pose pose) {
        return super.m_6972_(pose).m_20388_(this.getSize());
    }

    @Override
    public void m_8119_() {
        if (!this.m_20068_()) {
            // Goes through the override above, so on the server only the -0.04 Y change survives.
            this.m_20256_(this.m_20184_().m_82520_(0, -0.04, 0));
        }

        float speed = (float) this.m_20184_().m_165924_();
        // omega[0] keeps the previous angle; for example speed 0.3 at size 2 adds 0.3 × 57.295776
        // / 1.5 ≈ 11.46 degrees.
        omega[0] = omega[1];
        omega[1] += speed * 57.295776f / (this.getSize() * 0.75f);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        if (this.m_9236_() instanceof ServerLevel sl) {
            // Read before the increment, so the first tick sees 0 and the three sounds fire on
            // ticks 2, 17 and 97.
            double magtick = this.getPersistentData().m_128459_("magtick");
            this.getPersistentData().m_128347_("magtick", magtick + 1);
            if (magtick == 1) {
                sl.m_5594_(null, this.m_20183_(), YCFModSounds.MAG01.get(), SoundSource.NEUTRAL, 3.0f, 1.0f);
            }
            if (magtick == 16) {
                sl.m_5594_(null, this.m_20183_(), YCFModSounds.MAG03.get(), SoundSource.NEUTRAL, 2.0f, 1.0f);

            }
            if (magtick == 96) {
                sl.m_5594_(null, this.m_20183_(), YCFModSounds.MAG02.get(), SoundSource.NEUTRAL, 2.0f, 1.0f);
            }

            // Decays 0.4% per server tick; after 100 ticks about 0.67 of the speed remains.
            vel(velocity[0] * 0.996F, velocity[1] * 0.996F);
            this.m_146922_(-(float) Mth.m_14136_(velocity[1], velocity[0]) * 57.295776F);

            // Keyed to level time, not the entity's age, so hits land on the same ticks for every
            // instance.
            if (this.m_9236_().m_46467_() % 20 == 0) {
                List<LivingEntity> nearby = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82377_(getSize() * 0.5, getSize() * 0.5, getSize() * 0.5));
                // Resolved through getOwner, so a reloaded projectile still spares its owner.
                Entity owner = this.getOwner();
                for (LivingEntity entity : nearby) {
                    // Skips the owner, entities for which m_7307_ of the owner holds, and players
                    // where m_7500_ or m_5833_ is true.
                    if (entity == owner || (owner != null && entity.m_7307_(owner))
                            || (entity instanceof Player p && (p.m_7500_() || p.m_5833_()))) {
                        continue;
                    }
                    // A persistent-data "OwnerUUID" entry, separate from ownerUuid, also exempts
                    // its matching entity.
                    if (this.getPersistentData().m_128441_("OwnerUUID")) {
                        UUID ownerUUID = this.getPersistentData().m_128342_("OwnerUUID");
                        if (entity.m_20148_().equals(ownerUUID)) {
                            continue;
                        }
                    }
                    ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
                    // Entities of this one registry id are never hurt.
                    if (key != null && key.toString().equals("cataclysm:netherite_monstrosity")) {
                        continue;
                    }
                    this.doHurtEntity(entity);
                }
            }
            if (this.m_9236_().m_46467_() % 5 == 0) {
                // 36 angles 10 degrees apart; each sends three particles, on radius 1.8 at height
                // +0.5 and radius 1.5 at +1.2 and +0.1.
                for (double r = 0; r < 360; r += 10) {
                    double rad = Math.toRadians(r);
                    sl.m_8767_(
                            ParticleTypes.f_123744_,
                            this.m_20185_() - 1.8d * Math.sin(rad),
                            this.m_20186_() + 0.5d,
                            this.m_20189_() + 1.8d * Math.cos(rad),
                            1,
                            0.05d * Math.sin(rad),
                            0.02d,
                            0.05d * Math.cos(rad),
                            0.05d
                    );
                    sl.m_8767_(
                            ParticleTypes.f_123755_,
                            this.m_20185_() - 1.5d * Math.sin(rad),
                            this.m_20186_() + 1.2d,
                            this.m_20189_() + 1.5d * Math.cos(rad),
                            1,
                            0.05d * Math.sin(rad),
                            0.2d,
                            0.05d * Math.cos(rad),
                            0.05d
                    );
                    sl.m_8767_(
                            ParticleTypes.f_123762_,
                            this.m_20185_() - 1.5d * Math.sin(rad),
                            this.m_20186_() + 0.1d,
                            this.m_20189_() + 1.5d * Math.cos(rad),
                            1,
                            0.05d * Math.sin(rad),
                            0.2d,
                            0.05d * Math.cos(rad),
                            0.05d
                    );
                }
            }

            // Detonates when speed drops below 0.02 × size (0.04 at size 2) or when the box
            // shifted by the horizontal motion yields any collision shape; blast power is 1.8 ×
            // size with ExplosionInteraction NONE.
            if (speed < this.getSize() * 0.02f ||
                    this.m_9236_().m_186434_(this, this.m_20191_().m_82386_(m_20184_().f_82479_, 0, m_20184_().f_82481_)).iterator().hasNext()) {
                this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20227_(0.0625 * this.getSize()), this.m_20189_(), 3f * this.getSize() * 0.6F, Level.ExplosionInteraction.NONE);
                sl.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0, 0, 0, 0);
                sl.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.NEUTRAL, 3.0f, 0.5f);

                this.m_146870_();
            }
        }
        super.m_8119_();
    }
}
