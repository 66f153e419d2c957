// Stand-in for the host: Entity, the base of every entity (position, motion, rotation, box, data, riding, fire, NBT).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final AABB INITIAL_AABB = new AABB(0.0, 0.0, 0.0, 0.0, 0.0, 0.0);

    protected static final int FLAG_ONFIRE = 0;
    private static final int FLAG_SHIFT_KEY_DOWN = 1;
    private static final int FLAG_INVISIBLE = 5;
    protected static final int FLAG_GLOWING = 6;
    protected static final int FLAG_FALL_FLYING = 7;

    protected static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> DATA_AIR_SUPPLY_ID = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Optional<Component>> DATA_CUSTOM_NAME = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135032_);
    private static final EntityDataAccessor<Boolean> DATA_CUSTOM_NAME_VISIBLE = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_SILENT = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Pose> DATA_POSE = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135043_);
    private static final EntityDataAccessor<Integer> DATA_TICKS_FROZEN = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135028_);

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private List<Entity> passengers = List.of();
    private int boardingCooldown;
    @Nullable
    private Entity vehicle;
    private Level level;

    public double f_19854_;
    public double f_19855_;
    public double f_19856_;

    public Vec3 f_19825_;

    public BlockPos f_19826_;

    public ChunkPos f_185933_;

    public Vec3 f_19827_ = Vec3.f_82478_;

    public float f_19857_;

    public float f_19858_;

    public float f_19859_;

    public float f_19860_;
    private AABB bb = INITIAL_AABB;
    private boolean onGround;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public boolean verticalCollisionBelow;
    public boolean minorHorizontalCollision;

    public boolean f_19812_;

    public Vec3 stuckSpeedMultiplier = Vec3.f_82478_;
    @Nullable
    private RemovalReason removalReason;
    public float walkDistO;
    public float walkDist;
    public float fallDistance;
    public double xOld;
    public double yOld;
    public double zOld;
    private float maxUpStep;

    public boolean f_19794_;

    public final RandomSource f_19796_ = RandomSource.create();

    public int f_19797_;
    private int remainingFireTicks = -this.getFireImmuneTicks();
    protected boolean wasTouchingWater;

    public int f_19802_;
    protected boolean firstTick = true;

    public final SynchedEntityData f_19804_;

    public boolean f_19864_;
    public int portalCooldown;
    protected UUID uuid = new UUID(this.f_19796_.m_188505_() & -61441L | 16384L, this.f_19796_.m_188505_() & 4611686018427387903L | Long.MIN_VALUE);
    protected String stringUUID = this.uuid.toString();
    private boolean hasGlowingTag;
    private final Set<String> tags = new HashSet<>();
    private EntityDimensions dimensions;
    private float eyeHeight;

    public boolean f_146808_;
    public boolean wasOnFire;

    public EntityInLevelCallback f_146801_ = EntityInLevelCallback.f_156799_;

    @Nullable
    public BlockState f_185934_;
    private boolean invulnerable;

    private CompoundTag persistentData;
    private boolean isAddedToWorld;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.f_19825_ = Vec3.f_82478_;
        this.f_19826_ = BlockPos.ZERO;
        this.f_185933_ = new ChunkPos(this.f_19826_);
        this.f_19804_ = new SynchedEntityData(this);
        this.f_19804_.m_135372_(DATA_SHARED_FLAGS_ID, (byte) 0);
        this.f_19804_.m_135372_(DATA_AIR_SUPPLY_ID, this.getMaxAirSupply());
        this.f_19804_.m_135372_(DATA_CUSTOM_NAME_VISIBLE, false);
        this.f_19804_.m_135372_(DATA_CUSTOM_NAME, Optional.empty());
        this.f_19804_.m_135372_(DATA_SILENT, false);
        this.f_19804_.m_135372_(DATA_NO_GRAVITY, false);
        this.f_19804_.m_135372_(DATA_POSE, Pose.STANDING);
        this.f_19804_.m_135372_(DATA_TICKS_FROZEN, 0);
        this.m_8097_();
        this.m_6034_(0.0, 0.0, 0.0);
        this.eyeHeight = this.getEyeHeight(Pose.STANDING, this.dimensions);
    }

    public EntityType<?> m_6095_() {
        return this.type;
    }

    public int m_19879_() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return this.uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
        this.stringUUID = uuid.toString();
    }

    public String m_20149_() {
        return this.stringUUID;
    }

    public String m_6302_() {
        return this.stringUUID;
    }

    public Level m_9236_() {
        return this.level;
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return this.level.m_7654_();
    }

    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    public SynchedEntityData m_20088_() {
        return this.f_19804_;
    }

    public DamageSources m_269291_() {
        return this.level.m_269111_();
    }

    protected abstract void m_8097_();

    public void m_7350_(EntityDataAccessor<?> accessor) {
        if (DATA_POSE.equals(accessor)) {
            this.m_6210_();
        }
    }

    public CompoundTag getPersistentData() {
        if (this.persistentData == null) {
            this.persistentData = new CompoundTag();
        }
        return this.persistentData;
    }

    public boolean isAddedToWorld() {
        return this.isAddedToWorld;
    }

    public void onAddedToWorld() {
        this.isAddedToWorld = true;
    }

    public void onRemovedFromWorld() {
        this.isAddedToWorld = false;
    }

    public boolean canUpdate() {
        return true;
    }

    /**
     * Scans the blocks under the box on each call, while Forge reads the fluid heights gathered
     * during the entity's last tick.
     */
    public boolean isInFluidType() {
        return this.touchesFluid(null);
    }

    protected boolean touchesFluid(@Nullable Fluid fluid) {
        AABB box = this.m_20191_().m_82400_(-0.001);
        int x0 = Mth.m_14107_(box.f_82288_), x1 = Mth.ceil(box.f_82291_);
        int y0 = Mth.m_14107_(box.f_82289_), y1 = Mth.ceil(box.f_82292_);
        int z0 = Mth.m_14107_(box.f_82290_), z1 = Mth.ceil(box.f_82293_);
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                for (int z = z0; z < z1; z++) {
                    FluidState fs = this.level.m_8055_(new BlockPos(x, y, z)).m_60819_();
                    if (!fs.m_76178_() && (fluid == null || fs.is(fluid))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        String id = this.getEncodeId();
        if (id != null) {
            tag.m_128359_("id", id);
        }
        return this.saveWithoutId(tag);
    }

    public void m_6074_() {
        this.m_142687_(RemovalReason.KILLED);
    }

    public void m_142687_(RemovalReason reason) {
        this.setRemoved(reason);
    }

    public void m_146870_() {
        this.m_142687_(RemovalReason.DISCARDED);
    }

    public void setRemoved(RemovalReason reason) {
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
        if (this.removalReason.shouldDestroy()) {
            this.m_8127_();
        }
        this.m_20197_().forEach(Entity::m_8127_);
        this.f_146801_.m_142472_(reason);
    }

    public boolean m_213877_() {
        return this.removalReason != null;
    }

    public boolean m_6084_() {
        return !this.m_213877_();
    }

    public void setLevelCallback(EntityInLevelCallback callback) {
        this.f_146801_ = callback;
    }

    public void onClientRemoval() {
    }

    public final double m_20185_() {
        return this.f_19825_.f_82479_;
    }

    public final double m_20186_() {
        return this.f_19825_.f_82480_;
    }

    public final double m_20189_() {
        return this.f_19825_.f_82481_;
    }

    public double getX(double scale) {
        return this.f_19825_.f_82479_ + this.m_20205_() * scale;
    }

    public double m_20227_(double scale) {
        return this.f_19825_.f_82480_ + this.m_20206_() * scale;
    }

    public double getZ(double scale) {
        return this.f_19825_.f_82481_ + this.m_20205_() * scale;
    }

    public double m_20208_(double scale) {
        return this.getX((2.0 * this.f_19796_.m_188500_() - 1.0) * scale);
    }

    public double m_20187_() {
        return this.m_20227_(this.f_19796_.m_188500_());
    }

    public double m_20262_(double scale) {
        return this.getZ((2.0 * this.f_19796_.m_188500_() - 1.0) * scale);
    }

    public double m_20188_() {
        return this.f_19825_.f_82480_ + this.eyeHeight;
    }

    public final Vec3 m_20182_() {
        return this.f_19825_;
    }

    public BlockPos m_20183_() {
        return this.f_19826_;
    }

    public BlockPos getOnPos() {
        return BlockPos.containing(this.f_19825_.f_82479_, this.f_19825_.f_82480_ - 0.2F, this.f_19825_.f_82481_);
    }

    public void m_6034_(double x, double y, double z) {
        this.setPosRaw(x, y, z);
        this.m_20011_(this.m_142242_());
    }

    public final void setPosRaw(double x, double y, double z) {
        if (this.f_19825_.f_82479_ != x || this.f_19825_.f_82480_ != y || this.f_19825_.f_82481_ != z) {
            this.f_19825_ = new Vec3(x, y, z);
            int i = Mth.m_14107_(x);
            int j = Mth.m_14107_(y);
            int k = Mth.m_14107_(z);
            if (i != this.f_19826_.m_123341_() || j != this.f_19826_.m_123342_() || k != this.f_19826_.m_123343_()) {
                this.f_19826_ = new BlockPos(i, j, k);
                this.f_185934_ = null;
                if ((i >> 4) != this.f_185933_.f_45578_ || (k >> 4) != this.f_185933_.f_45579_) {
                    this.f_185933_ = new ChunkPos(this.f_19826_);
                }
            }
            this.f_146801_.m_142044_();
        }
    }

    protected void reapplyPosition() {
        this.m_6034_(this.f_19825_.f_82479_, this.f_19825_.f_82480_, this.f_19825_.f_82481_);
    }

    public final AABB m_20191_() {
        return this.bb;
    }

    public final void m_20011_(AABB box) {
        this.bb = box;
    }

    public AABB m_142242_() {
        return this.dimensions.makeBoundingBox(this.f_19825_);
    }

    public EntityDimensions m_6972_(Pose pose) {
        return this.type.getDimensions();
    }

    public void m_6210_() {
        Pose pose = this.m_20089_();
        EntityDimensions newDims = this.m_6972_(pose);
        this.dimensions = newDims;
        this.eyeHeight = this.getEyeHeight(pose, newDims);
        this.reapplyPosition();
    }

    protected float getEyeHeight(Pose pose, EntityDimensions dims) {
        return dims.height * 0.85F;
    }

    public final float m_20192_() {
        return this.eyeHeight;
    }

    public float m_20205_() {
        return this.dimensions.width;
    }

    public float m_20206_() {
        return this.dimensions.height;
    }

    public final Vec3 m_146892_() {
        return new Vec3(this.m_20185_(), this.m_20188_(), this.m_20189_());
    }

    public final Vec3 getEyePosition(float partialTick) {
        double x = Mth.m_14139_(partialTick, this.f_19854_, this.m_20185_());
        double y = Mth.m_14139_(partialTick, this.f_19855_, this.m_20186_()) + this.eyeHeight;
        double z = Mth.m_14139_(partialTick, this.f_19856_, this.m_20189_());
        return new Vec3(x, y, z);
    }

    public Pose m_20089_() {
        return this.f_19804_.m_135370_(DATA_POSE);
    }

    public void m_20124_(Pose pose) {
        this.f_19804_.m_135381_(DATA_POSE, pose);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.setPosRaw(x, y, z);
        this.m_146922_(yRot);
        this.m_146926_(xRot);
        this.setOldPosAndRot();
        this.reapplyPosition();
    }

    public void teleportTo(double x, double y, double z) {
        this.m_7678_(x, y, z, this.m_146908_(), this.m_146909_());
        for (Entity passenger : this.m_20197_()) {
            this.positionRider(passenger);
        }
    }

    public void setOldPosAndRot() {
        double x = this.m_20185_(), y = this.m_20186_(), z = this.m_20189_();
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        this.xOld = x;
        this.yOld = y;
        this.zOld = z;
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        this.m_6034_(x, y, z);
        this.setRot(yRot, xRot);
    }

    public void m_6001_(double x, double y, double z) {
        this.m_20334_(x, y, z);
    }

    public float m_146908_() {
        return this.f_19857_;
    }

    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) {
            this.f_19857_ = yRot;
        }
    }

    public float m_146909_() {
        return this.f_19858_;
    }

    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) {
            this.f_19858_ = xRot;
        }
    }

    protected void setRot(float yRot, float xRot) {
        this.m_146922_(yRot % 360.0F);
        this.m_146926_(xRot % 360.0F);
    }

    public float m_6080_() {
        return 0.0F;
    }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    public float m_5675_(float partialTick) {
        return partialTick == 1.0F ? this.m_146908_() : Mth.m_14179_(partialTick, this.f_19859_, this.m_146908_());
    }

    public float m_5686_(float partialTick) {
        return partialTick == 1.0F ? this.m_146909_() : Mth.m_14179_(partialTick, this.f_19860_, this.m_146909_());
    }

    public Vec3 m_20154_() {
        return this.calculateViewVector(this.m_146909_(), this.m_146908_());
    }

    public Vec3 m_20252_(float partialTick) {
        return this.calculateViewVector(this.m_5686_(partialTick), this.m_5675_(partialTick));
    }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float xr = xRot * ((float) Math.PI / 180F);
        float yr = -yRot * ((float) Math.PI / 180F);
        float cy = (float) Math.cos(yr);
        float sy = (float) Math.sin(yr);
        float cx = (float) Math.cos(xr);
        float sx = (float) Math.sin(xr);
        return new Vec3(sy * cx, -sx, cy * cx);
    }

    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor.apply(this);
        double dx = target.f_82479_ - from.f_82479_;
        double dy = target.f_82480_ - from.f_82480_;
        double dz = target.f_82481_ - from.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        this.m_146926_(Mth.wrapDegrees((float) (-(Mth.m_14136_(dy, horizontal) * (180F / (float) Math.PI)))));
        this.m_146922_(Mth.wrapDegrees((float) (Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90.0F));
        this.m_5616_(this.m_146908_());
        this.f_19860_ = this.m_146909_();
        this.f_19859_ = this.m_146908_();
    }

    public Vec3 m_20184_() {
        return this.f_19827_;
    }

    public void m_20256_(Vec3 motion) {
        this.f_19827_ = motion;
    }

    public void m_20334_(double x, double y, double z) {
        this.m_20256_(new Vec3(x, y, z));
    }

    public void m_5997_(double x, double y, double z) {
        this.m_20256_(this.m_20184_().m_82520_(x, y, z));
        this.f_19864_ = true;
    }

    /**
     * Both entities are pushed whatever m_6094_ returns, while Minecraft pushes only an entity
     * that is pushable and carries no passengers.
     */
    public void m_7334_(Entity other) {
        if (this.isPassengerOfSameVehicle(other)) return;
        if (other.f_19794_ || this.f_19794_) return;
        double dx = other.m_20185_() - this.m_20185_();
        double dz = other.m_20189_() - this.m_20189_();
        double max = Math.max(Math.abs(dx), Math.abs(dz));
        if (max >= 0.01F) {
            max = Math.sqrt(max);
            dx /= max;
            dz /= max;
            double inv = 1.0 / max;
            if (inv > 1.0) inv = 1.0;
            dx *= inv * 0.05;
            dz *= inv * 0.05;
            if (!this.m_20160_()) {
                this.m_5997_(-dx, 0.0, -dz);
            }
            if (!other.m_20160_()) {
                other.m_5997_(dx, 0.0, dz);
            }
        }
    }

    public void playerTouch(net.minecraft.world.entity.player.Player player) {
    }

    public boolean m_6094_() {
        return false;
    }

    protected void markHurt() {
        this.f_19812_ = true;
    }

    public void m_7601_(BlockState state, Vec3 motionMultiplier) {
        this.m_183634_();
        this.stuckSpeedMultiplier = motionMultiplier;
    }

    /**
     * Never steps up, because the value stored by setMaxUpStep is not read, while Minecraft lets
     * an entity walk up ledges as tall as its step height; Minecraft's edge back-off while
     * sneaking and its block speed factor are absent as well.
     */
    public void m_6478_(MoverType type, Vec3 movement) {
        if (this.f_19794_) {
            this.m_6034_(this.m_20185_() + movement.f_82479_, this.m_20186_() + movement.f_82480_, this.m_20189_() + movement.f_82481_);
            return;
        }
        this.wasOnFire = this.m_6060_();
        if (this.stuckSpeedMultiplier.m_82556_() > 1.0E-7) {
            movement = movement.m_82559_(this.stuckSpeedMultiplier);
            this.stuckSpeedMultiplier = Vec3.f_82478_;
            this.m_20256_(Vec3.f_82478_);
        }
        Vec3 allowed = this.collide(movement);
        double len = allowed.m_82556_();
        if (len > 1.0E-7) {
            this.m_6034_(this.m_20185_() + allowed.f_82479_, this.m_20186_() + allowed.f_82480_, this.m_20189_() + allowed.f_82481_);
        }
        boolean xBlocked = Math.abs(movement.f_82479_ - allowed.f_82479_) >= 1.0E-5;
        boolean zBlocked = Math.abs(movement.f_82481_ - allowed.f_82481_) >= 1.0E-5;
        this.horizontalCollision = xBlocked || zBlocked;
        this.verticalCollision = movement.f_82480_ != allowed.f_82480_;
        this.verticalCollisionBelow = this.verticalCollision && movement.f_82480_ < 0.0;
        this.minorHorizontalCollision = false;
        this.setOnGround(this.verticalCollisionBelow);
        BlockPos onPos = this.getOnPos();
        BlockState onState = this.level.m_8055_(onPos);
        this.checkFallDamage(allowed.f_82480_, this.onGround, onState, onPos);
        if (!this.m_213877_()) {
            if (this.horizontalCollision) {
                Vec3 m = this.m_20184_();
                this.m_20334_(xBlocked ? 0.0 : m.f_82479_, m.f_82480_, zBlocked ? 0.0 : m.f_82481_);
            }
            // Zeroes vertical motion on any vertical hit, while Minecraft lets the block below
            // decide, which is how slime blocks and beds bounce.
            if (movement.f_82480_ != allowed.f_82480_) {
                Vec3 m = this.m_20184_();
                this.m_20334_(m.f_82479_, 0.0, m.f_82481_);
            }
            if (this.onGround) {
                this.walkDist += (float) allowed.m_165924_() * 0.6F;
            }
            this.m_20101_();
        }
    }

    /**
     * Tests only blocks, while Minecraft also collides with solid entities and the world border.
     */
    protected Vec3 collide(Vec3 movement) {
        AABB box = this.m_20191_();
        if (movement.m_82556_() == 0.0) return movement;
        List<AABB> solids = this.blockCollisions(box.m_82369_(movement));
        double dx = movement.f_82479_, dy = movement.f_82480_, dz = movement.f_82481_;
        if (dy != 0.0) {
            for (AABB s : solids) dy = clipY(s, box, dy);
            box = box.m_82386_(0.0, dy, 0.0);
        }
        boolean zFirst = Math.abs(dx) < Math.abs(dz);
        if (zFirst && dz != 0.0) {
            for (AABB s : solids) dz = clipZ(s, box, dz);
            box = box.m_82386_(0.0, 0.0, dz);
        }
        if (dx != 0.0) {
            for (AABB s : solids) dx = clipX(s, box, dx);
            box = box.m_82386_(dx, 0.0, 0.0);
        }
        if (!zFirst && dz != 0.0) {
            for (AABB s : solids) dz = clipZ(s, box, dz);
        }
        return new Vec3(dx, dy, dz);
    }

    /**
     * Every block that blocks motion counts as a full cube, so slabs, stairs and fences collide as
     * whole blocks, while Minecraft uses each block's own collision shape.
     */
    public List<AABB> blockCollisions(AABB area) {
        List<AABB> out = new ArrayList<>();
        int x0 = Mth.m_14107_(area.f_82288_ - 1.0E-7), x1 = Mth.m_14107_(area.f_82291_ + 1.0E-7);
        int y0 = Mth.m_14107_(area.f_82289_ - 1.0E-7) - 1, y1 = Mth.m_14107_(area.f_82292_ + 1.0E-7);
        int z0 = Mth.m_14107_(area.f_82290_ - 1.0E-7), z1 = Mth.m_14107_(area.f_82293_ + 1.0E-7);
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = this.level.m_8055_(pos);
                    if (!state.m_60795_() && state.blocksMotion()) {
                        out.add(new AABB(pos));
                    }
                }
            }
        }
        return out;
    }

    private static double clipY(AABB s, AABB box, double dy) {
        if (box.f_82291_ <= s.f_82288_ || box.f_82288_ >= s.f_82291_ || box.f_82293_ <= s.f_82290_ || box.f_82290_ >= s.f_82293_) return dy;
        if (dy > 0.0 && box.f_82292_ <= s.f_82289_) {
            double max = s.f_82289_ - box.f_82292_;
            if (max < dy) dy = max;
        } else if (dy < 0.0 && box.f_82289_ >= s.f_82292_) {
            double max = s.f_82292_ - box.f_82289_;
            if (max > dy) dy = max;
        }
        return dy;
    }

    private static double clipX(AABB s, AABB box, double dx) {
        if (box.f_82292_ <= s.f_82289_ || box.f_82289_ >= s.f_82292_ || box.f_82293_ <= s.f_82290_ || box.f_82290_ >= s.f_82293_) return dx;
        if (dx > 0.0 && box.f_82291_ <= s.f_82288_) {
            double max = s.f_82288_ - box.f_82291_;
            if (max < dx) dx = max;
        } else if (dx < 0.0 && box.f_82288_ >= s.f_82291_) {
            double max = s.f_82291_ - box.f_82288_;
            if (max > dx) dx = max;
        }
        return dx;
    }

    private static double clipZ(AABB s, AABB box, double dz) {
        if (box.f_82292_ <= s.f_82289_ || box.f_82289_ >= s.f_82292_ || box.f_82291_ <= s.f_82288_ || box.f_82288_ >= s.f_82291_) return dz;
        if (dz > 0.0 && box.f_82293_ <= s.f_82290_) {
            double max = s.f_82290_ - box.f_82293_;
            if (max < dz) dz = max;
        } else if (dz < 0.0 && box.f_82290_ >= s.f_82293_) {
            double max = s.f_82293_ - box.f_82290_;
            if (max > dz) dz = max;
        }
        return dz;
    }

    protected void m_20101_() {
        AABB box = this.m_20191_();
        int x0 = Mth.m_14107_(box.f_82288_ + 0.001), x1 = Mth.m_14107_(box.f_82291_ - 0.001);
        int y0 = Mth.m_14107_(box.f_82289_ + 0.001), y1 = Mth.m_14107_(box.f_82292_ - 0.001);
        int z0 = Mth.m_14107_(box.f_82290_ + 0.001), z1 = Mth.m_14107_(box.f_82293_ - 0.001);
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = this.level.m_8055_(pos);

                    state.entityInside(this.level, pos, this);
                    if (this.m_213877_()) return;
                }
            }
        }
    }

    /**
     * Calls the fall handler directly with multiplier 1, while Minecraft routes the landing
     * through the block's fallOn, so hay bales or beds can lower the damage.
     */
    protected void checkFallDamage(double dy, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            if (this.fallDistance > 0.0F) {
                this.m_142535_(this.fallDistance, 1.0F, this.m_269291_().fall());
            }
            this.m_183634_();
        } else if (dy < 0.0) {
            this.fallDistance -= (float) dy;
        }
    }

    /**
     * Lacks Minecraft's opening check, which returns false at once for entity types tagged as
     * immune to fall damage.
     */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        if (this.m_20160_()) {
            for (Entity passenger : this.m_20197_()) {
                passenger.m_142535_(fallDistance, multiplier, source);
            }
        }
        return false;
    }

    public void m_183634_() {
        this.fallDistance = 0.0F;
    }

    public boolean m_20096_() {
        return this.onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void setMaxUpStep(float step) {
        this.maxUpStep = step;
    }

    public boolean m_20068_() {
        return this.f_19804_.m_135370_(DATA_NO_GRAVITY);
    }

    public void m_20242_(boolean noGravity) {
        this.f_19804_.m_135381_(DATA_NO_GRAVITY, noGravity);
    }

    public boolean m_20069_() {
        return this.wasTouchingWater;
    }

    public boolean isInLava() {
        return !this.firstTick && this.touchesFluid(Fluids.LAVA);
    }

    /**
     * Only records the flag, while Minecraft also pushes the entity along the water's flow and
     * puts out its fire.
     */
    protected boolean updateInWaterState() {
        this.wasTouchingWater = this.touchesFluid(Fluids.WATER);
        return this.wasTouchingWater;
    }

    public void lavaHurt() {
        if (!this.m_5825_()) {
            this.m_20254_(15);
            this.m_6469_(this.m_269291_().lava(), 4.0F);
        }
    }

    public void m_8119_() {
        this.m_6075_();
    }

    /**
     * Portal handling, the swimming state and sprint particles, all part of Minecraft's baseTick,
     * are left out.
     */
    public void m_6075_() {
        if (this.vehicle != null && this.vehicle.m_213877_()) {
            this.m_8127_();
        }
        if (this.boardingCooldown > 0) {
            --this.boardingCooldown;
        }
        this.walkDistO = this.walkDist;
        this.f_19860_ = this.m_146909_();
        this.f_19859_ = this.m_146908_();
        this.updateInWaterState();
        if (this.wasTouchingWater) {
            this.m_183634_();
        }
        if (this.level.f_46443_) {
            this.m_20095_();
        } else if (this.remainingFireTicks > 0) {
            if (this.m_5825_()) {
                this.m_7311_(Math.max(0, this.remainingFireTicks - 4));
            } else {
                if (this.remainingFireTicks % 20 == 0 && !this.isInLava()) {
                    this.m_6469_(this.m_269291_().onFire(), 1.0F);
                }
                this.m_7311_(this.remainingFireTicks - 1);
            }
            if (this.wasTouchingWater && this.remainingFireTicks > 0) {
                this.m_252836_();
            }
        }
        if (this.isInLava()) {
            this.lavaHurt();
            this.fallDistance *= 0.5F;
        }
        if (this.m_20186_() < this.level.m_141937_() - 64) {
            this.onBelowWorld();
        }
        if (!this.level.f_46443_) {
            this.setSharedFlag(FLAG_ONFIRE, this.remainingFireTicks > 0);
        }
        this.firstTick = false;
    }

    protected void onBelowWorld() {
        this.m_146870_();
    }

    public void rideTick() {
        this.m_20256_(Vec3.f_82478_);
        this.m_8119_();
        if (this.m_20159_()) {
            this.m_20202_().positionRider(this);
        }
    }

    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        this.markHurt();
        return false;
    }

    /**
     * Leaves out two cases that Minecraft also treats as invulnerable: fire damage to a
     * fire-immune entity and fall damage to a type tagged as immune to falls.
     */
    public boolean m_6673_(DamageSource source) {
        return this.m_213877_() || this.invulnerable && !source.m_269533_(DamageTypeTags.BYPASSES_INVULNERABILITY) && !source.isCreativePlayer();
    }

    public boolean isInvulnerable() {
        return this.invulnerable;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isAttackable() {
        return true;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_5825_() {
        return this.m_6095_().fireImmune();
    }

    protected int getFireImmuneTicks() {
        return 1;
    }

    /**
     * Uses seconds times 20 as it is, while Minecraft first lowers the ticks for living entities
     * by their fire protection enchantments.
     */
    public void m_20254_(int seconds) {
        int ticks = seconds * 20;
        if (this.remainingFireTicks < ticks) {
            this.m_7311_(ticks);
        }
    }

    public void m_7311_(int ticks) {
        this.remainingFireTicks = ticks;
        if (this.level != null && !this.level.f_46443_) {
            this.setSharedFlag(FLAG_ONFIRE, ticks > 0);
        }
    }

    public void m_20095_() {
        this.m_7311_(0);
    }

    public void m_252836_() {
        this.m_20095_();
    }

    public boolean m_6060_() {
        boolean client = this.level != null && this.level.f_46443_;
        return !this.m_5825_() && (this.remainingFireTicks > 0 || client && this.getSharedFlag(FLAG_ONFIRE));
    }

    public int getTicksFrozen() {
        return this.f_19804_.m_135370_(DATA_TICKS_FROZEN);
    }

    public void m_146917_(int ticks) {
        this.f_19804_.m_135381_(DATA_TICKS_FROZEN, ticks);
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public int getAirSupply() {
        return this.f_19804_.m_135370_(DATA_AIR_SUPPLY_ID);
    }

    protected boolean getSharedFlag(int flag) {
        return (this.f_19804_.m_135370_(DATA_SHARED_FLAGS_ID) & 1 << flag) != 0;
    }

    protected void setSharedFlag(int flag, boolean set) {
        byte b = this.f_19804_.m_135370_(DATA_SHARED_FLAGS_ID);
        if (set) {
            this.f_19804_.m_135381_(DATA_SHARED_FLAGS_ID, (byte) (b | 1 << flag));
        } else {
            this.f_19804_.m_135381_(DATA_SHARED_FLAGS_ID, (byte) (b & ~(1 << flag)));
        }
    }

    public boolean m_6144_() {
        return this.getSharedFlag(FLAG_SHIFT_KEY_DOWN);
    }

    public void setShiftKeyDown(boolean down) {
        this.setSharedFlag(FLAG_SHIFT_KEY_DOWN, down);
    }

    public boolean isInvisible() {
        return this.getSharedFlag(FLAG_INVISIBLE);
    }

    public void setInvisible(boolean invisible) {
        this.setSharedFlag(FLAG_INVISIBLE, invisible);
    }

    public void m_146915_(boolean glowing) {
        this.hasGlowingTag = glowing;
        this.setSharedFlag(FLAG_GLOWING, this.hasGlowingTag);
    }

    public boolean m_142038_() {
        return this.level.f_46443_ ? this.getSharedFlag(FLAG_GLOWING) : this.hasGlowingTag;
    }

    public boolean isSilent() {
        return this.f_19804_.m_135370_(DATA_SILENT);
    }

    public void m_20225_(boolean silent) {
        this.f_19804_.m_135381_(DATA_SILENT, silent);
    }

    public boolean m_5833_() {
        return false;
    }

    public Component m_7755_() {
        Component custom = this.m_7770_();
        return custom != null ? custom : this.getTypeName();
    }

    protected Component getTypeName() {
        return this.type.getDescription();
    }

    /**
     * Returns the bare name, while Minecraft formats it with the entity's team colour and prefix
     * and adds a hover event.
     */
    public Component m_5446_() {
        return this.m_7755_();
    }

    @Nullable
    public Component m_7770_() {
        return this.f_19804_.m_135370_(DATA_CUSTOM_NAME).orElse(null);
    }

    public boolean m_8077_() {
        return this.f_19804_.m_135370_(DATA_CUSTOM_NAME).isPresent();
    }

    public void setCustomName(@Nullable Component name) {
        this.f_19804_.m_135381_(DATA_CUSTOM_NAME, Optional.ofNullable(name));
    }

    public boolean isCustomNameVisible() {
        return this.f_19804_.m_135370_(DATA_CUSTOM_NAME_VISIBLE);
    }

    @Override
    public String toString() {
        String lvl = this.level == null ? "~NULL~" : this.level.toString();
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, l='%s', x=%.2f, y=%.2f, z=%.2f]",
                this.getClass().getSimpleName(), this.m_7755_().getString(), this.id, lvl, this.m_20185_(), this.m_20186_(), this.m_20189_());
    }

    @Nullable
    public PlayerTeam getTeam() {
        Scoreboard scoreboard = this.level.m_6188_();
        return scoreboard == null ? null : scoreboard.m_83500_(this.m_6302_());
    }

    public boolean m_7307_(Entity other) {
        return this.isAlliedTo(other.getTeam());
    }

    public boolean isAlliedTo(@Nullable PlayerTeam team) {
        PlayerTeam mine = this.getTeam();
        return mine != null && mine == team;
    }

    public float m_20270_(Entity other) {
        float dx = (float) (this.m_20185_() - other.m_20185_());
        float dy = (float) (this.m_20186_() - other.m_20186_());
        float dz = (float) (this.m_20189_() - other.m_20189_());
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.m_20185_() - x;
        double dy = this.m_20186_() - y;
        double dz = this.m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        return this.distanceToSqr(other.m_20182_());
    }

    public double distanceToSqr(Vec3 pos) {
        return this.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public List<Entity> m_20197_() {
        return this.passengers;
    }

    public boolean m_20160_() {
        return !this.passengers.isEmpty();
    }

    public boolean m_20159_() {
        return this.vehicle != null;
    }

    @Nullable
    public Entity m_20202_() {
        return this.vehicle;
    }

    public Entity getRootVehicle() {
        Entity e = this;
        while (e.m_20159_()) {
            e = e.m_20202_();
        }
        return e;
    }

    public boolean isPassengerOfSameVehicle(Entity other) {
        return this.getRootVehicle() == other.getRootVehicle();
    }

    public boolean hasPassenger(Entity entity) {
        for (Entity p : this.passengers) {
            if (p.equals(entity) || p.hasPassenger(entity)) return true;
        }
        return false;
    }

    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle) return false;
        if (vehicle == this) return false;
        for (Entity e = vehicle; e.vehicle != null; e = e.vehicle) {
            if (e.vehicle == this) return false;
        }
        if (!force && (!this.canRide(vehicle) || !vehicle.canAddPassenger(this))) return false;
        if (this.m_20159_()) {
            this.m_8127_();
        }
        this.m_20124_(Pose.STANDING);
        this.vehicle = vehicle;
        this.vehicle.addPassenger(this);
        vehicle.positionRider(this);
        return true;
    }

    protected boolean canRide(Entity vehicle) {
        return !this.m_6144_() && this.boardingCooldown <= 0;
    }

    protected boolean canAddPassenger(Entity passenger) {
        return this.passengers.isEmpty();
    }

    /**
     * Always appends, while Minecraft, on the server, puts a player first unless the first
     * passenger is already a player.
     */
    protected void addPassenger(Entity passenger) {
        if (passenger.m_20202_() != this) {
            throw new IllegalStateException("Use x.startRiding(y), not y.addPassenger(x)");
        }
        List<Entity> list = new ArrayList<>(this.passengers);
        list.add(passenger);
        this.passengers = Collections.unmodifiableList(list);
    }

    protected void removePassenger(Entity passenger) {
        if (passenger.m_20202_() == this) {
            throw new IllegalStateException("Use x.stopRiding(y), not y.removePassenger(x)");
        }
        List<Entity> list = new ArrayList<>(this.passengers);
        list.remove(passenger);
        this.passengers = Collections.unmodifiableList(list);
        passenger.boardingCooldown = 60;
    }

    public void removeVehicle() {
        if (this.vehicle != null) {
            Entity old = this.vehicle;
            this.vehicle = null;
            old.removePassenger(this);
        }
    }

    public void m_8127_() {
        this.removeVehicle();
    }

    public void positionRider(Entity passenger) {
        if (this.hasPassenger(passenger)) {
            double y = this.m_20186_() + this.getPassengersRidingOffset() + passenger.getMyRidingOffset();
            passenger.m_6034_(this.m_20185_(), y, this.m_20189_());
        }
    }

    public double getPassengersRidingOffset() {
        return this.dimensions.height * 0.75;
    }

    public double getMyRidingOffset() {
        return 0.0;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    @Nullable
    protected final String getEncodeId() {
        ResourceLocation key = EntityType.getKey(this.m_6095_());
        return this.type.canSerialize() && key != null ? key.toString() : null;
    }

    public boolean save(CompoundTag tag) {
        if (this.removalReason != null && !this.removalReason.shouldSave()) return false;
        String id = this.getEncodeId();
        if (id == null || this.m_20159_()) return false;
        tag.m_128359_("id", id);
        this.saveWithoutId(tag);
        return true;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Writes the entity's own x and z even while riding, while Minecraft writes its vehicle's
        // x and z in that case.
        tag.m_128365_("Pos", newDoubleList(this.m_20185_(), this.m_20186_(), this.m_20189_()));
        Vec3 m = this.m_20184_();
        tag.m_128365_("Motion", newDoubleList(m.f_82479_, m.f_82480_, m.f_82481_));
        tag.m_128365_("Rotation", newFloatList(this.m_146908_(), this.m_146909_()));
        tag.m_128350_("FallDistance", this.fallDistance);
        tag.m_128376_("Fire", (short) this.remainingFireTicks);
        tag.m_128376_("Air", (short) this.getAirSupply());
        tag.m_128379_("OnGround", this.onGround);
        tag.m_128379_("Invulnerable", this.invulnerable);
        tag.m_128405_("PortalCooldown", this.portalCooldown);
        tag.m_128362_("UUID", this.m_20148_());
        Component custom = this.m_7770_();
        if (custom != null) {
            // Stores only the plain text of the name, while Minecraft stores the component as
            // JSON, so formatting is lost here.
            tag.m_128359_("CustomName", custom.getString());
        }
        if (this.isCustomNameVisible()) tag.m_128379_("CustomNameVisible", true);
        if (this.isSilent()) tag.m_128379_("Silent", true);
        if (this.m_20068_()) tag.m_128379_("NoGravity", true);
        if (this.hasGlowingTag) tag.m_128379_("Glowing", true);
        int frozen = this.getTicksFrozen();
        if (frozen > 0) tag.m_128405_("TicksFrozen", frozen);
        if (!this.tags.isEmpty()) {
            ListTag list = new ListTag();
            for (String t : this.tags) list.add(StringTag.m_129297_(t));
            tag.m_128365_("Tags", list);
        }
        if (this.persistentData != null) {
            tag.m_128365_("ForgeData", this.persistentData.m_6426_());
        }
        this.m_7380_(tag);
        if (this.m_20160_()) {
            ListTag list = new ListTag();
            for (Entity p : this.m_20197_()) {
                CompoundTag pt = new CompoundTag();
                if (p.save(pt)) list.add(pt);
            }
            if (!list.isEmpty()) tag.m_128365_("Passengers", list);
        }
        return tag;
    }

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    protected static ListTag newDoubleList(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.m_128500_(v));
        return list;
    }

    protected static ListTag newFloatList(float... values) {
        ListTag list = new ListTag();
        for (float v : values) list.add(FloatTag.m_128566_(v));
        return list;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Entity e ? e.id == this.id : false;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean shouldDestroy() {
            return this.destroy;
        }

        public boolean shouldSave() {
            return this.save;
        }
    }
}
