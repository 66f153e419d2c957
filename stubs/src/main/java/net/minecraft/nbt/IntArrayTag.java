// Stand-in for the host: net.minecraft.nbt.IntArrayTag, an int[] NBT value (UUIDs are stored as one).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag extends CollectionTag<IntTag> {
    private int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public int[] m_128648_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return TAG_INT_ARRAY;
    }

    @Override
    public byte m_7264_() {
        return TAG_INT;
    }

    @Override
    public IntArrayTag m_6426_() {
        return new IntArrayTag(data.clone());
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) out.writeInt(v);
    }

    @Override
    public IntTag get(int index) {
        return IntTag.m_128679_(data[index]);
    }

    @Override
    public IntTag set(int index, IntTag value) {
        int old = data[index];
        data[index] = value.m_7047_();
        return IntTag.m_128679_(old);
    }

    @Override
    public void add(int index, IntTag value) {
        int[] n = new int[data.length + 1];
        System.arraycopy(data, 0, n, 0, index);
        n[index] = value.m_7047_();
        System.arraycopy(data, index, n, index + 1, data.length - index);
        data = n;
    }

    @Override
    public IntTag remove(int index) {
        int old = data[index];
        int[] n = new int[data.length - 1];
        System.arraycopy(data, 0, n, 0, index);
        System.arraycopy(data, index + 1, n, index, data.length - index - 1);
        data = n;
        return IntTag.m_128679_(old);
    }

    @Override
    public int size() {
        return data.length;
    }

    @Override
    public String m_7916_() {
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(data[i]);
        }
        return sb.append(']').toString();
    }

    @Override
    public String toString() {
        return m_7916_();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag t && Arrays.equals(t.data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
