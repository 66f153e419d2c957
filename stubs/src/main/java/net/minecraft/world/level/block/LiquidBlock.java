// Stand-in for the host: LiquidBlock, a block of water or lava (no flowing in the stand-in).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

import java.util.Map;
import java.util.function.Supplier;

public class LiquidBlock extends Block {
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL;
    private final Supplier<? extends Fluid> fluid;

    public LiquidBlock(Supplier<? extends Fluid> fluid, BlockBehaviour.Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    @Override
    protected void createBlockStateDefinition(Map<Property<?>, Comparable<?>> defaults) {
        defaults.put(LEVEL, 0);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        int level = state.m_61143_(LEVEL);
        // Level 0 gives 8 and levels 1 to 7 give 8 minus the level, as in the game, but levels 8
        // to 15 give 1 here, where the game gives a falling state of 8.
        return new FluidState(this.fluid.get(), level == 0 ? 8 : Math.max(1, 8 - Math.min(level, 7)), level == 0);
    }

    @Override
    public AABB getOutlineBox(BlockState state, BlockPos pos) {
        return null;
    }
}
