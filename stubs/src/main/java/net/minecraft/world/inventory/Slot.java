// Stand-in for net.minecraft.world.inventory.Slot (Minecraft); only what the mod uses.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** One menu slot: a view of index `slot` in a container, drawn at (x, y). */
public class Slot {
    private final int slot;            // index inside the container
    public final Container f_40218_;   // container
    public int f_40219_;               // index inside the menu (set by m_38897_)
    public final int f_40220_;         // x
    public final int f_40221_;         // y

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** Forge: index inside the container. */
    public int getSlotIndex() { return slot; }

    public boolean m_5857_(ItemStack stack) { return true; }       // mayPlace

    public boolean m_8010_(Player player) { return true; }         // mayPickup

    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); }  // getItem

    public boolean m_6657_() { return !m_7993_().m_41619_(); }      // hasItem

    public void m_5852_(ItemStack stack) {                          // set
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_269060_(ItemStack stack) { m_5852_(stack); }      // setByPlayer

    public void m_6654_() { f_40218_.m_6596_(); }                   // setChanged

    public void m_142406_(Player player, ItemStack stack) { m_6654_(); }  // onTake

    /** onQuickCraft: `before` was the stack before a quick move, `after` is what stayed behind. */
    public void m_40234_(ItemStack after, ItemStack before) {
        int moved = before.m_41613_() - after.m_41613_();
        if (moved > 0) onQuickCraft(before, moved);
    }

    protected void onQuickCraft(ItemStack stack, int amount) { }

    // ---- host machinery used by AbstractContainerMenu's clicks ----

    /** Limit for this stack in this slot. */
    public int maxStackSize(ItemStack stack) { return Math.min(f_40218_.m_6893_(), stack.m_41741_()); }

    public ItemStack remove(int count) { return f_40218_.m_7407_(slot, count); }

    /** Taking part of a stack needs both pickup and place rights (e.g. a result slot gives all or nothing). */
    public boolean allowModification(Player player) { return m_8010_(player) && m_5857_(m_7993_()); }

    /** Removes up to min(count, max) if allowed, then onTake with what was taken; empty when nothing was taken. */
    public ItemStack safeTake(int count, int max, Player player) {
        ItemStack cur = m_7993_();
        int n = Math.min(count, max);
        if (cur.m_41619_() || !m_8010_(player) || n <= 0) return ItemStack.f_41583_;
        if (!allowModification(player) && count < cur.m_41613_()) return ItemStack.f_41583_;
        ItemStack taken = remove(n);
        if (taken.m_41619_()) return taken;
        if (m_7993_().m_41619_()) m_269060_(ItemStack.f_41583_);
        m_142406_(player, taken);
        return taken;
    }

    /** Puts up to `count` of `stack` in (merging or into empty); shrinks `stack` and returns it. */
    public ItemStack safeInsert(ItemStack stack, int count) {
        if (stack.m_41619_() || !m_5857_(stack)) return stack;
        ItemStack cur = m_7993_();
        int n = Math.min(Math.min(count, stack.m_41613_()), maxStackSize(stack) - cur.m_41613_());
        if (n <= 0) return stack;
        if (cur.m_41619_()) {
            m_269060_(stack.split(n));
        } else if (ItemStack.m_150942_(cur, stack)) {
            stack.m_41774_(n);
            cur.m_41769_(n);
            m_269060_(cur);
        }
        return stack;
    }
}
