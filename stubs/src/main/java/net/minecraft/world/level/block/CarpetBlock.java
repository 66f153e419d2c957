// Stand-in for the host: CarpetBlock, a 1/16-high floor covering.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class CarpetBlock extends Block {
    public CarpetBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public AABB getCollisionBox(BlockState state, BlockPos pos) {
        return new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1.0 / 16.0, pos.m_123343_() + 1);
    }

    @Override
    public AABB getOutlineBox(BlockState state, BlockPos pos) {
        return this.getCollisionBox(state, pos);
    }
}
