// Stand-in for the host: net.minecraft.network.FriendlyByteBuf, Minecraft's read/write helpers on a Netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        source.writeLong(pos.asLong());
        return this;
    }

    public BlockPos m_130135_() {
        return BlockPos.of(source.readLong());
    }

    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag) {
        try {
            if (tag == null) source.writeByte(Tag.TAG_END);
            else NbtIo.write(tag, new ByteBufOutputStream(source));
        } catch (IOException e) {
            // Wrapped in IllegalStateException here; the game uses Netty's EncoderException.
            throw new IllegalStateException(e);
        }
        return this;
    }

    @Nullable
    public CompoundTag m_130260_() {
        int start = source.readerIndex();
        if (source.readByte() == Tag.TAG_END) return null;
        source.readerIndex(start);
        try {
            // Reads with no size limit, unlike the game's readNbt, which caps the accounted size
            // and wraps failures in EncoderException.
            return NbtIo.read(new ByteBufInputStream(source));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int readInt() { return source.readInt(); }
    public ByteBuf writeInt(int v) { return source.writeInt(v); }
    public long readLong() { return source.readLong(); }
    public ByteBuf writeLong(long v) { return source.writeLong(v); }
    public float readFloat() { return source.readFloat(); }
    public ByteBuf writeFloat(float v) { return source.writeFloat(v); }
    public double readDouble() { return source.readDouble(); }
    public ByteBuf writeDouble(double v) { return source.writeDouble(v); }
    public short readUnsignedByte() { return source.readUnsignedByte(); }
    public ByteBuf writeByte(int v) { return source.writeByte(v); }
    public boolean release() { return source.release(); }
}
