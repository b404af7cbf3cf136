// Stand-in for net.minecraft.world.ContainerHelper (Minecraft); only what the mod uses.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/** Saves/loads a slot list as an "Items" list of {Slot: byte, id, Count, tag}. */
public class ContainerHelper {
    /** saveAllItems: every non-empty stack with its slot index. */
    public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> items) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            ItemStack s = items.get(i);
            if (s.m_41619_()) continue;
            CompoundTag t = new CompoundTag();
            t.m_128344_("Slot", (byte) i);
            s.m_41739_(t);
            list.add(t);
        }
        tag.m_128365_("Items", list);
        return tag;
    }

    /** loadAllItems: fills the listed slots; others are left as they are. */
    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items) {
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            int slot = t.m_128445_("Slot") & 255;
            if (slot < items.size()) items.set(slot, ItemStack.m_41712_(t));
        }
    }

    /** Host: split up to count off the stack at index (empty when out of range or empty); an emptied slot is cleared. */
    public static ItemStack removeItem(List<ItemStack> items, int index, int count) {
        if (index < 0 || index >= items.size() || items.get(index).m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = items.get(index).split(count);
        if (items.get(index).m_41619_()) items.set(index, ItemStack.f_41583_);
        return taken;
    }

    /** Host: takes the whole stack at index out (empty when out of range). */
    public static ItemStack takeItem(List<ItemStack> items, int index) {
        return index >= 0 && index < items.size() ? items.set(index, ItemStack.f_41583_) : ItemStack.f_41583_;
    }
}
