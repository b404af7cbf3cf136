// Stand-in for net.minecraft.world.SimpleContainer (Minecraft); only what the mod uses.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A plain list-backed container. */
public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    @Override public int m_6643_() { return items.size(); }

    @Override public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }

    @Override public ItemStack m_8020_(int index) { return index >= 0 && index < items.size() ? items.get(index) : ItemStack.f_41583_; }

    @Override public ItemStack m_7407_(int index, int count) {
        ItemStack r = ContainerHelper.removeItem(items, index, count);
        if (!r.m_41619_()) m_6596_();
        return r;
    }

    @Override public ItemStack m_8016_(int index) { return ContainerHelper.takeItem(items, index); }

    @Override public void m_6836_(int index, ItemStack stack) {
        if (index < 0 || index >= items.size()) return;
        items.set(index, stack);
        if (!stack.m_41619_() && stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    /**
     * setChanged does nothing in this stub, unlike Minecraft's SimpleContainer, which tells each
     * registered listener that the contents changed.
     */
    @Override public void m_6596_() { }

    @Override public boolean m_6542_(Player player) { return true; }

    @Override public void m_6211_() {
        items.clear();
        m_6596_();
    }
}
