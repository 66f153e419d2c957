// Stand-in for the host: BaseFireBlock, fire that sets entities inside it alight.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseFireBlock extends Block {
    private final float fireDamage;

    public BaseFireBlock(BlockBehaviour.Properties properties, float fireDamage) {
        super(properties);
        this.fireDamage = fireDamage;
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Sets eight seconds of fire on each call; the game does this only when the fire ticks
        // reach zero.
        if (!entity.m_5825_()) {
            entity.m_20254_(8);
            entity.m_6469_(level.m_269111_().inFire(), this.fireDamage);
        }
        super.entityInside(state, level, pos, entity);
    }
}
