// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft); only what the mod uses.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * A player's items as one Container: slots 0-8 hotbar, 9-35 main, 36-39 armor, 40 offhand.
 */
public class Inventory implements Container {
    public static final int MAIN_SIZE = 36;
    public final Player f_35978_; // player
    public final NonNullList<ItemStack> items = NonNullList.m_122780_(MAIN_SIZE, ItemStack.f_41583_);
    public final NonNullList<ItemStack> armor = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> offhand = NonNullList.m_122780_(1, ItemStack.f_41583_);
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
     * add: merges the stack into matching stacks (selected slot, offhand, then slot order), then
     * into empty main slots. The stack shrinks by what was taken; true only when all of it fit, so
     * a caller can drop what is left.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int limit = Math.min(m_6893_(), stack.m_41741_());
        mergeInto(selected, stack, limit);
        mergeInto(40, stack, limit);
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) mergeInto(i, stack, limit);
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                int n = Math.min(limit, stack.m_41613_());
                ItemStack put = stack.m_41777_();
                put.m_41764_(n);
                items.set(i, put);
                stack.m_41774_(n);
            }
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

    private NonNullList<ItemStack> listOf(int slot) {
        return slot < MAIN_SIZE ? items : slot < MAIN_SIZE + 4 ? armor : offhand;
    }

    private int indexIn(int slot) {
        return slot < MAIN_SIZE ? slot : slot < MAIN_SIZE + 4 ? slot - MAIN_SIZE : slot - MAIN_SIZE - 4;
    }

    @Override
    public int m_6643_() { // getContainerSize
        return MAIN_SIZE + 4 + 1;
    }

    @Override
    public boolean m_7983_() { // isEmpty
        for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) { // getItem
        if (slot < 0 || slot >= m_6643_()) return ItemStack.f_41583_;
        return listOf(slot).get(indexIn(slot));
    }

    @Override
    public ItemStack m_7407_(int slot, int count) { // removeItem
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        int n = Math.min(count, stack.m_41613_());
        ItemStack taken = stack.m_41777_();
        taken.m_41764_(n);
        stack.m_41774_(n);
        if (stack.m_41619_()) listOf(slot).set(indexIn(slot), ItemStack.f_41583_);
        m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) { // removeItemNoUpdate
        ItemStack stack = m_8020_(slot);
        if (slot >= 0 && slot < m_6643_()) listOf(slot).set(indexIn(slot), ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) { // setItem
        if (slot >= 0 && slot < m_6643_()) listOf(slot).set(indexIn(slot), stack);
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
        for (int i = 0; i < m_6643_(); i++) m_6836_(i, ItemStack.f_41583_);
    }
}
