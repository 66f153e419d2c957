// Stand-in for the host: net.minecraft.nbt.FloatTag, a float NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float data;

    FloatTag(float data) {
        this.data = data;
    }

    public static FloatTag m_128566_(float data) {
        return new FloatTag(data);
    }

    @Override
    public byte m_7060_() {
        return 5;
    }

    @Override
    public FloatTag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeFloat(data);
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public String m_7916_() {
        return String.valueOf(data) + "f";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FloatTag t && t.data == data;
    }

    @Override
    public int hashCode() {
        // Hashes the widened double; Minecraft's FloatTag returns Float.floatToIntBits of the
        // value.
        return Double.hashCode(data);
    }
}
