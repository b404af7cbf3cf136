// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft); only what the mod uses.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

/**
 * A player's items as one Container: slots 0-8 hotbar, 9-35 main (the mod uses no armor or offhand).
 */
public class Inventory implements Container {
    public final Player f_35978_; // player
    public final NonNullList<ItemStack> items = NonNullList.m_122780_(36, ItemStack.f_41583_);
    /** Selected hotbar slot 0-8. */
    public int selected;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    /** getSelected: the main-hand stack. */
    public ItemStack m_36056_() {
        return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.f_41583_;
    }

    /**
     * add: merges the stack into matching stacks (selected slot, then slot order), then into empty
     * slots. The stack shrinks by what was taken; true only when all of it fit, so a caller can
     * drop what is left.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int limit = Math.min(m_6893_(), stack.m_41741_());
        mergeInto(selected, stack, limit);
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) mergeInto(i, stack, limit);
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) items.set(i, stack.split(limit));
        }
        m_6596_();
        return stack.m_41619_();
    }

    private void mergeInto(int slot, ItemStack stack, int limit) {
        if (stack.m_41619_()) return;
        ItemStack there = m_8020_(slot);
        if (there.m_41619_() || !ItemStack.m_150942_(there, stack) || there.m_41613_() >= limit) return;
        int n = Math.min(limit - there.m_41613_(), stack.m_41613_());
        there.m_41769_(n);
        stack.m_41774_(n);
    }

    @Override
    public int m_6643_() { // getContainerSize
        return items.size();
    }

    @Override
    public boolean m_7983_() { // isEmpty
        return items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) { // getItem
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int count) { // removeItem
        return ContainerHelper.removeItem(items, slot, count);
    }

    @Override
    public ItemStack m_8016_(int slot) { // removeItemNoUpdate
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) { // setItem
        if (slot >= 0 && slot < items.size()) items.set(slot, stack);
    }

    @Override
    public void m_6596_() { // setChanged
    }

    @Override
    public boolean m_6542_(Player player) { // stillValid
        return player == f_35978_ && !player.removed;
    }

    @Override
    public void m_6211_() { // clearContent
        items.clear();
    }
}
