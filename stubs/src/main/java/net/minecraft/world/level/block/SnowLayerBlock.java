// Stand-in for the host: SnowLayerBlock, 1 to 8 layers of snow.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;

import java.util.Map;

public class SnowLayerBlock extends Block {
    public static final IntegerProperty f_56581_ = BlockStateProperties.f_61417_;

    public SnowLayerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(Map<Property<?>, Comparable<?>> defaults) {
        defaults.put(f_56581_, 1);
    }

    @Override
    public AABB getCollisionBox(BlockState state, BlockPos pos) {
        int layers = state.m_61143_(f_56581_);
        if (layers <= 1) return null;
        return new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + (layers - 1) * 2.0 / 16.0, pos.m_123343_() + 1);
    }

    @Override
    public AABB getOutlineBox(BlockState state, BlockPos pos) {
        int layers = state.m_61143_(f_56581_);
        return new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + layers * 2.0 / 16.0, pos.m_123343_() + 1);
    }

    @Override
    public boolean isRedstoneConductor(BlockState state, net.minecraft.world.level.BlockGetter level, BlockPos pos) {
        return state.m_61143_(f_56581_) == 8;
    }
}
