// Stand-in for net.minecraft.nbt.CompoundTag (Minecraft); only what the mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** Named values; primitives are kept boxed (Byte, Integer, String, int[]), nested tags as Tag. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    // --- writers the mod calls ---
    public void m_128344_(String key, byte v) { values.put(key, v); }            // putByte
    public void m_128405_(String key, int v) { values.put(key, v); }             // putInt
    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); } // putBoolean
    public void m_128385_(String key, int[] v) { values.put(key, v); }           // putIntArray
    public Tag m_128365_(String key, Tag v) {                                    // put
        Object old = values.put(key, Objects.requireNonNull(v));
        return old instanceof Tag t ? t : null;
    }
    public void m_128473_(String key) { values.remove(key); }                    // remove

    // --- readers the mod calls (missing or wrong type gives the default) ---
    public boolean m_128441_(String key) { return values.containsKey(key); }    // contains
    public int m_128440_() { return values.size(); }                             // size
    public byte m_128445_(String key) { return values.get(key) instanceof Number n ? n.byteValue() : 0; } // getByte
    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }  // getInt
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }        // getBoolean
    public int[] m_128465_(String key) { return values.get(key) instanceof int[] a ? a : new int[0]; } // getIntArray
    public CompoundTag m_128469_(String key) {                                   // getCompound
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }
    public ListTag m_128437_(String key, int elementType) {                      // getList
        if (values.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType)) return l;
        return new ListTag();
    }

    @Override public CompoundTag m_6426_() {                                     // copy (deep)
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, Tag.copyValue(v)));
        return c;
    }

    // --- host helpers (ItemStack save/load, debugging) ---
    public void m_128359_(String key, String v) { values.put(key, Objects.requireNonNull(v)); } // putString
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; } // getString

    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            out.writeByte(Tag.idOf(e.getValue()));
            out.writeUTF(e.getKey());
            Tag.writeValue(out, e.getValue());
        }
        out.writeByte(0);
    }

    /**
     * Reads without the depth and size limits Minecraft enforces through NbtAccounter, so deeply
     * nested or huge input is not rejected here.
     */
    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag c = new CompoundTag();
        byte id;
        while ((id = in.readByte()) != 0) {
            String key = in.readUTF();
            c.values.put(key, Tag.readValue(in, id));
        }
        return c;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CompoundTag other) || other.values.size() != values.size()) return false;
        for (Map.Entry<String, Object> e : values.entrySet())
            if (!other.values.containsKey(e.getKey()) || !Objects.deepEquals(e.getValue(), other.values.get(e.getKey()))) return false;
        return true;
    }

    @Override public int hashCode() {
        int h = 0;
        for (Map.Entry<String, Object> e : values.entrySet())
            h += e.getKey().hashCode() ^ Arrays.deepHashCode(new Object[] { e.getValue() });
        return h;
    }

    /**
     * Differs from Minecraft's text form: strings are not escaped, keys are never quoted, and int
     * arrays print as [1, 2] rather than [I;1,2].
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        values.forEach((k, v) -> {
            if (sb.length() > 1) sb.append(',');
            sb.append(k).append(':');
            if (v instanceof String s) sb.append('"').append(s).append('"');
            else if (v instanceof int[] a) sb.append(Arrays.toString(a));
            else if (v instanceof Byte b) sb.append(b).append('b');
            else sb.append(v);
        });
        return sb.append('}').toString();
    }
}
