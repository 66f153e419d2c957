// Stand-in for the host: the mob spawn events; FinalizeSpawn is posted before Mob.finalizeSpawn runs.
package net.minecraftforge.event.entity.living;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public abstract class MobSpawnEvent extends EntityEvent {
    private final ServerLevelAccessor level;
    private final double x;
    private final double y;
    private final double z;

    protected MobSpawnEvent(Mob mob, ServerLevelAccessor level, double x, double y, double z) {
        super(mob);
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Mob getEntity() {
        return (Mob) super.getEntity();
    }

    public ServerLevelAccessor getLevel() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * Cancelling skips Mob.finalizeSpawn; setSpawnCancelled(true) also keeps the mob from being
     * added to the level.
     */
    @Cancelable
    public static class FinalizeSpawn extends MobSpawnEvent {
        private final MobSpawnType spawnType;
        private final BaseSpawner spawner;
        private DifficultyInstance difficulty;
        private SpawnGroupData spawnData;
        private CompoundTag spawnTag;
        private boolean spawnCancelled = false;

        public FinalizeSpawn(Mob entity, ServerLevelAccessor level, double x, double y, double z, DifficultyInstance difficulty,
                             MobSpawnType spawnType, SpawnGroupData spawnData, CompoundTag spawnTag, BaseSpawner spawner) {
            super(entity, level, x, y, z);
            this.difficulty = difficulty;
            this.spawnType = spawnType;
            this.spawnData = spawnData;
            this.spawnTag = spawnTag;
            this.spawner = spawner;
        }

        public DifficultyInstance getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(DifficultyInstance inst) {
            this.difficulty = inst;
        }

        public MobSpawnType getSpawnType() {
            return spawnType;
        }

        public SpawnGroupData getSpawnData() {
            return spawnData;
        }

        public void setSpawnData(SpawnGroupData data) {
            this.spawnData = data;
        }

        public CompoundTag getSpawnTag() {
            return spawnTag;
        }

        public void setSpawnTag(CompoundTag tag) {
            this.spawnTag = tag;
        }

        public BaseSpawner getSpawner() {
            return spawner;
        }

        public void setSpawnCancelled(boolean cancel) {
            this.spawnCancelled = cancel;
        }

        public boolean isSpawnCancelled() {
            return spawnCancelled;
        }
    }
}
