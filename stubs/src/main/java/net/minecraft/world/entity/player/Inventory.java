// Stand-in for the host: Inventory, a player's 36 main slots (0-8 hotbar), 4 armor slots and offhand.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.world.Container;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SELECTION_SIZE = 9;

    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.f_41583_);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;
    private int timesChanged;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return isHotbarSlot(this.selected) ? this.items.get(this.selected) : ItemStack.f_41583_;
    }

    public static boolean isHotbarSlot(int slot) {
        return slot >= 0 && slot < SELECTION_SIZE;
    }

    @Override
    public int getContainerSize() {
        return this.items.size() + this.armor.size() + this.offhand.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        for (NonNullList<ItemStack> list : this.compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.f_41583_;
        for (NonNullList<ItemStack> list : this.compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                this.setChanged();
                return;
            }
            slot -= list.size();
        }
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = this.m_8020_(slot);
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_41620_(count);
        if (stack.m_41619_()) this.m_6836_(slot, ItemStack.f_41583_);
        this.setChanged();
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = this.m_8020_(slot);
        this.m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public boolean isEmpty() {
        for (NonNullList<ItemStack> list : this.compartments) {
            for (ItemStack stack : list) {
                if (!stack.m_41619_()) return false;
            }
        }
        return true;
    }

    public int getFreeSlot() {
        for (int i = 0; i < this.items.size(); ++i) {
            if (this.items.get(i).m_41619_()) return i;
        }
        return -1;
    }

    public boolean add(ItemStack stack) {
        return this.add(-1, stack);
    }

    public boolean add(int slot, ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (slot == -1) {
            for (int i = 0; i < this.items.size() && !stack.m_41619_(); ++i) {
                ItemStack existing = this.items.get(i);
                if (!existing.m_41619_() && ItemStack.m_150942_(existing, stack) && existing.m_41613_() < existing.m_41741_()) {
                    int move = Math.min(stack.m_41613_(), existing.m_41741_() - existing.m_41613_());
                    existing.m_41769_(move);
                    stack.m_41774_(move);
                }
            }
            while (!stack.m_41619_()) {
                int free = this.getFreeSlot();
                // Returns false after only part of the stack was placed. Minecraft returns true
                // whenever some of the stack was placed, and for a creative-mode player it empties
                // a stack that does not fit and returns true.
                if (free < 0) return false;
                int move = Math.min(stack.m_41613_(), stack.m_41741_());
                this.items.set(free, stack.m_41620_(move));
            }
            this.setChanged();
            return true;
        }
        // With a fixed slot this stub fills the slot only when it is empty, while Minecraft also
        // merges into a matching stack already in that slot.
        if (this.m_8020_(slot).m_41619_()) {
            this.m_6836_(slot, stack.m_41777_());
            stack.m_41764_(0);
            return true;
        }
        return false;
    }

    public void tick() {
        for (NonNullList<ItemStack> list : this.compartments) {
            for (int i = 0; i < list.size(); ++i) {
                ItemStack stack = list.get(i);
                if (!stack.m_41619_()) {
                    // The selected flag is true only for the main item list here, while Minecraft
                    // passes selected == i for every compartment.
                    stack.m_41666_(this.player.m_9236_(), this.player, i, this.selected == i && list == this.items);
                }
            }
        }
    }

    public void dropAll() {
        for (NonNullList<ItemStack> list : this.compartments) {
            for (int i = 0; i < list.size(); ++i) {
                ItemStack stack = list.get(i);
                if (!stack.m_41619_()) {
                    this.player.drop(stack, true, false);
                    list.set(i, ItemStack.f_41583_);
                }
            }
        }
    }

    @Override
    public void clearContent() {
        for (NonNullList<ItemStack> list : this.compartments) {
            for (int i = 0; i < list.size(); ++i) list.set(i, ItemStack.f_41583_);
        }
    }

    @Override
    public void setChanged() {
        ++this.timesChanged;
    }

    @Override
    public boolean stillValid(Player player) {
        return !this.player.m_213877_() && player.m_20280_(this.player) <= 64.0D;
    }
}
