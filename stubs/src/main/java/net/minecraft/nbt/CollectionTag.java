// Stand-in for the host: net.minecraft.nbt.CollectionTag, a list-shaped NBT value.
package net.minecraft.nbt;

import java.util.AbstractList;

public abstract class CollectionTag<T extends Tag> extends AbstractList<T> implements Tag {
    protected CollectionTag() {
    }

    public abstract byte m_7264_();
}
