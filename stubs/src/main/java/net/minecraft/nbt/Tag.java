// Stand-in for net.minecraft.nbt.Tag (Minecraft); only what the mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Values a compound holds: Byte, Integer, String, int[] (what its putters store) and tags. */
public interface Tag {
    byte TAG_BYTE = 1, TAG_INT = 3, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;

    byte getId();

    Tag m_6426_(); // copy

    // host: binary form (used by FriendlyByteBuf)
    void write(DataOutput out) throws IOException;

    /** Type id of a value held in a compound or list (host). */
    static byte idOf(Object v) {
        if (v instanceof Tag t) return t.getId();
        if (v instanceof Byte) return TAG_BYTE;
        if (v instanceof Integer) return TAG_INT;
        if (v instanceof String) return TAG_STRING;
        if (v instanceof int[]) return TAG_INT_ARRAY;
        throw new IllegalArgumentException("not an NBT value: " + v);
    }

    static Object copyValue(Object v) {
        if (v instanceof Tag t) return t.m_6426_();
        if (v instanceof int[] a) return a.clone();
        return v;
    }

    static void writeValue(DataOutput out, Object v) throws IOException {
        switch (idOf(v)) {
            case TAG_BYTE -> out.writeByte((Byte) v);
            case TAG_INT -> out.writeInt((Integer) v);
            case TAG_STRING -> out.writeUTF((String) v);
            case TAG_INT_ARRAY -> { int[] a = (int[]) v; out.writeInt(a.length); for (int i : a) out.writeInt(i); }
            default -> ((Tag) v).write(out);
        }
    }

    static Object readValue(DataInput in, byte id) throws IOException {
        switch (id) {
            case TAG_BYTE: return in.readByte();
            case TAG_INT: return in.readInt();
            case TAG_STRING: return in.readUTF();
            case TAG_LIST: return ListTag.read(in);
            case TAG_COMPOUND: return CompoundTag.read(in);
            case TAG_INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return a; }
            default: throw new IOException("bad NBT type " + id);
        }
    }
}
