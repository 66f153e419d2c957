// Stand-in for the host: BlockHitResult, a hit on a block face.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;
    private final boolean inside;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this(false, location, direction, pos, inside);
    }

    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.blockPos = pos;
        this.inside = inside;
    }

    /** miss(location, direction, pos): a result of type MISS. */
    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(true, location, direction, pos, false);
    }

    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) {
        return m_82426_(location, direction, pos);
    }

    /** withDirection */
    public BlockHitResult m_82430_(Direction newDirection) {
        return new BlockHitResult(miss, f_82445_, newDirection, blockPos, inside);
    }

    /** withPosition */
    public BlockHitResult m_82432_(BlockPos pos) {
        return new BlockHitResult(miss, f_82445_, direction, pos, inside);
    }

    /** getBlockPos */
    public BlockPos m_82425_() {
        return blockPos;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    /** getDirection */
    public Direction m_82434_() {
        return direction;
    }

    public Direction getDirection() {
        return direction;
    }

    @Override
    public HitResult.Type m_6662_() {
        return miss ? HitResult.Type.MISS : HitResult.Type.BLOCK;
    }

    /** isInside */
    public boolean m_82436_() {
        return inside;
    }

    public boolean isInside() {
        return inside;
    }
}
