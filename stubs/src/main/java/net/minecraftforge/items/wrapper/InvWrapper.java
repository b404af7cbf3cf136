// Stand-in for net.minecraftforge.items.wrapper.InvWrapper (Forge); only what the mod uses.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;

/** Item handler view of a vanilla Container: every slot, the container's own placement rule. */
public class InvWrapper implements IItemHandlerModifiable {
    private final Container inv;

    public InvWrapper(Container inv) { this.inv = inv; }

    public Container getInv() { return inv; }

    @Override
    public int getSlots() { return inv.m_6643_(); }

    @Override
    public ItemStack getStackInSlot(int slot) { return inv.m_8020_(slot); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack current = inv.m_8020_(slot);
        if (!current.m_41619_() && !ItemHandlerHelper.canItemStacksStack(stack, current)) return stack;
        if (!inv.m_7013_(slot, stack)) return stack;
        int limit = Math.min(stack.m_41741_(), getSlotLimit(slot));
        int room = limit - (current.m_41619_() ? 0 : current.m_41613_());
        if (room <= 0) return stack;
        int moved = Math.min(room, stack.m_41613_());
        if (!simulate) {
            ItemStack put = stack.m_41777_();
            put.m_41764_(moved + (current.m_41619_() ? 0 : current.m_41613_()));
            inv.m_6836_(slot, put);
            inv.m_6596_();
        }
        if (moved == stack.m_41613_()) return ItemStack.f_41583_;
        ItemStack rest = stack.m_41777_();
        rest.m_41764_(stack.m_41613_() - moved);
        return rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount <= 0) return ItemStack.f_41583_;
        ItemStack current = inv.m_8020_(slot);
        if (current.m_41619_()) return ItemStack.f_41583_;
        int n = Math.min(amount, Math.min(current.m_41613_(), current.m_41741_()));
        ItemStack out = current.m_41777_();
        out.m_41764_(n);
        // Forge's InvWrapper takes the items out through the container's removeItem, while this
        // stub overwrites the slot with a shortened copy through m_6836_, so a container that
        // reacts inside removeItem gets no such call.
        if (!simulate) {
            ItemStack left = current.m_41777_();
            left.m_41764_(current.m_41613_() - n);
            inv.m_6836_(slot, left.m_41613_() <= 0 ? ItemStack.f_41583_ : left);
            inv.m_6596_();
        }
        return out;
    }

    @Override
    public int getSlotLimit(int slot) { return inv.m_6893_(); }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return inv.m_7013_(slot, stack); }
}
