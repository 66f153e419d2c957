// Stand-in for the host: Level, a world with blocks in a sparse map (air by default), block entities, entities, time and difficulty.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("overworld"));
    /**
     * The height range is fixed for every level; vanilla takes it from the dimension type.
     */
    public static final int MIN_BUILD_HEIGHT = -64;
    public static final int BUILD_HEIGHT = 384;

    public final boolean f_46443_;

    public final RandomSource f_46441_ = RandomSource.create();

    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources;
    private final Scoreboard scoreboard = new Scoreboard();
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private long gameTime;
    private long dayTime;
    private Difficulty difficulty = Difficulty.NORMAL;

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.f_46443_ = isClientSide;
        this.damageSources = new DamageSources(registryAccess);
    }

    @Override
    public boolean m_5776_() { return this.f_46443_; }

    public ResourceKey<Level> m_46472_() { return this.dimension; }

    public long m_46467_() { return this.gameTime; }

    public void setGameTime(long time) { this.gameTime = time; }

    public long getDayTime() { return this.dayTime; }

    public void setDayTime(long time) { this.dayTime = time; }

    protected void tickTime() {
        // Day time always advances; vanilla server levels advance it only while the daylight-cycle
        // game rule is on.
        this.gameTime++;
        this.dayTime++;
    }

    @Override
    public Difficulty m_46791_() { return this.difficulty; }

    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }

    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Inhabited time is fixed at zero and moon brightness at one, so only difficulty and day
        // time vary the result.
        return new DifficultyInstance(this.m_46791_(), this.getDayTime(), 0L, 1.0F);
    }

    @Override
    public RandomSource m_213780_() { return this.f_46441_; }

    public RegistryAccess m_9598_() { return this.registryAccess; }

    public DamageSources m_269111_() { return this.damageSources; }

    public Scoreboard m_6188_() { return this.scoreboard; }

    @Nullable
    @Override
    public MinecraftServer m_7654_() { return null; }

    @Override
    public int getHeight() { return BUILD_HEIGHT; }

    @Override
    public int m_141937_() { return MIN_BUILD_HEIGHT; }

    public boolean m_46805_(BlockPos pos) {
        return !this.isOutsideBuildHeight(pos);
    }

    /**
     * Every chunk counts as loaded, and m_46805_ checks only build height.
     */
    @Override
    public boolean m_7232_(int chunkX, int chunkZ) { return true; }

    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        // Builds a fresh LevelChunk on every call instead of returning a stored one.
        return new LevelChunk(this, new ChunkPos(chunkX, chunkZ));
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        if (this.isOutsideBuildHeight(pos)) return Blocks.f_50016_.m_49966_();
        BlockState state = this.blocks.get(pos.asLong());
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored: no neighbour updates, block callbacks or client sync happen; only
        // the block map and block entity change.
        if (this.isOutsideBuildHeight(pos)) return false;
        long key = pos.asLong();
        BlockState old = this.m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) {
            this.blocks.remove(key);
        } else {
            this.blocks.put(key, state);
        }
        BlockEntity oldEntity = this.blockEntities.get(key);
        if (oldEntity != null && old.m_60734_() != state.m_60734_()) {
            this.m_46747_(pos);
            oldEntity = null;
        }
        if (oldEntity != null) {
            oldEntity.setBlockState(state);
        } else if (state.m_60734_() instanceof EntityBlock eb) {
            BlockEntity be = eb.newBlockEntity(pos.immutable(), state);
            if (be != null) this.setBlockEntity(be);
        }
        return true;
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Writes air; vanilla writes the block form of the fluid at the position, so water stays.
        return this.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (isMoving ? 64 : 0));
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        // dropBlock is ignored and nothing drops or plays; vanilla also leaves the fluid's block
        // behind instead of air.
        BlockState state = this.m_8055_(pos);
        if (state.m_60795_()) return false;
        return this.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public Iterable<AABB> m_186434_(@Nullable Entity entity, AABB area) {
        // The entity is ignored, so every entity sees the same block shapes.
        return this.getBlockCollisionBoxes(area);
    }

    public List<AABB> getBlockCollisionBoxes(AABB area) {
        List<AABB> out = new ArrayList<>();
        int x0 = (int) Math.floor(area.f_82288_ - 1.0E-7), x1 = (int) Math.floor(area.f_82291_ + 1.0E-7);
        int y0 = (int) Math.floor(area.f_82289_ - 1.0E-7) - 1, y1 = (int) Math.floor(area.f_82292_ + 1.0E-7);
        int z0 = (int) Math.floor(area.f_82290_ - 1.0E-7), z1 = (int) Math.floor(area.f_82293_ + 1.0E-7);
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = this.m_8055_(pos);
                    if (state.m_60795_()) continue;
                    AABB box = state.getCollisionBox(pos);
                    if (box != null && box.m_82381_(area)) out.add(box);
                }
            }
        }
        return out;
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return this.blockEntities.get(pos.asLong());
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        BlockEntity old = this.blockEntities.put(pos.asLong(), blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = this.blockEntities.remove(pos.asLong());
        if (be != null) be.setRemoved();
    }

    @Override
    public boolean m_7967_(Entity entity) {
        return this.addEntity(entity);
    }

    protected boolean addEntity(Entity entity) {
        if (entity.m_213877_()) return false;
        if (this.entitiesByUuid.containsKey(entity.m_20148_()) || this.entitiesById.containsKey(entity.m_19879_())) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        this.entitiesById.put(entity.m_19879_(), entity);
        this.entitiesByUuid.put(entity.m_20148_(), entity);
        entity.setLevelCallback(new Callback(entity));
        entity.onAddedToWorld();
        return true;
    }

    public void removeEntityFromWorld(Entity entity) {
        if (this.entitiesById.get(entity.m_19879_()) != entity) return;
        this.entitiesById.remove(entity.m_19879_());
        this.entitiesByUuid.remove(entity.m_20148_());
        entity.setLevelCallback(EntityInLevelCallback.f_156799_);
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
        entity.onRemovedFromWorld();
    }

    protected void dropRemovedEntities() {
        for (Entity e : new ArrayList<>(this.entitiesById.values())) {
            if (e.m_213877_()) this.removeEntityFromWorld(e);
        }
    }

    @Nullable
    public Entity m_6815_(int id) {
        return this.entitiesById.get(id);
    }

    @Nullable
    public Entity getEntityByUuid(UUID uuid) {
        return this.entitiesByUuid.get(uuid);
    }

    public List<Entity> getAllEntitiesList() {
        return new ArrayList<>(this.entitiesById.values());
    }

    @Override
    public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : this.entitiesById.values()) {
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(area) && filter.test(e)) out.add(e);
        }
        return out;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : this.entitiesById.values()) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(area)) {
                T t = type.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : this.entitiesById.values()) {
            if (e instanceof Player p && !p.m_213877_()) out.add(p);
        }
        return out;
    }

    @Nullable
    public Player getNearestPlayer(double x, double y, double z, double maxDistance, @Nullable Predicate<Entity> filter) {
        Player best = null;
        double bestSq = -1.0;
        for (Player p : this.m_6907_()) {
            if (filter != null && !filter.test(p)) continue;
            double d = p.m_20275_(x, y, z);
            if ((maxDistance < 0.0 || d < maxDistance * maxDistance) && (bestSq == -1.0 || d < bestSq)) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }

    @Nullable
    public Player getNearestPlayer(Entity entity, double maxDistance) {
        return this.getNearestPlayer(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), maxDistance, e -> !e.m_5833_());
    }

    public void tickEntities() {
        for (Entity e : this.getAllEntitiesList()) {
            if (e.m_213877_()) {
                this.removeEntityFromWorld(e);
                continue;
            }
            if (e.m_20159_()) continue;
            this.tickNonPassenger(e);
        }
        this.dropRemovedEntities();
    }

    protected void tickNonPassenger(Entity entity) {
        entity.setOldPosAndRot();
        entity.f_19797_++;
        if (entity.canUpdate()) entity.m_8119_();
        for (Entity passenger : new ArrayList<>(entity.m_20197_())) {
            this.tickPassenger(entity, passenger);
        }
    }

    protected void tickPassenger(Entity vehicle, Entity passenger) {
        if (passenger.m_213877_() || passenger.m_20202_() != vehicle) {
            passenger.m_8127_();
            return;
        }
        if (passenger.m_9236_() != this) return;
        passenger.setOldPosAndRot();
        passenger.f_19797_++;
        if (passenger.canUpdate()) passenger.rideTick();
        for (Entity p : new ArrayList<>(passenger.m_20197_())) {
            this.tickPassenger(passenger, p);
        }
    }

    @Override
    public void close() {
        // Removes every entity, posting a leave event for each; vanilla close shuts down the chunk
        // source instead.
        for (Entity e : this.getAllEntitiesList()) this.removeEntityFromWorld(e);
    }

    public Explosion m_254849_(@Nullable Entity source, double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
        return this.explode(source, null, x, y, z, radius, false, interaction);
    }

    public Explosion m_255391_(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, Level.ExplosionInteraction interaction) {
        return this.explode(source, null, x, y, z, radius, fire, interaction);
    }

    public Explosion explode(@Nullable Entity source, @Nullable DamageSource damageSource, double x, double y, double z,
                             float radius, boolean fire, Level.ExplosionInteraction interaction) {
        // Game rules and mob griefing are not consulted and no Forge explosion start event is
        // posted; vanilla may turn MOB into KEEP and can choose plain DESTROY.
        Explosion.BlockInteraction blockInteraction = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            case BLOCK, MOB, TNT -> Explosion.BlockInteraction.DESTROY_WITH_DECAY;
        };
        Explosion explosion = new Explosion(this, source, damageSource, x, y, z, radius, fire, blockInteraction);
        explosion.explode();
        explosion.finalizeExplosion(true);
        return explosion;
    }

    @Override
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /**
     * Does nothing, like the particle and level-event methods below.
     */
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
    }

    @Override
    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT
    }

    private final class Callback implements EntityInLevelCallback {
        private final Entity entity;

        Callback(Entity entity) {
            this.entity = entity;
        }

        /**
         * Movement is not tracked; vanilla moves the entity between entity sections here.
         */
        @Override
        public void m_142044_() {
        }

        @Override
        public void m_142472_(Entity.RemovalReason reason) {
            Level.this.removeEntityFromWorld(this.entity);
        }
    }

    @Override
    public String toString() {
        return (this.f_46443_ ? "ClientLevel" : "ServerLevel") + "[" + this.dimension.location() + "]";
    }
}
