// Stand-in for the host: LevelChunk, a 16x16 column of the level (blocks live in the level's sparse map).
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final Level level;
    private final ChunkPos chunkPos;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.chunkPos = pos;
    }

    public Level getLevel() { return this.level; }

    public ChunkPos getPos() { return this.chunkPos; }

    public BlockState getBlockState(BlockPos pos) { return this.level.m_8055_(pos); }
}
