// Stand-in for the host: BlockEntity, extra state attached to one block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import javax.annotation.Nullable;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level level;
    protected final BlockPos worldPosition;
    protected boolean remove;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public void setLevel(Level level) { this.level = level; }

    public BlockPos getBlockPos() { return this.worldPosition; }

    public void setBlockState(BlockState state) { this.blockState = state; }

    /**
     * Does nothing in this stub, whereas the game's version marks the block entity's chunk as
     * needing a save.
     */
    public void setChanged() {
    }

    public void setRemoved() { this.remove = true; }

    public void clearRemoved() { this.remove = false; }
}
