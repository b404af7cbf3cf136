// Stand-in for net.minecraftforge.items.ItemHandlerHelper (Forge); only what the mod uses.
package net.minecraftforge.items;

import java.util.Objects;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    /** Offers the stack to every slot in order; returns the rest (empty when all went in). */
    public static ItemStack insertItem(IItemHandler dest, ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) return stack;
        for (int i = 0; i < dest.getSlots(); i++) {
            stack = dest.insertItem(i, stack, simulate);
            if (stack.m_41619_()) return ItemStack.f_41583_;
        }
        return stack;
    }

    /** Same item and same NBT (both non-empty). */
    public static boolean canItemStacksStack(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_() || a.m_41720_() != b.m_41720_()) return false;
        return Objects.equals(a.m_41783_(), b.m_41783_());
    }
}
