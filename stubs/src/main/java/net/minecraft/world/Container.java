// Stand-in for the host: Container, a fixed set of item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    default boolean isEmpty() {
        for (int i = 0; i < this.getContainerSize(); i++) {
            if (!this.m_8020_(i).m_41619_()) return false;
        }
        return true;
    }

    ItemStack m_8020_(int slot);

    default ItemStack removeItem(int slot, int count) {
        ItemStack stack = this.m_8020_(slot);
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack split = stack.m_41620_(count);
        if (stack.m_41619_()) this.m_6836_(slot, ItemStack.f_41583_);
        this.setChanged();
        return split;
    }

    default ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = this.m_8020_(slot);
        this.m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    void m_6836_(int slot, ItemStack stack);

    /**
     * Does nothing by default here, and stillValid always gives true, where Minecraft's Container
     * leaves both abstract.
     */
    default void setChanged() {
    }

    default boolean stillValid(Player player) { return true; }

    default void clearContent() {
        for (int i = 0; i < this.getContainerSize(); i++) this.m_6836_(i, ItemStack.f_41583_);
    }
}
