// Stand-in for net.minecraft.nbt.ListTag (Minecraft); only what the mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags of one type (the mod stores compounds). */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public byte getId() { return TAG_LIST; }
    /** Type id of the elements, 0 when empty (host). */
    public byte getElementType() { return list.isEmpty() ? 0 : list.get(0).getId(); }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    /**
     * Only insertion is supported: set and remove fall back to AbstractList and throw
     * UnsupportedOperationException, while Minecraft's ListTag supports both with the same type
     * check.
     */
    @Override public void add(int i, Tag t) {
        if (!list.isEmpty() && t.getId() != getElementType())
            throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + getElementType());
        list.add(i, t);
    }

    public CompoundTag m_128728_(int i) {                                        // getCompound
        return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override public ListTag m_6426_() {
        ListTag l = new ListTag();
        for (Tag t : list) l.list.add(t.m_6426_());
        return l;
    }

    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(getElementType());
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    public static ListTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        int n = in.readInt();
        ListTag l = new ListTag();
        for (int i = 0; i < n; i++) l.list.add((Tag) Tag.readValue(in, type));
        return l;
    }
}
