// Stand-in for net.minecraft.world.SimpleContainer (Minecraft); only what the mod uses.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A plain list-backed container. */
public class SimpleContainer implements Container {
    private final int size;
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this.size = size;
        this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    @Override public int m_6643_() { return size; }

    @Override public boolean m_7983_() {
        for (ItemStack s : items) if (!s.m_41619_()) return false;
        return true;
    }

    @Override public ItemStack m_8020_(int index) { return index >= 0 && index < size ? items.get(index) : ItemStack.f_41583_; }

    @Override public ItemStack m_7407_(int index, int count) {
        ItemStack r = ContainerHelper.removeItem(items, index, count);
        if (!r.m_41619_()) m_6596_();
        return r;
    }

    @Override public ItemStack m_8016_(int index) {
        if (index < 0 || index >= size) return ItemStack.f_41583_;
        ItemStack s = items.get(index);
        items.set(index, ItemStack.f_41583_);
        return s;
    }

    @Override public void m_6836_(int index, ItemStack stack) {
        if (index < 0 || index >= size) return;
        items.set(index, stack);
        if (!stack.m_41619_() && stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    @Override public void m_6596_() { }

    @Override public boolean m_6542_(Player player) { return true; }

    @Override public void m_6211_() {
        for (int i = 0; i < size; i++) items.set(i, ItemStack.f_41583_);
        m_6596_();
    }
}
