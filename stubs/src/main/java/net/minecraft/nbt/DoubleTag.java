// Stand-in for the host: net.minecraft.nbt.DoubleTag, a double NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double data;

    DoubleTag(double data) {
        this.data = data;
    }

    public static DoubleTag m_128500_(double data) {
        return new DoubleTag(data);
    }

    @Override
    public byte m_7060_() {
        return 6;
    }

    @Override
    public DoubleTag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeDouble(data);
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public String m_7916_() {
        return String.valueOf(data) + "d";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DoubleTag t && t.data == data;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(data);
    }
}
