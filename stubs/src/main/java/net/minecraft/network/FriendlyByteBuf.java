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

    public FriendlyByteBuf() { data = new byte[64]; }
    /** host: a buffer to read the given bytes. */
    public FriendlyByteBuf(byte[] bytes) { data = bytes.clone(); writerIndex = bytes.length; }

    // --- what the mod calls ---
    public FriendlyByteBuf writeInt(int v) {
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(v >>> shift);
        return this;
    }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 255;
        return v;
    }

    /** readBlockPos. */
    public BlockPos m_130135_() { return new BlockPos(readInt(), readInt(), readInt()); }

    /** writeItem: a present flag, then the stack saved as NBT. */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) return writeBoolean(false);
        writeBoolean(true);
        // Minecraft writes the item id, a count byte and the share tag here; the stub writes the
        // whole saved stack as one compound.
        return writeNbt(stack.m_41739_(new CompoundTag()));
    }

    /** readItem. */
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        return ItemStack.m_41712_(readNbt());
    }

    // --- host ---
    public FriendlyByteBuf m_130064_(BlockPos pos) { // writeBlockPos
        // Minecraft packs a BlockPos into one long; the stub writes three ints, so the bytes
        // differ.
        return writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_());
    }
    public FriendlyByteBuf writeByte(int v) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2 + 16);
        data[writerIndex++] = (byte) v;
        return this;
    }
    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("read past writerIndex(" + writerIndex + ")");
        return data[readerIndex++];
    }
    public short readUnsignedByte() { return (short) (readByte() & 255); }
    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    /** A compound in binary NBT form. */
    private FriendlyByteBuf writeNbt(CompoundTag tag) {
        // Writes the bare compound payload, without the leading type byte and empty name
        // Minecraft's NBT writer adds.
        try (DataOutputStream out = new DataOutputStream(new OutputStream() {
            @Override public void write(int b) { writeByte(b); }
        })) {
            tag.write(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    private CompoundTag readNbt() {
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
}
