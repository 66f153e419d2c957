// Stand-in for the host: BlockStateProperties, the shared block-state properties.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final IntegerProperty f_61417_ = IntegerProperty.create("layers", 1, 8);
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15);
    public static final IntegerProperty AGE_15 = IntegerProperty.create("age", 0, 15);
    public static final BooleanProperty WATERLOGGED = BooleanProperty.create("waterlogged");
}
