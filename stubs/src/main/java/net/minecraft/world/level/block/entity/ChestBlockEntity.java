// Stand-in for the host: ChestBlockEntity, a 27-slot container block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity implements Container {
    private final NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.f_41583_);

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.CHEST, pos, state);
    }

    @Override
    public int getContainerSize() { return this.items.size(); }

    @Override
    public ItemStack m_8020_(int slot) { return this.items.get(slot); }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Stores the stack as is, without the game's loot-table fill or its trim to the
        // container's stack limit.
        this.items.set(slot, stack);
        this.setChanged();
    }

    @Override
    public void setChanged() {
        super.setChanged();
    }
}
