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
    /** setBlock(pos, state, flags). */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean removeBlock(BlockPos pos, boolean isMoving);

    boolean destroyBlock(BlockPos pos, boolean dropBlock);

    /** addFreshEntity(entity). */
    boolean m_7967_(Entity entity);

    /** players(). */
    List<? extends Player> m_6907_();

    List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter);

    /** getEntitiesOfClass(class, area, filter). */
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter);

    /** getEntitiesOfClass(class, area). */
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return this.m_6443_(type, area, e -> !e.m_5833_());
    }

    /** getEntities(except, area). */
    default List<Entity> m_45933_(@Nullable Entity except, AABB area) {
        return this.getEntities(except, area, e -> !e.m_5833_());
    }

    /** getServer(). */
    @Nullable
    MinecraftServer m_7654_();

    /** getRandom(). */
    RandomSource m_213780_();

    /** getDifficulty(). */
    Difficulty m_46791_();

    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);

    /** isClientSide(). */
    boolean m_5776_();

    /** playSound(player, pos, sound, source, volume, pitch). */
    void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    /** addParticle(options, x, y, z, xd, yd, zd). */
    void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd);

    void levelEvent(@Nullable Player player, int type, BlockPos pos, int data);

    /** hasChunk(x, z). */
    boolean m_7232_(int chunkX, int chunkZ);
}
