// Stand-in for net.minecraft.network.FriendlyByteBuf (Minecraft); only what the mod uses.
package net.minecraft.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** A growable byte buffer with separate write and read positions (big-endian, as the network uses). */
public class FriendlyByteBuf {
    private byte[] data;
    private int writerIndex, readerIndex;

    public FriendlyByteBuf() { this(64); }
    public FriendlyByteBuf(int capacity) { data = new byte[Math.max(capacity, 16)]; }
    /** host: a buffer to read the given bytes. */
    public FriendlyByteBuf(byte[] bytes) { data = bytes.clone(); writerIndex = bytes.length; }

    // --- what the mod calls ---
    public FriendlyByteBuf writeInt(int v) {
        ensure(4);
        data[writerIndex++] = (byte) (v >>> 24); data[writerIndex++] = (byte) (v >>> 16);
        data[writerIndex++] = (byte) (v >>> 8); data[writerIndex++] = (byte) v;
        return this;
    }

    public int readInt() {
        need(4);
        int v = (data[readerIndex] & 255) << 24 | (data[readerIndex + 1] & 255) << 16 | (data[readerIndex + 2] & 255) << 8 | data[readerIndex + 3] & 255;
        readerIndex += 4;
        return v;
    }

    /** readBlockPos. */
    public BlockPos m_130135_() { return new BlockPos(readInt(), readInt(), readInt()); }

    /** writeItem: a present flag, then the stack saved as NBT. */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return writeBoolean(false);
        writeBoolean(true);
        return writeNbt(stack.m_41739_(new CompoundTag()));
    }

    /** readItem. */
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        return ItemStack.m_41712_(readNbt());
    }

    // --- host ---
    public FriendlyByteBuf m_130064_(BlockPos pos) { // writeBlockPos
        return writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_());
    }
    public FriendlyByteBuf writeByte(int v) { ensure(1); data[writerIndex++] = (byte) v; return this; }
    public byte readByte() { need(1); return data[readerIndex++]; }
    public short readUnsignedByte() { return (short) (readByte() & 255); }
    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    /** A compound in binary NBT form (a leading flag marks null). */
    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        writeBoolean(tag != null);
        if (tag == null) return this;
        try (DataOutputStream out = new DataOutputStream(new OutputStream() {
            @Override public void write(int b) { writeByte(b); }
        })) {
            tag.write(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public CompoundTag readNbt() {
        if (!readBoolean()) return null;
        try {
            return CompoundTag.read(new DataInputStream(new InputStream() {
                @Override public int read() { return readByte() & 255; }
            }));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int readableBytes() { return writerIndex - readerIndex; }
    public byte[] toByteArray() { return Arrays.copyOfRange(data, readerIndex, writerIndex); }

    private void ensure(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
    }

    private void need(int n) {
        if (readerIndex + n > writerIndex)
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")");
    }
}
