// Stand-in for the host: BlockState, one block plus its property values.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

import java.util.Map;
import java.util.function.Function;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values,
                      Map<Map<Property<?>, Comparable<?>>, BlockState> table,
                      Function<Map<Property<?>, Comparable<?>>, BlockState> factory) {
        super(owner, values, table, factory);
    }

    @Override
    protected BlockState asState() { return this; }
}
