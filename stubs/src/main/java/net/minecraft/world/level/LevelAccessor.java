// Stand-in for the host: LevelAccessor, read/write access to a level's blocks and entities.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import javax.annotation.Nullable;
import java.util.List;
import java.util.function.Predicate;

public interface LevelAccessor extends BlockGetter {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean removeBlock(BlockPos pos, boolean isMoving);

    boolean destroyBlock(BlockPos pos, boolean dropBlock);

    boolean m_7967_(Entity entity);

    List<? extends Player> m_6907_();

    List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter);

    <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter);

    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return this.m_6443_(type, area, e -> !e.m_5833_());
    }

    default List<Entity> m_45933_(@Nullable Entity except, AABB area) {
        return this.getEntities(except, area, e -> !e.m_5833_());
    }

    @Nullable
    MinecraftServer m_7654_();

    RandomSource m_213780_();

    Difficulty m_46791_();

    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);

    boolean m_5776_();

    void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd);

    void levelEvent(@Nullable Player player, int type, BlockPos pos, int data);

    boolean m_7232_(int chunkX, int chunkZ);
}
