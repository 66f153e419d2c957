// Stand-in for the host: FireBlock, ordinary fire (age property, no spreading in the stand-in).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

import java.util.Map;

/**
 * Only the age property exists here, while the game's fire also has one property per side and
 * ticks to spread and burn out.
 */
public class FireBlock extends BaseFireBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_15;

    public FireBlock(BlockBehaviour.Properties properties) {
        super(properties, 1.0F);
    }

    @Override
    protected void createBlockStateDefinition(Map<Property<?>, Comparable<?>> defaults) {
        defaults.put(AGE, 0);
    }
}
