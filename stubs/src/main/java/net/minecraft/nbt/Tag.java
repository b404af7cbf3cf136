// Stand-in for net.minecraft.nbt.Tag (Minecraft); only what the mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
            TAG_BYTE_ARRAY = 7, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11, TAG_LONG_ARRAY = 12;

    byte getId();

    Tag m_6426_(); // copy

    // host: binary form (used by FriendlyByteBuf)
    void write(DataOutput out) throws IOException;

    /** Type id of a value held in a compound or list (host). */
    static byte idOf(Object v) {
        if (v instanceof Tag t) return t.getId();
        if (v instanceof Byte) return TAG_BYTE;
        if (v instanceof Short) return TAG_SHORT;
        if (v instanceof Integer) return TAG_INT;
        if (v instanceof Long) return TAG_LONG;
        if (v instanceof Float) return TAG_FLOAT;
        if (v instanceof Double) return TAG_DOUBLE;
        if (v instanceof byte[]) return TAG_BYTE_ARRAY;
        if (v instanceof String) return TAG_STRING;
        if (v instanceof int[]) return TAG_INT_ARRAY;
        if (v instanceof long[]) return TAG_LONG_ARRAY;
        throw new IllegalArgumentException("not an NBT value: " + v);
    }

    static Object copyValue(Object v) {
        if (v instanceof Tag t) return t.m_6426_();
        if (v instanceof byte[] a) return a.clone();
        if (v instanceof int[] a) return a.clone();
        if (v instanceof long[] a) return a.clone();
        return v;
    }

    static void writeValue(DataOutput out, Object v) throws IOException {
        switch (idOf(v)) {
            case TAG_BYTE -> out.writeByte((Byte) v);
            case TAG_SHORT -> out.writeShort((Short) v);
            case TAG_INT -> out.writeInt((Integer) v);
            case TAG_LONG -> out.writeLong((Long) v);
            case TAG_FLOAT -> out.writeFloat((Float) v);
            case TAG_DOUBLE -> out.writeDouble((Double) v);
            case TAG_BYTE_ARRAY -> { byte[] a = (byte[]) v; out.writeInt(a.length); out.write(a); }
            case TAG_STRING -> out.writeUTF((String) v);
            case TAG_INT_ARRAY -> { int[] a = (int[]) v; out.writeInt(a.length); for (int i : a) out.writeInt(i); }
            case TAG_LONG_ARRAY -> { long[] a = (long[]) v; out.writeInt(a.length); for (long l : a) out.writeLong(l); }
            default -> ((Tag) v).write(out);
        }
    }

    static Object readValue(DataInput in, byte id) throws IOException {
        switch (id) {
            case TAG_BYTE: return in.readByte();
            case TAG_SHORT: return in.readShort();
            case TAG_INT: return in.readInt();
            case TAG_LONG: return in.readLong();
            case TAG_FLOAT: return in.readFloat();
            case TAG_DOUBLE: return in.readDouble();
            case TAG_BYTE_ARRAY: { byte[] a = new byte[in.readInt()]; in.readFully(a); return a; }
            case TAG_STRING: return in.readUTF();
            case TAG_LIST: return ListTag.read(in);
            case TAG_COMPOUND: return CompoundTag.read(in);
            case TAG_INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return a; }
            case TAG_LONG_ARRAY: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return a; }
            default: throw new IOException("bad NBT type " + id);
        }
    }
}
